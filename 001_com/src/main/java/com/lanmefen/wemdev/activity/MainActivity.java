/*
 * Runs the app's main screen: a toolbar, a bottom tab bar, a left navigation drawer and one
 * fragment container (R.id.frame), whose content is replaced by each tab, drawer entry, search box
 * and incoming "destination" extra. onCreate binds the views, wires all click handlers, adds
 * HomeFragment, applies any destination extra and fills the member badge. The drawer rows arrive
 * later as JSON through HambergerMenuListSuccess, and unread counts and profile data come back
 * through the other notifier callbacks. Static fields hold the state that tabs, search and back
 * navigation share: searchanme remembers the last tab, searchpos marks an open search, and
 * hubPostion marks the highlighted drawer row.
 */
package com.lanmefen.wemdev.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EditProfileAsyncExternal;
import com.galdador.emkit.main.EditProfileNotifer;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.ProfileList;
import com.galdador.emkit.main.messages.EmkitUnreadMessagesNotifier;
import com.galdador.emkit.main.vendor.EmVendorChooserActivity;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.plugin.notifier.EmvenueHambergerMenuListNotifier;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.fragment.DirectoryFragment;
import com.lanmefen.wemdev.fragment.EventFragment;
import com.lanmefen.wemdev.fragment.HomeFragment;
import com.lanmefen.wemdev.fragment.MyAccountFragment;
import com.lanmefen.wemdev.fragment.OffersFragment;
import com.lanmefen.wemdev.fragment.StoryBoardFragment;
import com.lanmefen.wemdev.holder.HambergerMenuList;
import com.lanmefen.wemdev.holder.HambergerMenuListId;
import com.lanmefen.wemdev.holder.HambergerMenuSubList;
import com.lanmefen.wemdev.holder.MemberHolder;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.SocialShare;
import com.lanmefen.wemdev.utility.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the three notifier interfaces so it can pass itself to EmkitInstance and EmVenue
 * calls and receive their results: drawer menu JSON, unread message counts and edited profile
 * data.
 */
public class MainActivity extends AppCompatActivity implements
        EmvenueHambergerMenuListNotifier, EmkitUnreadMessagesNotifier,
        EditProfileNotifer {
    /**
     * The static view fields below belong to the most recently created MainActivity. The public
     * static show/hide methods reach them directly, so those methods throw NullPointerException if
     * called before any onCreate has assigned them.
     */
    static FloatingActionButton folating_button;
    public static Toolbar toolbar;
    public static LinearLayout tab;
    public static LinearLayout flowview;
    /**
     * Read by getHomeFragment and setToolbarTitle: 0 to 4 select a fragment, and as an index into
     * activityTitles it must stay below that array's length.
     */
    public static int navItemIndex = 0;
    private static final String TAG_HOME = "home";
    /**
     * Tag that loadHomeFragment uses both to look up an existing fragment and to tag the one it
     * adds, so a second call finds the first fragment and skips the replace.
     */
    public static String CURRENT_TAG = TAG_HOME;
    /**
     * Index of the drawer row painted green by DrawerItemCustomAdapter.getView. -1 matches no row,
     * because positions start at 0; each bottom tab resets it to -1 before the adapter redraws.
     */
    static int hubPostion = -1;
    private String[] activityTitles;
    private Handler mHandler;
    ImageView home_img, board_img, tag_img, account_img, camera_capture;
    public static ImageView cameraiconttab;
    public static TextView toolbar_title;
    public static RelativeLayout header, headerscan;
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    boolean spotlightFlag = false;
    private DrawerLayout drawer;
    ListView mDrawerList;
    ImageView drawerbutton, scearch_image;
    private boolean shouldLoadHomeFragOnBackPress = true;
    private EmkitInitialization eMkit;
    ImageView member_profile_icon;
    public static LinearLayout member_circular_layout;

    TextView member_points;
    TextView member_profile_name;
    ImageView member_circularimg;

    TextView scan_history_textview, scan_receipt_textview;

    RelativeLayout profile_view_layout;
    private int initX;
    private int initY;
    private int initViewX;
    private int initViewY;
    RelativeLayout search_layout, searchbox_layout, cross_layout, tutorial_news_layout, scan_layout;
    EditText edit_text_search;
    Dialog dialog;
    TextView chat_text_info;

    TextView chat_text, chat_cancel, chat_ok;
    /**
     * Stays null until HambergerMenuListSuccess receives a menu with at least one sub-item, which
     * is why most callers check it for null before notifyDataSetChanged.
     */
    DrawerItemCustomAdapter adapter;
    /**
     * Parsed drawer menu. Row clicks read the label from getMenulist().get(0).getSubMenuList() at
     * the clicked position, the same list the adapter was built from, so positions line up.
     */
    HambergerMenuList hambergerMenuList;

    /**
     * 1 while the store search view fills the frame, 0 otherwise. onBackPressed checks it to
     * decide whether back closes the search or leaves the screen.
     */
    static int searchpos = 0;
    /**
     * Name of the last chosen tab ("home", "camera", "storyboard", "event", "myaccount"). Closing
     * search or pressing back during search uses it to return there: a value containing "/" is
     * opened as a URI, any other non-empty value goes to loadFromWemDeepLink.
     */
    static String searchanme = "";

    /**
     * Static, so it outlives this activity instance. While it is null, every onResume requests the
     * profile again; the first non-null editProfileSuccess result stops those requests for the
     * rest of the process.
     */
    private static ProfileList profileData = null;
    ImageView search_cross, floatdelete_image;
    ImageView close_drawer_imageview;

    private boolean inDragMode;
    private int windowwidth;
    private int windowheight;
    private int newX;
    private int newY;

    /**
     * Value of the launching intent's "destination" extra; null when the extra is absent, which
     * loadFromWemDeepLink ignores.
     */
    String destination = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // searchpos is static, so it can still be 1 from an earlier instance. searchanme is reset
        // to "home" only when no search was open; otherwise the remembered tab is kept for
        // returning from search.
        if (searchpos == 0) {
            searchanme = "home";
        }
        SocialShare.setupTwiter(MainActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tab = (LinearLayout) findViewById(R.id.tab);
        flowview = (LinearLayout) findViewById(R.id.flowview);
        toolbar_title = (TextView) findViewById(R.id.headertext);
        // The toolbar must be installed as the action bar before getSupportActionBar() further
        // down, which would otherwise return null.
        setSupportActionBar(toolbar);
        drawerbutton = (ImageView) findViewById(R.id.drawerbutton);
        scearch_image = (ImageView) findViewById(R.id.scearch_image);
        header = (RelativeLayout) findViewById(R.id.header);
        headerscan = (RelativeLayout) findViewById(R.id.headerscan);
        member_profile_icon = (ImageView) findViewById(R.id.member_profile_icon);
        folating_button = (FloatingActionButton) findViewById(R.id.folating_button);
        camera_capture = (ImageView) findViewById(R.id.camera_capture);
        account_img = (ImageView) findViewById(R.id.account_img);
        tag_img = (ImageView) findViewById(R.id.tag_img);
        board_img = (ImageView) findViewById(R.id.board_img);
        home_img = (ImageView) findViewById(R.id.home_img);


        profile_view_layout = (RelativeLayout) findViewById(R.id.profile_view_layout);
        member_points = (TextView) findViewById(R.id.member_points);
        member_profile_name = (TextView) findViewById(R.id.member_profile_name);
        member_circularimg = (ImageView) findViewById(R.id.member_circularimg);
        member_circular_layout = (LinearLayout) findViewById(R.id.member_circular_layout);


        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        searchbox_layout = (RelativeLayout) findViewById(R.id.searchbox_layout);
        search_cross = (ImageView) findViewById(R.id.search_cross);
        cross_layout = (RelativeLayout) findViewById(R.id.cross_layout);
        close_drawer_imageview = (ImageView) findViewById(R.id.close_drawer_imageview);
        edit_text_search = (EditText) findViewById(R.id.edit_text_search);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Utility.AvenirNextLTProDemi);
        member_points.setTypeface(Utility.AveniNextLTProMedium);
        member_profile_name.setTypeface(Utility.AveniNextLTProMedium);
        edit_text_search.setTypeface(Utility.AveniNextLTProRegular);
        int color = getResources().getColor(R.color.white);
        search_cross.setColorFilter(color);
        int closecolor = getResources().getColor(R.color.navx_color);
        close_drawer_imageview.setColorFilter(closecolor);
        floatdelete_image = (ImageView) findViewById(R.id.floatdelete_image);
        // The delete target starts hidden and MyDragListener shows it only while drag events reach
        // the member badge.
        floatdelete_image.setVisibility(View.GONE);

        tutorial_news_layout = (RelativeLayout) findViewById(R.id.tutorial_news_layout);
        scan_layout = (RelativeLayout) findViewById(R.id.scan_layout);
        scan_layout.setVisibility(View.GONE);
        scan_receipt_textview = (TextView) findViewById(R.id.scan_receipt_textview);
        scan_history_textview = (TextView) findViewById(R.id.scan_history_textview);
        scan_receipt_textview.setTypeface(Utility.AveniNextLTProRegular);
        scan_history_textview.setTypeface(Utility.AveniNextLTProRegular);
        // A tap anywhere on the scan overlay dismisses it. The two options below also hide it
        // before starting their target.
        scan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan_layout.setVisibility(View.GONE);
            }
        });
        scan_receipt_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan_layout.setVisibility(View.GONE);
                Intent i = new Intent(MainActivity.this, ScanActivity.class);
                startActivity(i);
            }
        });

        scan_history_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan_layout.setVisibility(View.GONE);
                // Builds the rewards-history URI by formatting the R.string.deeplink pattern with
                // the rewards tab value. FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance
                // of the target activity if one is already in the task, rather than stacking a new
                // one on top.
                Intent rewardsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                rewardsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.mytabrewards_deeplink))));
                rewardsdeeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(rewardsdeeplinkIntent);
            }
        });
        // Opens store search with an empty query and hides the title, search icon, badge and
        // profile card. searchanme is left untouched, so closing search returns to the tab that
        // was active before.
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchpos = 1;
                Fragment searchFragment =
                        EmkitInstance.getInstance(MainActivity.this.getApplication()).emkitSearchStoresView();
                Bundle bundle = new Bundle();
                bundle.putString("searchName", "");
                searchFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, searchFragment).commit();
                toolbar_title.setVisibility(View.GONE);
                searchbox_layout.setVisibility(View.VISIBLE);
                scearch_image.setVisibility(View.GONE);
                member_circularimg.setVisibility(View.GONE);
                profile_view_layout.setVisibility(View.GONE);
            }
        });
        // ORs IME_ACTION_DONE into the existing IME options, so the keyboard shows a Done key and
        // keeps any flags set in the layout.
        edit_text_search.setImeOptions(edit_text_search.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });
        edit_text_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Fragment searchFragment = EmkitInstance.getInstance(MainActivity.this.getApplication()).
                        emkitSearchStoresView();
                Bundle bundle = new Bundle();
                bundle.putString("searchName", s.toString());
                searchFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, searchFragment).commit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cross_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                searchpos = 0;
                member_circularimg.setVisibility(View.VISIBLE);
                edit_text_search.getText().clear();
                if(searchanme!=null &&!searchanme.equals("")) {
                        if (searchanme.contains("/")) {
                            hideSearchLayout();
                            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                            deeplinkIntent.setData(Uri.parse(searchanme));
                            startActivity(deeplinkIntent);
                        } else {
                            hideWemSearchLayout();
                            loadFromWemDeepLink(searchanme);
                        }
                    }
            }
        });

        // Display.getWidth/getHeight give the screen size in pixels at creation time; these values
        // are not refreshed on rotation.
        windowwidth = this.getWindowManager().getDefaultDisplay().getWidth();
        windowheight = this.getWindowManager().getDefaultDisplay().getHeight();

        // Drops of the dragged badge land on member_circular_layout, which MyDragListener casts to
        // LinearLayout.
        member_circular_layout.setOnDragListener(new MyDragListener());

        member_profile_icon.setOnClickListener(new View.OnClickListener() {
            // Tapping the large profile card collapses it back to the small circular badge.
            @Override
            public void onClick(View v) {
                profile_view_layout.setVisibility(View.GONE);
                member_circular_layout.setVisibility(View.VISIBLE);
            }
        });
        member_circularimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile card opens only for a signed-in member; for anyone else the tap does
                // nothing.
                boolean userSignedIntoSkidata = EmkitInstance.getInstance(
                        getApplicationContext()).isUserSignedIntoSkidata(getApplicationContext());
                if (userSignedIntoSkidata) {
                    member_circular_layout.setVisibility(View.GONE);
                    profile_view_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        EmkitInstance.getInstance(getApplicationContext())
                .updateUnreadMessages(getApplicationContext());
        // Passes this activity as the notifier; the menu id is resolved from the "Hamberger Menu"
        // label by Utility.processofMenuId. The drawer's rows are only filled when
        // HambergerMenuListSuccess receives a non-empty response.
        EmVenue.getInstance(getApplicationContext()).displayHambergerMenu(this,
                getApplicationContext(), Utility.processofMenuId(MainActivity.this, "Hamberger Menu"));
        mHandler = new Handler();
        cameraiconttab = (ImageView) findViewById(R.id.cameraicon);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // An empty listener makes the tab bar clickable, so taps on its background are consumed
        // there rather than reaching views behind it.
        findViewById(R.id.tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // activityTitles is indexed by navItemIndex in setToolbarTitle.
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        DrawerItemClickListener mDrawerItemClickListener = new DrawerItemClickListener();
        mDrawerList.setOnItemClickListener(mDrawerItemClickListener);

        drawerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer. Before opening, the adapter redraws so the badge count and
                // highlighted row are current. Fresh unread counts are then requested and arrive
                // in onEmkitUnreadMessagesSuccess.
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    drawer.openDrawer(Gravity.LEFT);
                    EmkitInstance.getInstance(getApplicationContext())
                            .getUnreadMessagesDetails(MainActivity.this, MainActivity.this);
                }
            }
        });
        close_drawer_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera tab records itself in searchanme and clears the drawer highlight like
                // the other tabs, but does it synchronously rather than in a posted Runnable.
                searchanme = "camera";
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                hubPostion = -1;
                boolean userSignedIntoSkidata = EmkitInstance.getInstance(
                        getApplicationContext()).isUserSignedIntoSkidata(getApplicationContext());
                // Signed-in members get a toggle: the first tap shows the scan overlay and
                // highlights the camera icon, and a second tap hides it again. Members who are not
                // signed in get the rewards fragment instead.
                if (userSignedIntoSkidata) {
                    if(scan_layout.getVisibility()==View.GONE){
                        scan_layout.setVisibility(View.VISIBLE);
                        MainActivity.this.CameraSelected();
                    }else {
                        scan_layout.setVisibility(View.GONE);
                    }
                } else {
                    MainActivity.toolbar_title.setText(getResources().getString(R.string.reward_headertext));
                    Fragment rewardFragment =
                            EmkitInstance.getInstance(getApplicationContext()).emkitMemberReward();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame, rewardFragment).commit();
                }
                toolbar_title.setVisibility(View.VISIBLE);
                searchbox_layout.setVisibility(View.GONE);
                scearch_image.setVisibility(View.VISIBLE);
            }
        });

        // add rather than replace is used here because the frame is empty on a fresh create; later
        // tab switches all use replace on the same container.
        HomeFragment homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame, homeFragment).commit();
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchanme = "home";
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                hubPostion = -1;
                scan_layout.setVisibility(View.GONE);
                // Handler.post runs the swap on the main thread after this click has returned.
                // scan_layout is hidden at once, but the fragment, icon and title changes appear
                // one message-loop turn later.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Fragment homeFragment = new HomeFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
                        MainActivity.this.HomeSelected();
                        toolbar_title.setVisibility(View.VISIBLE);
                        searchbox_layout.setVisibility(View.GONE);
                        scearch_image.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        findViewById(R.id.storyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan_layout.setVisibility(View.GONE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        searchanme = "storyboard";
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        hubPostion = -1;
                        MainActivity.toolbar_title.setText(getResources().getString(R.string.directory_headertext));
                        DirectoryFragment fragment = new DirectoryFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                        MainActivity.this.StoryBoardSelected();
                        toolbar_title.setVisibility(View.VISIBLE);
                        searchbox_layout.setVisibility(View.GONE);
                        scearch_image.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        findViewById(R.id.event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan_layout.setVisibility(View.GONE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        searchanme = "event";
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        hubPostion = -1;
                        OffersFragment myFragment = new OffersFragment();
                        // commitAllowingStateLoss does not throw IllegalStateException if the
                        // activity state has already been saved, at the cost of losing this change
                        // on restore. The other tabs use commit(), which would throw in that case.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, myFragment).commitAllowingStateLoss();
                        MainActivity.this.EventSelected();
                        toolbar_title.setVisibility(View.VISIBLE);
                        searchbox_layout.setVisibility(View.GONE);
                        scearch_image.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        findViewById(R.id.myaccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan_layout.setVisibility(View.GONE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        searchanme = "myaccount";
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        hubPostion = -1;
                        MainActivity.toolbar_title.setText(getResources().getString(R.string.reward_headertext));
                        Fragment rewardFragment =
                                EmkitInstance.getInstance(getApplicationContext()).emkitMemberReward();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, rewardFragment).commit();
                        MainActivity.this.AccountSelected();
                        toolbar_title.setVisibility(View.VISIBLE);
                        searchbox_layout.setVisibility(View.GONE);
                        scearch_image.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        if (getIntent() != null) {
            destination = getIntent().getStringExtra("destination");
            loadFromWemDeepLink(destination);
        }

        tutorial_news_layout.setVisibility(View.GONE);
        settingMemberData();
    }

    /**
     * Maps a destination name to a screen, and does nothing for null, empty or unknown names. Five
     * names post their fragment swap and tab highlight to the main thread; "search" opens the
     * search view synchronously, mirroring search_layout's click handler.
     */
    private void loadFromWemDeepLink(String destination) {
        if (destination != null && !destination.equals("")) {
            if (destination.equals("home")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Fragment homeFragment = new HomeFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
                        MainActivity.this.HomeSelected();
                    }
                });
            } else if (destination.equals("storyboard")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        StoryBoardSelected();
                        MainActivity.toolbar_title.setText(getResources().getString(R.string.directory_headertext));
                        DirectoryFragment fragment = new DirectoryFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
                    }
                });
            } else if (destination.equals("camera")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Fragment homeFragment = new HomeFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
                        // Highlights the camera icon right away. When the member is signed in and
                        // the overlay was hidden, it is shown and CameraSelected runs a second
                        // time.
                        MainActivity.this.CameraSelected();
                        boolean userSignedIntoSkidata = EmkitInstance.getInstance(
                                getApplicationContext()).isUserSignedIntoSkidata(getApplicationContext());
                        if (userSignedIntoSkidata) {
                            if(scan_layout.getVisibility()==View.GONE){
                                scan_layout.setVisibility(View.VISIBLE);
                                MainActivity.this.CameraSelected();
                            }else {
                                scan_layout.setVisibility(View.GONE);
                            }
                        } else {
                            // Runs the HomeFragment replace committed just above before the
                            // rewards replace is queued, so the two transactions execute in that
                            // order without waiting for the framework to process them.
                            getSupportFragmentManager().executePendingTransactions();
                            MainActivity.toolbar_title.setText(getResources().getString(R.string.reward_headertext));
                            Fragment rewardFragment =
                                    EmkitInstance.getInstance(getApplicationContext()).emkitMemberReward();
                            getSupportFragmentManager().beginTransaction().replace(R.id.frame, rewardFragment).commit();
                        }
                    }
                });
            } else if (destination.equals("event")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        OffersFragment myFragment = new OffersFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, myFragment).commit();
                        MainActivity.this.EventSelected();
                    }
                });
            } else if (destination.equals("myaccount")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.toolbar_title.setText(getResources().getString(R.string.reward_headertext));
                        Fragment rewardFragment =
                                EmkitInstance.getInstance(getApplicationContext()).emkitMemberReward();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, rewardFragment).commit();
                        MainActivity.this.AccountSelected();
                    }
                });
            } else if (destination.equals("search")) {
                // Unlike the other names, this branch is not posted. The search fragment and the
                // search box state change within this call.
                searchpos = 1;
                Fragment searchFragment =
                        EmkitInstance.getInstance(getApplication()).emkitSearchStoresView();
                Bundle bundle = new Bundle();
                bundle.putString("searchName", "");
                searchFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, searchFragment).commit();
                toolbar_title.setVisibility(View.GONE);
                searchbox_layout.setVisibility(View.VISIBLE);
                scearch_image.setVisibility(View.GONE);
                member_circularimg.setVisibility(View.GONE);
                profile_view_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void HambergerMenuListSuccess(String res) {
        Logger.i("", "alex is checking home stream" + res);
        if (res != null && !res.equals("")) {
            Gson gson = new Gson();
            hambergerMenuList = gson.fromJson(res, HambergerMenuList.class);
            if (hambergerMenuList != null && hambergerMenuList.getMenulist() != null && hambergerMenuList.getMenulist().size() > 0) {
                if (hambergerMenuList.getMenulist().get(0).getSubMenuList() != null && hambergerMenuList.getMenulist().get(0).getSubMenuList().size() > 0) {
                    adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row,
                            hambergerMenuList.getMenulist().get(0).getSubMenuList());
                    mDrawerList.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void HambergerMenuListFailure() {

    }

    @Override
    public void editProfileSuccess(ProfileList res) {
        if (res != null) {
            try {
                profileData = res;
                SharedPreferences pref = this.getSharedPreferences("skidata_app", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("login_dtl", new Gson().toJson(res));
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void EditProfileError() {

    }

    /**
     * Returns from search to the home tab: hides the keyboard, puts a new HomeFragment in the
     * frame, restores the title bar and highlights the home icon.
     */
    private void hideSearchLayout() {
        hideKeyBoard();
        Fragment homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
        toolbar_title.setVisibility(View.VISIBLE);
        searchbox_layout.setVisibility(View.GONE);
        scearch_image.setVisibility(View.VISIBLE);
        HomeSelected();
    }

    /**
     * Restores the title bar only. The caller picks the fragment, through loadFromWemDeepLink.
     */
    private void hideWemSearchLayout() {
        toolbar_title.setVisibility(View.VISIBLE);
        searchbox_layout.setVisibility(View.GONE);
        scearch_image.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a drawer label by comparing it, in order, with the deep-link resource strings; the
     * first match wins. Most matches open String.format(R.string.deeplink, value) as an
     * ACTION_VIEW intent, and some use a separate _value string for the URI. An unmatched label
     * only resets the title bar, shows the badge and closes the drawer.
     */
    private void selectItem(String value) {
        Fragment fragment = null;
        int position = 0;
        toolbar_title.setVisibility(View.VISIBLE);
        searchbox_layout.setVisibility(View.GONE);
        scearch_image.setVisibility(View.VISIBLE);

        if (value.equals(getString(R.string.myrewards_deeplink))) {
            Intent rewardsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            rewardsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.myrewards_deeplink))));
            rewardsdeeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(rewardsdeeplinkIntent);
        } else if (value.equals(getString(R.string.messages_deeplink))) {
            Intent messagesdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            // The messages entry matches on messages_deeplink but builds its URI from
            // messages_deeplink_value; the events entry below follows the same pattern.
            messagesdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.messages_deeplink_value))));
            messagesdeeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(messagesdeeplinkIntent);
        } else if (value.equals(getString(R.string.hours_deeplink))) {
            Intent hoursdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            hoursdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.hours_deeplink))));
            startActivity(hoursdeeplinkIntent);
        } else if (value.equals(getString(R.string.hours_deeplink))) {
            Intent hoursdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            hoursdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.hours_deeplink))));
            startActivity(hoursdeeplinkIntent);
        }else if (value.equals(getString(R.string.storedirectory_deeplink))) {
            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
            deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.storedirectory_deeplink))));
            startActivity(deeplinkIntent);
        }else if (value.equals(getString(R.string.attractions_deeplink))) {
            Intent attractionsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            attractionsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.attractions_deeplink))));
            startActivity(attractionsdeeplinkIntent);
            // Besides opening attractions, records a "Screen_View" event with Screen_Name
            // "Attractions" through AppboyUtility.
            AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View",
                    "Screen_Name", "Attractions");
        } else if (value.equals(getString(R.string.hotels_deeplink))) {
            Intent hotelsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            hotelsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.hotels_deeplink))));
            startActivity(hotelsdeeplinkIntent);
        } else if (value.equals(getString(R.string.events_deeplink))) {
            Intent eventdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            eventdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.events_deeplink_value))));
            startActivity(eventdeeplinkIntent);
        } else if (value.equals(getString(R.string.settings_deeplink))) {
            Intent settingsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            settingsdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.settings_deeplink))));
            startActivity(settingsdeeplinkIntent);
        } else if (value.equals(getString(R.string.social_deeplink))) {
            Intent socialdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            socialdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.social_deeplink))));
            startActivity(socialdeeplinkIntent);
        } else if (value.equals(getString(R.string.promocode_deeplink))) {
            // Promo codes need a signed-in member. Otherwise the vendor chooser starts and
            // finish() closes this screen, so back does not return here.
            if (EmkitInstance.getInstance(this).isUserSignedIntoSkidata(this)) {
                Intent promodeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                promodeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.deeplink), getString(R.string.promocode_deeplink))));
                startActivity(promodeeplinkIntent);
            } else {
                Intent i = new Intent(MainActivity.this, EmVendorChooserActivity.class);
                startActivity(i);
                finish();
            }
        } else if (value.equals(getString(R.string.chat_deeplink))) {
            chatDialog();
        } else if (value.equals(getString(R.string.parking_deeplink))) {
            Intent parkingdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
            // Parking opens its resource string directly as the URI, without going through the
            // deeplink format pattern.
            parkingdeeplinkIntent.setData(Uri.parse(getString(R.string.parking_deeplink)));
            startActivity(parkingdeeplinkIntent);
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            setTitle(activityTitles[position]);
        }
        // Runs for every label, matched or not: the badge reappears and all drawers close.
        member_circularimg.setVisibility(View.VISIBLE);
        drawer.closeDrawers();
    }

    /**
     * Updates the title from navItemIndex. If a fragment tagged CURRENT_TAG already exists, only
     * the drawer closes. Otherwise a fading replace with getHomeFragment() is posted on mHandler,
     * and the options menu is invalidated.
     */
    private void loadHomeFragment() {
        selectNavMenu();
        setToolbarTitle();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CURRENT_TAG);
        if (fragment != null) {
            member_circularimg.setVisibility(View.VISIBLE);
            drawer.closeDrawers();
            return;
        } else {
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getHomeFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            if (mPendingRunnable != null) {
                mHandler.post(mPendingRunnable);
            }
            member_circularimg.setVisibility(View.VISIBLE);
            drawer.closeDrawers();
            invalidateOptionsMenu();
        }
    }

    private Fragment getHomeFragment() {
        // Maps navItemIndex to a new fragment: 0 home, 1 story board, 2 and 3 events, 4 account,
        // and any other value falls back to home.
        switch (navItemIndex) {
            case 0:
                HomeFragment homeFragment = new HomeFragment();
                return homeFragment;
            case 1:
                StoryBoardFragment storyBoardFragment = new StoryBoardFragment();
                return storyBoardFragment;
            case 2:
                return new EventFragment();
            case 3:
                return new EventFragment();
            case 4:
                return new MyAccountFragment();
            default:
                return new HomeFragment();
        }
    }

    private void setToolbarTitle() {
        toolbar_title.setText(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            member_circularimg.setVisibility(View.VISIBLE);
            drawer.closeDrawers();
        } else if (searchpos == 1) {
            member_circularimg.setVisibility(View.VISIBLE);
            searchpos = 0;
            Logger.i("", "the searchname value is:::" +searchanme);
            if(searchanme!=null &&!searchanme.equals("")) {
                if (searchanme.contains("/")) {
                    hideSearchLayout();
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                    deeplinkIntent.setData(Uri.parse(searchanme));
                    startActivity(deeplinkIntent);
                } else {
                    hideWemSearchLayout();
                    loadFromWemDeepLink(searchanme);
                }
            }
        } else {
            showCameraView();
            // flowview is shown here and hidden again a few lines later, so it ends hidden.
            showFlowView();
            showTab();
            getFragmentManager().popBackStackImmediate();
            toolbar.setVisibility(View.VISIBLE);
            hideFlowView();
            super.onBackPressed();
        }
    }

    /**
     * Static helpers like these act on whichever MainActivity instance last ran onCreate and
     * assigned the static views.
     */
    public static void changeScanHeader() {
        header.setVisibility(View.GONE);
    }

    public static void HidHeader() {
        header.setVisibility(View.GONE);
        headerscan.setVisibility(View.GONE);
    }

    public static void showTab() {
        tab.setVisibility(View.VISIBLE);
    }

    public static void hideTab() {
        tab.setVisibility(View.GONE);

    }

    /**
     * Despite its name, this toggles member_circular_layout, the circular member badge, not
     * folating_button.
     */
    public static void showFloatingButton() {
        member_circular_layout.setVisibility(View.VISIBLE);
    }

    public static void hideFloatingButton() {
        member_circular_layout.setVisibility(View.GONE);

    }

    public static void showFlowView() {
        flowview.setVisibility(View.VISIBLE);
    }

    public static void hideFlowView() {
        flowview.setVisibility(View.GONE);
    }

    public static void showCameraView() {
        cameraiconttab.setVisibility(View.VISIBLE);
    }

    public static void hideCameraView() {
        cameraiconttab.setVisibility(View.GONE);
    }

    /**
     * Stores the looked-up instance in eMkit as well as returning it.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        return eMkit= EmkitInstance.getInstance(ctx);

    }


    /**
     * The five *Selected methods each set all five tab icons, so exactly one shows its selected
     * drawable. Only the home and account tabs show the member badge, and only for a signed-in
     * member; the other three always hide it.
     */
    public void HomeSelected() {
        home_img.setImageResource(R.drawable.home_selected);
        board_img.setImageResource(R.drawable.storydirectory_unselect);
        tag_img.setImageResource(R.drawable.pricetag_unselect);
        account_img.setImageResource(R.drawable.myaccount_unselect);
        camera_capture.setImageResource(R.drawable.camera_unselected);
        profile_view_layout.setVisibility(View.GONE);
        boolean profileExist = EmkitInstance.getInstance(getApplicationContext()).isUserSignedIntoSkidata(getApplicationContext());
        if (profileExist) {
            member_circular_layout.setVisibility(View.VISIBLE);
        } else {
            member_circular_layout.setVisibility(View.GONE);
        }
    }

    public void StoryBoardSelected() {
        home_img.setImageResource(R.drawable.home_unselected);
        board_img.setImageResource(R.drawable.storydirectory_selected);
        tag_img.setImageResource(R.drawable.pricetag_unselect);
        account_img.setImageResource(R.drawable.myaccount_unselect);
        camera_capture.setImageResource(R.drawable.camera_unselected);
        member_circular_layout.setVisibility(View.GONE);
        profile_view_layout.setVisibility(View.GONE);
    }

    public void EventSelected() {
        home_img.setImageResource(R.drawable.home_unselected);
        board_img.setImageResource(R.drawable.storydirectory_unselect);
        tag_img.setImageResource(R.drawable.pricetag_selected);
        account_img.setImageResource(R.drawable.myaccount_unselect);
        camera_capture.setImageResource(R.drawable.camera_unselected);
        member_circular_layout.setVisibility(View.GONE);
        profile_view_layout.setVisibility(View.GONE);
    }

    public void AccountSelected() {
        home_img.setImageResource(R.drawable.home_unselected);
        board_img.setImageResource(R.drawable.storydirectory_unselect);
        tag_img.setImageResource(R.drawable.pricetag_unselect);
        account_img.setImageResource(R.drawable.myaccount_selected);
        camera_capture.setImageResource(R.drawable.camera_unselected);
        profile_view_layout.setVisibility(View.GONE);
        boolean userSignedIntoSkidata = EmkitInstance.getInstance(
                getApplicationContext()).isUserSignedIntoSkidata(getApplicationContext());
        if (userSignedIntoSkidata) {
            member_circular_layout.setVisibility(View.VISIBLE);
        } else {
            member_circular_layout.setVisibility(View.GONE);
        }
    }

    public void CameraSelected() {
        home_img.setImageResource(R.drawable.home_unselected);
        board_img.setImageResource(R.drawable.storydirectory_unselect);
        tag_img.setImageResource(R.drawable.pricetag_unselect);
        account_img.setImageResource(R.drawable.myaccount_unselect);
        camera_capture.setImageResource(R.drawable.camera_selected);
        member_circular_layout.setVisibility(View.GONE);
        profile_view_layout.setVisibility(View.GONE);
    }

    /**
     * Fills the profile card from the member JSON string returned by emkitMemberView. Picasso
     * loads the photo URL into member_profile_icon and falls back to the myaccount drawable on
     * error or when the URL is empty. Points are shown with an "Pts" suffix, e.g. 120 becomes
     * "120Pts".
     */
    public void settingMemberData() {
        boolean userSignedIntoSkidata = EmkitInstance.getInstance(
                getApplicationContext()).isUserSignedIntoSkidata(getApplicationContext());
        if (userSignedIntoSkidata) {
            String value = EmkitInstance.getInstance(getApplicationContext()).emkitMemberView(this);
            if (value != null && !value.equals("")) {
                Gson gson = new Gson();
                MemberHolder memberHolder = gson.fromJson(value, MemberHolder.class);
                Logger.i("", "temp url" + memberHolder.getUrl());
                if (memberHolder.getUrl() != null && !memberHolder.getUrl().equals("")) {
                    Picasso.with(this).load(memberHolder.getUrl()).error(R.drawable.myaccount).into(member_profile_icon);
                } else {
                    Picasso.with(this).load(R.drawable.myaccount).into(member_profile_icon);
                }
                member_profile_name.setText(memberHolder.getName());
                member_points.setText(memberHolder.getPoints() + "Pts");
            }
        }  else {
            // hideFloatingButton sets the same visibility again, so both lines leave the badge
            // hidden for a member who is not signed in.
            member_circular_layout.setVisibility(View.GONE);
            hideFloatingButton();
        }
    }


    /**
     * Builds a new full-screen dialog with a transparent background on each call. The chat_*
     * fields are reassigned to the new dialog's views each time, and the layout params are applied
     * before setContentView.
     */
    public void chatDialog() {
        final Dialog dialogView = new Dialog(this);
        dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogView.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogView.getWindow().setAttributes(lp);
        dialogView.setContentView(R.layout.chat_dialog);
        chat_text = (TextView) dialogView.findViewById(R.id.chat_text);
        chat_text_info = (TextView) dialogView.findViewById(R.id.chat_text_info);
        chat_cancel = (TextView) dialogView.findViewById(R.id.chat_cancel);
        chat_ok = (TextView) dialogView.findViewById(R.id.chat_ok);

        chat_text.setTypeface(Utility.AveniNextLTProMedium);
        chat_text_info.setTypeface(Utility.AveniNextLTProRegular);
        chat_cancel.setTypeface(Utility.AveniNextLTProRegular);
        chat_ok.setTypeface(Utility.AveniNextLTProRegular);

        chat_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        chat_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SMS composer by MIME type, pre-filling the "address" extra with
                // R.string.phnum. When no app handles it, ActivityNotFoundException is caught and
                // the dialog still dismisses.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", getResources().getString(R.string.phnum));
                try {
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialogView.dismiss();
            }
        });
        dialogView.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i("MainActivity", "MainActivity onStart");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A flag value of 1 means a proximity-service progress dialog is pending. It is reset to 0
        // before hideProgressDlg, so a later onPause does not hide it twice.
        if (Utility.progressdialog == 1) {
            Utility.progressdialog = 0;
            EmkitProximityService.hideProgressDlg();
        }
        Logger.i("MainActivity", "MainActivity onPause");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i("MainActivity", "MainActivity onStop");
    }

    /**
     * Needs a focused view for its window token; with nothing focused the keyboard is left alone.
     */
    private void hideKeyBoard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setBackgroundColor(getResources().getColor(R.color.green_button_bg));
            scan_layout.setVisibility(View.GONE);
            member_circularimg.setVisibility(View.VISIBLE);
            selectItem(hambergerMenuList.getMenulist().get(0).getSubMenuList().get(position).getValue());
        }
    }

    /**
     * Drawer row adapter over the first menu's sub-items; getView inflates a fresh row on every
     * call and binds the label, badge, highlight and click handler.
     */
    public class DrawerItemCustomAdapter extends ArrayAdapter<HambergerMenuSubList> {
        int layoutResourceId;
        Context mContext;
        ArrayList<HambergerMenuSubList> SubMenuList;

        public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ArrayList<HambergerMenuSubList> SubMenuList) {
            super(mContext, layoutResourceId, SubMenuList);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.SubMenuList = SubMenuList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            View listItem = inflater.inflate(layoutResourceId, parent, false);
            ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
            TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);
            TextView cartCountText = (TextView) listItem.findViewById(R.id.cartCountText);
            cartCountText.setTypeface(Utility.AveniNextLTProRegular);
            textViewName.setTypeface(Utility.AveniNextLTProRegular);
            RelativeLayout main_layout = (RelativeLayout) listItem.findViewById(R.id.main_layout);
            LinearLayout roundlayout = (LinearLayout) listItem.findViewById(R.id.roundlayout);
            // Only the row labelled exactly "MESSAGES" shows a badge, and only when the static
            // unread count is above 0. Example: unreadCount 3 shows "3"; with 0 the badge is
            // hidden.
            if (SubMenuList.get(position).getValue().equals("MESSAGES")) {
                com.lanmefen.wemdev.utility.Logger.i("","unreadCount is"+EmkitInitialization.unreadCount);
                if (EmkitInitialization.unreadCount > 0) {
                    roundlayout.setVisibility(View.VISIBLE);
                    cartCountText.setText(EmkitInitialization.unreadCount + "");
                } else {
                    roundlayout.setVisibility(View.GONE);
                }
            } else {
                roundlayout.setVisibility(View.GONE);
            }
            textViewName.setText(SubMenuList.get(position).getValue());

            // Highlights only the row whose position equals hubPostion; with the -1 set by the
            // tabs, every row is white.
            if (position == hubPostion) {
                listItem.setBackgroundColor(getResources().getColor(R.color.green_button_bg));
            } else {
                listItem.setBackgroundColor(getResources().getColor(R.color.white));
            }
            main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records this row as highlighted and redraws all rows before handling the
                    // label. The highlight therefore persists until a bottom tab resets
                    // hubPostion.
                    hubPostion = position;
                    adapter.notifyDataSetChanged();
                    scan_layout.setVisibility(View.GONE);
                    member_circularimg.setVisibility(View.VISIBLE);
                    selectItem(hambergerMenuList.getMenulist().get(0).getSubMenuList().get(position).getValue());
                }
            });
            return listItem;
        }
    }

    /**
     * Drag listener on member_circular_layout. Returning true for every event keeps it receiving
     * the rest of the drag, including the drop and drag-ended events that hide the delete target.
     */
    class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            // The delete target shows while any drag event arrives and hides on drop or end
            floatdelete_image.setVisibility(View.VISIBLE);
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    // The local state is the dragged view itself, as passed to startDrag by the
                    // touch listeners. It is moved from its current parent into this container;
                    // the cast needs v to be a LinearLayout, which member_circular_layout is.
                    View view = (View) event.getLocalState();
                    ViewGroup owner = (ViewGroup) view.getParent();
                    owner.removeView(view);
                    LinearLayout container = (LinearLayout) v;
                    container.addView(view);
                    view.setVisibility(View.VISIBLE);
                    floatdelete_image.setVisibility(View.GONE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    floatdelete_image.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return true;
        }

    }

    /**
     * On touch-down it starts a drag with an empty clip and the touched view as local state, then
     * hides the original. INVISIBLE keeps its layout space while the shadow moves. It also swaps
     * the profile card for the circular badge and returns false so the touch is not consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                profile_view_layout.setVisibility(View.GONE);
                member_circular_layout.setVisibility(View.VISIBLE);
                return false;
            } else {
                return false;
            }
        }
    }

    @SuppressLint("NewApi")
    private class ChoiceDragListener implements View.OnDragListener {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:

                    // Dropped, reassign View to ViewGroup
                    View view = (View) event.getLocalState();
                    ViewGroup owner = (ViewGroup) view.getParent();
                    owner.removeView(view);
                    LinearLayout container = (LinearLayout) v;
                    container.addView(view);
                    view.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    floatdelete_image.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Starts a drag from the touched view with an empty clip and the view as local state. The
     * original stays visible, and returning false leaves the touch unconsumed.
     */
    private final class ChoiceTouchListener implements View.OnTouchListener {
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override

        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("","mainactivity onResume");
        // profileData is static, so only the first resumes of a process, until a profile arrives,
        // trigger the fetch.
        if (profileData == null) {
            updateUserData();
        }
    }

    private void updateUserData() {
        try {
            EditProfileAsyncExternal lib;
            // The activity is passed in twice, as context and as the EditProfileNotifer that
            // implements editProfileSuccess and EditProfileError. Any exception while obtaining or
            // starting the task is printed and ignored.
            lib = EmkitInstance.getSKIDATAInstance(this).GetEditProfileAsyncExternal();
            lib.setValues(this, this, false);
            lib.executeTask();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onEmkitUnreadMessagesSuccess(String response) {
        Logger.i("","onEmkitUnreadMessagesSuccess"+response);
        int unread;
        try {
            JSONObject jsonObject = new JSONObject(response);
            unread = jsonObject.getInt("unread");
            Logger.i("","onEmkitUnreadMessagesSuccess1::"+unread);
            EmkitInitialization.unreadCount = unread;
            if (EmkitInitialization.unreadCount>0) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmkitUnreadMessagesFailure() {

    }

    @Override
    protected void onDestroy() {
        Logger.i("","onDestroy is calling");
        super.onDestroy();
    }
}
