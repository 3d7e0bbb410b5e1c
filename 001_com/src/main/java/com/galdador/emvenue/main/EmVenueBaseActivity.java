/*
 * Shows a venue's quick menu as a vertical list of rows, each with a title, a horizontal card
 * carousel and a row of indicator dots. onCreate works out the venue id, draws any menu JSON
 * cached under a per-venue key, then fetches a fresh menu. It fetches the menu directly when an
 * app user id is stored; otherwise it runs EmvenueAppIdAsyncTask first, and both of that task's
 * callbacks start the menu task. emVenueMenuSuccess saves and redraws the response only when there
 * is no cache or the response's lastupdatedtime is later. key and emvenueId are set in onCreate
 * and read by every callback.
 */
package com.galdador.emvenue.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitExceptionHandler;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emvenue.model.EmQuickMenu;
import com.galdador.emvenue.model.EmQuickMenuList;
import com.galdador.emvenue.model.EmSubMenuList;
import com.galdador.emvenue.plugin.asynctask.EmvenueAppIdAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueMenuAsyncTask;
import com.galdador.emvenue.plugin.notifier.EmvenueAppIdNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueMenuNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements both notifier interfaces so the two async tasks can report back here; the activity
 * passes itself to each task it creates.
 */
public class EmVenueBaseActivity extends Activity implements EmvenueMenuNotifier, EmvenueAppIdNotifier {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Holds the current outer adapter; each render replaces it with a new instance rather than
     * changing its data.
     */
    RecycleAdapter mAdapter;


    /*Layouts*/
    protected ViewGroup mainView;


    /* nav drawer title*/
    private CharSequence mDrawerTitle;

    /* used to store app title */
    private CharSequence mTitle;
    private List<String> recycleList = new ArrayList<String>();


    private RecyclerView recycler_view;
    private String TAG = EmVenueBaseActivity.class.getSimpleName();


    private String[] navMenuTitles = {"WEBVIEW"};
    /**
     * Cache key for this venue's menu JSON, for example "carousel_menu_42" for venue 42. It is set
     * only when getIntent() is non-null.
     */
    String key;
    int emvenueId;
    String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any other setup, so a crash anywhere in the process from here on goes
        // to this handler.
        Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(this));
        EmVenueUtility.loadFonts(this);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.emvenue_base_activity);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        title_textView.setText(getResources().getString(R.string.home));

        if (getIntent() != null) {
            // Falls back to EmVenue.currentVenueId when it is nonzero, otherwise to the number in
            // a string resource. With no extra and currentVenueId 0, the resource value is used;
            // parseInt throws if that text is not a number. The chosen id is also handed to
            // EmkitInstance.
            this.emvenueId = getIntent().getIntExtra("emvenueId", EmVenue.currentVenueId != 0 ? EmVenue.currentVenueId : Integer.parseInt(getResources().getString(R.string.emvenue_sabres_venueid)));
            key = "carousel_menu_" + emvenueId;
            EmkitInstance.getInstance(getApplicationContext()).setVenueId(emvenueId);
        }

        // Draws the cached menu first, so the list is filled while the network fetch runs. A null
        // or empty cache skips this, and the list stays empty until a fetch succeeds.
        if (StoreDetails.getMenuListData(EmVenueBaseActivity.this, key) != null && StoreDetails.getMenuListData(EmVenueBaseActivity.this, key).length() > 0) {
            dataUpdating();
        }

        // A stored app user id selects the direct path, where the menu is fetched at once and no
        // progress dialog is opened. Without one, the app id is fetched first.
        if (StoreDetails.getAppUserId(EmVenueBaseActivity.this) != null && StoreDetails.getAppUserId(EmVenueBaseActivity.this).length() > 0) {
            if (EmVenueUtility.isNetworkAvailable(EmVenueBaseActivity.this)) {
                EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(EmVenueBaseActivity.this, getApplicationContext());
                // On API 11 and above, the thread-pool executor lets this task run alongside other
                // AsyncTasks instead of queueing behind them; older levels only have execute().
                // The venue id is passed as a String parameter.
                if (Build.VERSION.SDK_INT >= 11) {
                    menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
                } else {
                    menuAsyncTask.execute("" + emvenueId);
                }
            } else {
                // Offline: only the network message appears, and any cached menu drawn above stays
                // on screen.
                EmVenueUtility.createDialog(EmVenueBaseActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }
        } else {
            if (EmVenueUtility.isNetworkAvailable(EmVenueBaseActivity.this)) {
                // This dialog is only shown on the app id path and is closed by emVenueMenuSuccess
                // or emVenueMenuFailure, or by the app id callbacks when offline.
                EmVenueUtility.showProgressDlg(EmVenueBaseActivity.this, null);
                EmvenueAppIdAsyncTask appasync = new EmvenueAppIdAsyncTask(EmVenueBaseActivity.this, getApplicationContext());
                if (Build.VERSION.SDK_INT >= 11) {
                    appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    appasync.execute();
                }
            } else {
                EmVenueUtility.createDialog(EmVenueBaseActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Re-reads the cached JSON for key, parses it with Gson, sorts the rows and installs a new
     * adapter. The logged time is the single unkeyed value written by savelastupdatedTime, not one
     * read from this venue's cache.
     */
    public void dataUpdating() {

        Logger.i(TAG, "dataUpdating is going" + StoreDetails.getlastupdatedTime(EmVenueBaseActivity.this));

        String res = StoreDetails.getMenuListData(EmVenueBaseActivity.this, key);
        if (res != null) {
            Gson gson = new Gson();
            EmQuickMenu quickMenu = null;

            quickMenu = gson.fromJson(res, EmQuickMenu.class);
            // Sorts the list held inside quickMenu in place, so the adapter sees rows already
            // ordered.
            Collections.sort(quickMenu.getEmQuickMenuLists(), EmQuickMenuList.menuSortComparator);
            mAdapter = new RecycleAdapter(getApplicationContext(), quickMenu);
            recycler_view.setAdapter(mAdapter);
            Logger.i(TAG, "the quickMenus is :::" + quickMenu.getEmQuickMenuLists().size());
        }
    }

    @Override
    public void emVenueMenuSuccess(String res) {
        // Dismisses the progress dialog whatever the outcome, including on the direct path where
        // none was opened.
        EmVenueUtility.hideProgressDlg();

        if (res != null) {
            Gson gson = new Gson();
            EmQuickMenu quickMenu = null;

            quickMenu = gson.fromJson(res, EmQuickMenu.class);

            Logger.i(TAG, "dataUpdating is going res::" + quickMenu.getLastupdatedtime());
            // No cache for this venue yet: the raw response is stored as is and drawn at once.
            if (StoreDetails.getMenuListData(EmVenueBaseActivity.this, key) == null) {
                Logger.i(TAG, "dataUpdating is going 1");
                StoreDetails.saveMenuListData(EmVenueBaseActivity.this, key, res);
                StoreDetails.savelastupdatedTime(EmVenueBaseActivity.this, quickMenu.getLastupdatedtime());
                Collections.sort(quickMenu.getEmQuickMenuLists(), EmQuickMenuList.menuSortComparator);
                mAdapter = new RecycleAdapter(getApplicationContext(), quickMenu);
                recycler_view.setAdapter(mAdapter);
            } else {
                try {
                    Logger.i(TAG, "dataUpdating is going 3");
                    // Both timestamps must match this pattern. They are compared as epoch
                    // milliseconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The saved time is read from this venue's cached menu, which is stored per
                    // venue.
                    Date strDate = sdf.parse(gson.fromJson(StoreDetails.getMenuListData(EmVenueBaseActivity.this, key), EmQuickMenu.class).getLastupdatedtime());
                    Date endDate = sdf.parse(quickMenu.getLastupdatedtime());
                    Logger.i(TAG, "dataUpdating is going 4");
                    // Strictly later only. A response whose time equals or precedes the cached one
                    // is dropped, with nothing saved or redrawn; one second newer triggers a save
                    // and redraw.
                    if (endDate.getTime() > strDate.getTime()) {
                        Logger.i(TAG, "dataUpdating is going 5");
                        StoreDetails.saveMenuListData(EmVenueBaseActivity.this, key, res);
                        StoreDetails.savelastupdatedTime(EmVenueBaseActivity.this, quickMenu.getLastupdatedtime());
                        Collections.sort(quickMenu.getEmQuickMenuLists(), EmQuickMenuList.menuSortComparator);
                        mAdapter = new RecycleAdapter(getApplicationContext(), quickMenu);
                        recycler_view.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Logger.i(TAG, "dataUpdating is going 6");
                    }
                } catch (ParseException e) {
                    Logger.i(TAG, "dataUpdating is going 7");
                    e.printStackTrace();
                } catch (Exception e) {
                    Logger.i(TAG, "dataUpdating is going 71");
                    e.printStackTrace();
                }
            }
            Logger.i(TAG, "the quickMenus is :::" + quickMenu.getEmQuickMenuLists().size());
        }
    }

    @Override
    public void emVenueMenuFailure() {
        EmVenueUtility.hideProgressDlg();
    }

    @Override
    public void emvenueonAppIdSuccess(String res) {
        if (EmVenueUtility.isNetworkAvailable(EmVenueBaseActivity.this)) {
            Logger.i(TAG, "The EmvenueMenuAsyncTask calling ::");
            EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(EmVenueBaseActivity.this, getApplicationContext());
            if (Build.VERSION.SDK_INT >= 11) {
                menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
            } else {
                menuAsyncTask.execute("" + emvenueId);
            }
        } else {
            EmVenueUtility.hideProgressDlg();
            EmVenueUtility.createDialog(EmVenueBaseActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
        }
    }

    @Override
    public void emvenueonAppIdFailure() {
        if (EmVenueUtility.isNetworkAvailable(EmVenueBaseActivity.this)) {
            Logger.i(TAG, "The EmvenueMenuAsyncTask calling ::");
            EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(EmVenueBaseActivity.this, getApplicationContext());
            if (Build.VERSION.SDK_INT >= 11) {
                menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
            } else {
                menuAsyncTask.execute("" + emvenueId);
            }
        } else {
            EmVenueUtility.hideProgressDlg();
            EmVenueUtility.createDialog(EmVenueBaseActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
        }
    }

    /**
     * One row per EmQuickMenuList entry. Each row's submenus are shown by a CardAdapter in its own
     * horizontal RecyclerView.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.MyViewHolder> {
        EmQuickMenu quickMenu;
        Context context;

        /**
         * Overwritten on every bind; each row gets a fresh instance, and the field keeps only the
         * last one created.
         */
        LinearLayoutManager mLayoutManager;

        public RecycleAdapter(Context context, EmQuickMenu quickMenuList) {
            this.quickMenu = quickMenuList;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ViewPager pager;
            public TextView title;
            public LinearLayout dots_layout;
            public RecyclerView horizontal_listview;


            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                dots_layout = (LinearLayout) view.findViewById(R.id.dots_layout);
                horizontal_listview = (RecyclerView) view.findViewById(R.id.recycler_view);
            }
        }

        /**
         * There is a single view type, 0, which is the only value onCreateViewHolder inflates a
         * layout for.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            if (viewType == 0) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.emvenue_recycle_item_two, parent, false);
            }
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final ArrayList<ImageView> dots = new ArrayList<>();

            ArrayList<EmSubMenuList> subMenuLists=quickMenu.getEmQuickMenuLists().get(position).getSubMenuList();
            // Sorts the same list subMenuLists refers to, so the dots, the cards and the scroll
            // listener all share the sorted order. The sort runs again on every bind.
            Collections.sort(quickMenu.getEmQuickMenuLists().get(position).getSubMenuList(), EmSubMenuList.sortComparator);
            // a recycled holder still carries the dots of its previous item
            holder.dots_layout.removeAllViews();
            for (int i =0; i<subMenuLists.size(); i++) {
                ImageView dot = new ImageView(context);
                dot.setImageDrawable(getResources().getDrawable(R.drawable.emv_carousel_white_circle));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20); // [ W, H]
                params.setMargins(10, 0, 10, 0);
                holder.dots_layout.addView(dot, params);

                dots.add(dot);
            }

            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.horizontal_listview.setLayoutManager(mLayoutManager);
            holder.horizontal_listview.setItemAnimator(new DefaultItemAnimator());
            holder.title.setText(quickMenu.getEmQuickMenuLists().get(position).getValue());
            holder.title.setTypeface(EmVenueUtility.htfMediumCondenced);

            // The card adapter gets the same dots list that this row's scroll listener updates.
            CardAdapter horizontaladapter = new CardAdapter(getApplicationContext(), subMenuLists,dots);
            holder.horizontal_listview.setAdapter(horizontaladapter);

            // On each scroll, the first completely visible card selects the dot with the same
            // index. When no card is fully visible, NO_POSITION is returned and the dots keep
            // their last state.
            RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                        selectDot(firstVisibleItemPosition, subMenuLists,dots);
                    }
                }
            };
            // A recycled holder still has the listener from its previous row, which would keep
            // driving that row's old dots list; clearing first leaves exactly one listener.
            holder.horizontal_listview.clearOnScrollListeners();
            holder.horizontal_listview.addOnScrollListener(mRecyclerViewOnScrollListener);

        }

        @Override
        public int getItemCount() {
            // Number of top-level menu rows; it is tied to the quickMenu passed in at
            // construction.
            return quickMenu.getEmQuickMenuLists().size();
        }
    }

    /**
     * Highlights only the dot at idx and resets the rest. The dots list must hold at least
     * subMenuLists.size() entries.
     */
    private void selectDot(int idx, ArrayList<EmSubMenuList> subMenuLists,ArrayList<ImageView> dots) {
        Resources res = getResources();
            for (int i = 0; i < subMenuLists.size(); i++) {
                // For example, idx 2 with four submenus gives dot 2 the selected drawable and dots
                // 0, 1 and 3 the white one.
                int drawableId = (i == idx) ? (R.drawable.emv_carousel_selected_circle) : (R.drawable.emv_carousel_white_circle);
                Drawable drawable = res.getDrawable(drawableId);
                dots.get(i).setImageDrawable(drawable);
            }
    }

    /**
     * Scales dp by the display density and rounds: at density 2.0, 10 dp gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Splits spacing between the columns of a grid so every column loses the same total width.
     * With spanCount 3, spacing 30 and includeEdge, the left/right offsets are 30/10, 20/20 and
     * 10/30, so every inner gap is 10 + 20 = 30.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;

            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position

            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division truncates. With spacing 10 and spanCount 3, column 1 gets left
                // 10 - 3 = 7 and right 6.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so vertical
                // gaps also equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, outer sides get 0: with spanCount 3 and spacing 30, the columns
                // get 0/20, 10/10 and 20/0. Rows after the first get top spacing instead of
                // bottom.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
