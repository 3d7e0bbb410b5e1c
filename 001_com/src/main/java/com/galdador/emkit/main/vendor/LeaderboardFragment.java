/*
 * Shows a paged leaderboard in an expandable list inside a pull-to-refresh scroll view, with a
 * search dialog and a per-user points breakdown. onCreateView starts the first page request, and
 * results come back through leaderonSuccess, which builds or extends the adapter, resizes the list
 * to fit its content and wires the listeners. Pulling from the end requests the next page_no.
 * Expanding a row makes the adapter request that user's points, and pointsonSuccess fills the
 * shared layout_2 container that getChildView last inflated. Typing two or more characters in the
 * search dialog starts a search through loadData; picking a result reloads the leaderboard around
 * that user's rank in search mode, where paging is off and results replace the list.
 */
package com.galdador.emkit.main.vendor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdador.emkit.main.CircleTransform;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.LeaderBoardAsyncTaskExternal;
import com.galdador.emkit.main.LeaderBoardAsyncTaskExternal2;
import com.galdador.emkit.main.LeaderBoardHolder;
import com.galdador.emkit.main.LeaderBoardItemHolder;
import com.galdador.emkit.main.LeaderBoardModel;
import com.galdador.emkit.main.LeaderBoardNotifier;
import com.galdador.emkit.main.LeaderBoardPointsExternalNotifier;
import com.galdador.emkit.main.LeaderBoardSearchAsyncTaskExternal;
import com.galdador.emkit.main.LeaderBoardSearchNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PointHolder;
import com.galdador.emkit.main.PointModel;
import com.galdador.emkit.main.PointsNotifier;
import com.galdador.emkit.main.Properties;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.PullToRefreshBase;
import com.galdador.emkit.pulltorefresh.library.PullToRefreshScrollView;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dalvik.system.DexClassLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the callback target for both the paged leaderboard tasks (LeaderBoardNotifier) and the
 * search task (LeaderBoardSearchNotifier), so network results arrive back in this fragment's
 * methods rather than in separate listeners.
 */
public class LeaderboardFragment extends Fragment implements LeaderBoardNotifier,
        LeaderBoardSearchNotifier {

    Context con;
    /**
     * Logged-in user parsed from the stored login JSON by skigetStoredDetailsFromFramework; stays
     * null when that stored response is null or empty.
     */
    private UserData tempHolder;
    /**
     * Role filter sent with each leaderboard and search request; it is re-read from string
     * resources, chosen by isSTH, just before each request.
     */
    private String roleId;
    private String sType;
    /**
     * Last accepted search term in URL-encoded form, sent by loadData; createSearchDialog resets
     * it to "" each time the dialog opens.
     */
    private String searchText;
    private Dialog searchDialog;
    RelativeLayout auto_edit_layout;
    private TextView auto_edit_text;
    private ListView dialogListView;
    private ImageView search_imageView;
    /**
     * Created once, on the first page result, and then reused; appended or replaced items reach it
     * through lcs, which it holds by reference as values.
     */
    Leader_adapter_new adapter;
    private String userroles_name;
    private PullToRefreshScrollView leader_scrollview;
    private ExpandableListView leader_expandble;
    LinearLayout layout_2;
    /**
     * Most recently inflated child view from getChildView, returned by onSuccessView.
     */
    View updateView;
    /**
     * Leaderboard data shared with the adapter; code changes its item list in place and then calls
     * notifyDataSetChanged so the list redraws.
     */
    LeaderBoardHolder lcs;
    int postion, postion1;
    /**
     * Static, so one timer reference is shared by every instance of this fragment; each path that
     * stops it cancels it and sets it back to null.
     */
    private static Timer searchTextTimer;
    private static final int searchTextTimerDelayInMilliseconds = 2000; // 2 seconds
    /**
     * Static handle on the one search task being tracked; loadData cancels any previous task
     * before starting a new one, and onDestroy drops the reference.
     */
    private static LeaderBoardSearchAsyncTaskExternal libSearch = null;
    /**
     * Set true when onSearchBoxTextChanged accepts new text and false when a search result
     * arrives; the timer paths only reload while it is true.
     */
    private boolean hasSearchTextChangedSinceLastQuery;
    private CountDownTimer countDown = null;
    int[] Values = {100, 90, 80, 70, 60, 50, 40, 30, 20};
    String userid, displayName, res;

    DexClassLoader cl1 = null;

    /**
     * Index of the next page to request: it starts at 0, rises by one after each non-search
     * result, and loadLeaderBoard resets it to 0. It is also the argument handed to the search
     * task.
     */
    private int page_no = 0;

    ArrayList<PointHolder> pointslist = new ArrayList<PointHolder>();

    LeaderBoardNotifier notifer;
    LeaderBoardAsyncTaskExternal lib1 = null;

    ArrayList<PointHolder> pointList;

    /**
     * Chooses which role-id string resource goes into roleId for every request.
     */
    boolean isSTH = false;
    /**
     * Becomes true after a search result is picked; from then on leaderonSuccess replaces the list
     * instead of paging, and pull-to-refresh is turned off.
     */
    private boolean searchFLAG = false;

    View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Clearing the static task reference means the next loadData takes its null branch and creates
     * a task without calling cancel on an older one.
     */
    @Override
    public void onDestroy() {
        libSearch = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(
                R.layout.emkit_vendor_activity_leaderboard, container, false);

        // postion is never read again in this class; postion1 only appears in a log line inside
        // onSuccessView.
        postion = 0;
        postion1 = -1;
        TextView header_textView = (TextView) v.findViewById(R.id.header_textView);
        header_textView.setTypeface(EmVendorUtility.RobotoBd);
        // The stored login response must be read before the next call, which parses it into
        // tempHolder, userid and userroles_name.
        res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        skigetStoredDetailsFromFramework();

        leader_scrollview = (PullToRefreshScrollView) v.findViewById(R.id.pullup_scrollview);
        leader_expandble = (ExpandableListView) v.findViewById(R.id.leader_expandableListView);

        leader_expandble.setDivider(null);
        leader_expandble.setGroupIndicator(null);
        leader_expandble.setChildIndicator(null);
        // The list is disabled, so touches go through the scroll view's touch listener set in
        // leaderonSuccess.
        leader_expandble.setEnabled(false);

        search_imageView = (ImageView) v.findViewById(R.id.imageView1);
        auto_edit_text = (TextView) v.findViewById(R.id.auto_edit_text);
        auto_edit_layout = (RelativeLayout) v.findViewById(R.id.auto_edit_layout);
        if (isSTH) {
            roleId = getResources().getString(R.string.emkit_vendor_sthroleid);
        } else {
            roleId = getResources().getString(R.string.emkit_vendor_nonsthroleid);
        }
        sType = getActivity().getResources().getString(R.string.emkit_vendor_lb_stype);
        try {
            // Without a network only the no-network dialog is shown; no request is made, so the
            // list stays empty until a later refresh.
            if (Utils.isNetworkAvailable(getActivity())) {

                lib1 = EmkitInstance.getSKIDATAInstance(getActivity()).GetLeaderBoardAsyncTaskExternal();
                // Passing this as notifier routes the page result to leaderonSuccess or
                // leadersonError; page_no is 0 here, so the first result takes the
                // adapter-creation branch.
                lib1.setValues(this, getActivity(), page_no, roleId, sType);
                lib1.executeTask("" + page_no);

            } else {
                Utils.showNoNetworkDialog(getActivity(), "");
            }

        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return v;
    }

    /**
     * Fills the shared header views through EmVendorUtility, then, only when a login response
     * exists, derives the user id string and the role name shown on every leaderboard row.
     */
    private void skigetStoredDetailsFromFramework() {

        EmVendorUtility.skiDatagetDetails(v, getActivity());
        if (res != null && res.length() > 0) {
            tempHolder = new Gson().fromJson(res, UserData.class);
            // Concatenating with "" gives the string form that loadData passes to the search task.
            userid = "" + tempHolder.getUserID();
            userroles_name = EmVendorUtility.memberType(getActivity(), tempHolder.getRoles());
        }
    }

    @Override
    public void leaderonSuccess(LeaderBoardModel res) {
        if (getActivity() != null) {
            if (searchFLAG) {

                if (res.getLeaderlist().getPage().getItems().size() > 0) {
                    // Clearing and refilling lcs in place, not assigning a new holder, keeps the
                    // adapter's values reference pointing at the same data.
                    lcs.getPage().getItems().clear();
                    lcs.getPage().getItems().addAll(res.getLeaderlist().getPage().getItems());
                    adapter.notifyDataSetChanged();
                }
                // The second argument is the group index whose child height is added or left out;
                // for example, with page_no 2 it is group 20.
                setListViewHeight(leader_expandble, page_no * 10);
            } else {
                if (page_no == 0) {
                    lcs = res.getLeaderlist();
                    adapter = new Leader_adapter_new(getActivity(), lcs, leader_expandble);
                    leader_expandble.setAdapter(adapter);
                    // The one-argument overload sums only group rows, since nothing is expanded
                    // yet on the first page.
                    setListViewHeight(leader_expandble);
                } else {
                    // Ends the pull-to-refresh spinner started by the pull that requested this
                    // page.
                    leader_scrollview.onRefreshComplete();
                    if (res.getLeaderlist().getPage().getItems().size() > 0) {
                        lcs.getPage().getItems().addAll(res.getLeaderlist().getPage().getItems());
                        adapter.notifyDataSetChanged();
                    }
                    setListViewHeight(leader_expandble, page_no * 10);
                }
                // Advances after each non-search result, so the next pull requests the following
                // page; for example, results for pages 0 and 1 leave page_no at 2.
                page_no++;
            }

            // These listeners are set again on every successful result; each call replaces the
            // previous listener on the same view.
            auto_edit_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("LeaderboardFragment", "auto_edit_layout onClick");
                    createSearchDialog();
                }
            });
            // Collapsing the other groups also empties layout_2, so points from a previously
            // expanded user are not shown under the new one.
            leader_expandble.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Keep only one group expanded at a time
                    int len = adapter.getGroupCount();
                    for (int i = 0; i < len; i++) {
                        if (i != groupPosition) {
                            leader_expandble.collapseGroup(i);
                            if (layout_2 != null) {
                                layout_2.removeAllViews();
                                Logger.i("Benfits", "removeAllViews");
                            }
                        }
                    }

                }
            });

            // Paging is turned off in search mode because a search result replaces the list rather
            // than extending it.
            if (searchFLAG) {
                leader_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                leader_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // Asking the parent not to intercept on down and up keeps the gesture with the
            // pull-to-refresh view; the event is then passed to the view itself and always
            // reported as consumed.
            leader_scrollview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            Logger.i("Leader", "ACTION_DOWN");
                            break;

                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            Logger.i("Leader", "ACTION_DOWN");
                            break;
                    }
                    v.onTouchEvent(event);
                    return true;
                }
            });
            // Each pull from the end requests page_no, which leaderonSuccess has already advanced
            // past the last page received.
            leader_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    if (isSTH) {
                        roleId = getResources().getString(R.string.emkit_vendor_sthroleid);
                    } else {
                        roleId = getResources().getString(R.string.emkit_vendor_nonsthroleid);
                    }
                    sType = getActivity().getResources().getString(R.string.emkit_vendor_lb_stype);
                    try {

                        lib1 = EmkitInstance.getSKIDATAInstance(getActivity()).GetLeaderBoardAsyncTaskExternal();
                        // The outer instance is passed because this is inside an anonymous
                        // listener; the result comes back to leaderonSuccess and takes the append
                        // branch while page_no is above 0.
                        lib1.setValues(LeaderboardFragment.this, getActivity(), page_no, roleId, sType);
                        lib1.executeTask("" + page_no);

                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void leadersonError() {
        if (leader_scrollview != null) {
            leader_scrollview.onRefreshComplete();
        }
    }

    /**
     * Adapter for search results in the dialog list; each row shows display name, rank, points, up
     * to two property values and a circular profile image.
     */
    private class SearchArrayList extends ArrayAdapter<LeaderBoardItemHolder> {
        private List<LeaderBoardItemHolder> searchList;

        public SearchArrayList(Context context, int textViewResourceId,
                               List<LeaderBoardItemHolder> objects) {
            super(context, textViewResourceId, objects);
            // Keeps its own reference to the list it was given, and getView reads rows from it by
            // position.
            searchList = objects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchViewHolder holder = null;

            // A new row view and holder are created only when no recycled view is offered;
            // otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {

                holder = new SearchViewHolder();
                LayoutInflater inflator = getActivity().getLayoutInflater();
                convertView = inflator.inflate(R.layout.emkit_vendor_leader_search_item_lyt, null, true);
                holder.profImage = (ImageView) convertView.findViewById(R.id.mainImage);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.rank = (TextView) convertView.findViewById(R.id.rank);

                holder.property = (TextView) convertView.findViewById(R.id.property);
                holder.points = (TextView) convertView.findViewById(R.id.points);
                holder.name.setTypeface(EmVendorUtility.RobotoBd);
                holder.rank.setTypeface(EmVendorUtility.RobotoBd);
                holder.property.setTypeface(EmVendorUtility.RobotoRg);
                holder.points.setTypeface(EmVendorUtility.RobotoBd);
                convertView.setTag(holder);
            } else {
                holder = (SearchViewHolder) convertView.getTag();
            }
            // Even positions get white and odd ones the light grey; the same colour goes to
            // CircleTransform so the image background matches the row.
            int colorCode;
            if (position % 2 == 0) {
                colorCode = getResources().getColor(R.color.emkit_white);
            } else {
                colorCode = getResources().getColor(R.color.emkit_grey_light);
            }
            convertView.setBackgroundColor(colorCode);
            holder.name.setText(searchList.get(position).getDisplayName());
            // A ranking of 5 shows as "#5 " and 120 points as "120 PTS".
            holder.rank.setText("#" + searchList.get(position).getRanking() + " ");
            holder.points.setText(searchList.get(position).getPoints() + " PTS");

            // The first property needs a non-null value; when a second exists it is appended after
            // a comma, for example first and second values joined as "first, second".
            if (searchList.get(position).getProperties() != null &&
                    searchList.get(position).getProperties().size() > 0 &&
                    searchList.get(position).getProperties().get(0).getPropertyValue() != null) {
                String cityState = searchList.get(position).getProperties().get(0).getPropertyValue();
                if (searchList.get(position).getProperties().size() >= 2) {
                    cityState = cityState + ", " + searchList.get(position).getProperties().get(1).getPropertyValue();
                }
                if (cityState != null) {
                    holder.property.setText(cityState);
                }
            }
            // A remote image is loaded only for a non-empty URL without "gif" in it; otherwise the
            // placeholder drawable is used. Spaces in the URL become %20 before it is appended to
            // the base URL resource.
            if (searchList.get(position).getProfileURL() != null &&
                    searchList.get(position).getProfileURL().length() > 0 &&
                    !searchList.get(position).getProfileURL().contains("gif")) {
                Picasso.with(getActivity()).load(getResources().getString(R.string.emkit_vendor_image_base_url) + searchList.get(position).getProfileURL().replaceAll(" ", "%20"))
                        .transform(new CircleTransform(colorCode))
                        .into(holder.profImage);
            } else {
                Picasso.with(getActivity())
                        .load(R.drawable.emkit_skidata_placeholder)
                        .transform(new CircleTransform(colorCode))
                        .into(holder.profImage);
            }

            return convertView;
        }

    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private static class SearchViewHolder {

        TextView name;
        TextView rank;
        TextView property;
        TextView points;
        ImageView profImage;

    }


    /**
     * Expandable adapter with one group per leaderboard entry and a single child per group. The
     * child is a container that fills in asynchronously when the adapter, acting as
     * PointsNotifier, receives that user's points.
     */
    public class Leader_adapter_new extends BaseExpandableListAdapter implements PointsNotifier {
        Context context;
        /**
         * gp records whether the last expanded group handled was group 0; i, once set to 1, stops
         * repeated points requests for group 0 while it stays expanded.
         */
        int gp = 1, i = 0;
        LeaderBoardHolder values;
        LayoutInflater mInflater;
        ArrayList<PointHolder> pointList;
        VenueWidgetHolder widgetHolder = null;
        ExpandableListView el;

        private LeaderBoardHolder arraylist;

        public Leader_adapter_new(Context context, LeaderBoardHolder ll, ExpandableListView el) {
            super();
            this.context = context;

            this.values = ll;
            this.el = el;
            this.arraylist = new LeaderBoardHolder(ll);

        }


        @Override

        public int getGroupCount() {
            // Reads the current item count each time, so in-place changes to lcs show after
            // notifyDataSetChanged.
            return values.getPage().getItems().size();
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the points container inflated in getChildView.
            return 1;
        }


        @Override
        public LeaderBoardItemHolder getGroup(int groupPosition) {
            return values.getPage().getItems().get(groupPosition);
        }


        @Override
        public PointHolder getChild(int groupPosition, int childPosition) {
            return pointList.get(childPosition);
        }


        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions and hasStableIds returns false, because items are appended or
            // fully replaced.
            return groupPosition;
        }


        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            // mInflater is refreshed on every group bind, and getChildView uses it, so a group
            // must have been bound before any child view is built.
            mInflater = (LayoutInflater) LeaderboardFragment.this.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view and holder are built only without a recycled view; otherwise the holder
            // comes from the view's tag.
            if (convertView == null) {

                widgetHolder = new VenueWidgetHolder();

                convertView = mInflater.inflate(R.layout.emkit_vendor_leader_list,
                        null);
                widgetHolder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);
                widgetHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                widgetHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageview);
                widgetHolder.title_textView = (TextView) convertView
                        .findViewById(R.id.title_textView);
                widgetHolder.textView2 = (TextView) convertView
                        .findViewById(R.id.textView2);
                widgetHolder.recent_textView = (TextView) convertView
                        .findViewById(R.id.recent_textView);

                widgetHolder.points_textView = (TextView) convertView
                        .findViewById(R.id.points_textView);
                widgetHolder.title_textView_rank = (TextView) convertView
                        .findViewById(R.id.title_textView_rank);
                widgetHolder.title_textView.setTypeface(EmVendorUtility.RobotoBd);
                widgetHolder.title_textView_rank.setTypeface(EmVendorUtility.RobotoRg);
                widgetHolder.textView2.setTypeface(EmVendorUtility.RobotoRg);
                widgetHolder.recent_textView.setTypeface(EmVendorUtility.RobotoRg);
                widgetHolder.points_textView.setTypeface(EmVendorUtility.RobotoBd);
                convertView.setTag(widgetHolder);
            } else {
                widgetHolder = (VenueWidgetHolder) convertView.getTag();
            }
            // Even groups are white and odd groups use the divider colour; the colour is also
            // passed to CircleTransform for the image background.
            int colorCode;
            if (groupPosition % 2 == 0) {
                colorCode = getResources().getColor(R.color.emkit_white);
            } else {
                colorCode = getResources().getColor(R.color.emkit_divider_hub);
            }
            convertView.setBackgroundColor(colorCode);
            final LeaderBoardItemHolder ll = values.getPage().getItems()
                    .get(groupPosition);

            if (ll.getProfileURL() != null &&
                    ll.getProfileURL().length() > 0 &&
                    !ll.getProfileURL().contains("gif")) {
                Picasso.with(context).load(context.getResources().getString(R.string.emkit_vendor_image_base_url) + ll.getProfileURL().replaceAll(" ", "%20"))
                        .transform(new CircleTransform(colorCode))
                        .into(widgetHolder.profile_image);
            } else {
                Picasso.with(context).load(R.drawable.emkit_skidata_placeholder)
                        .transform(new CircleTransform(colorCode))
                        .into(widgetHolder.profile_image);
            }


            widgetHolder.title_textView.setText(ll.getDisplayName() + "");
            widgetHolder.points_textView
                    .setText(ll.getPoints() + " PTS");
            widgetHolder.textView2
                    .setText(userroles_name + "");
            widgetHolder.title_textView_rank.setText("#" + ll.getRanking());
            // The bar is scaled to a fixed maximum of 22500; for example 11250 points fills half
            // of it. Points are cast to int before use.
            widgetHolder.progressBar.setMax(22500);
            widgetHolder.progressBar.setProgress((int) ll.getPoints());

            // When the group is expanded, the arrow turns to the dropdown and a points request may
            // be sent; collapsing resets i to 0 and shows the right arrow.
            if (el.isGroupExpanded(groupPosition)) {

                // Trace: group 0 expanded with i at 0 sends a request and sets i to 1, so later
                // binds of group 0 only set the arrow. Any other group resets i to 0, so each bind
                // while it is expanded sends a new request.
                if (groupPosition == 0) {
                    gp = 0;
                } else {
                    gp = 1;
                    i = 0;
                }
                if (i != 1) {
                    widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_vendor_redarrow_dropdown);
                    try {
                        if (layout_2 != null) {
                            // The shared container is emptied before the request so the previous
                            // user's rows are not left showing while the new points load.
                            layout_2.removeAllViews();
                        }
                        LeaderBoardPointsExternalNotifier lib =
                                EmkitInstance.getSKIDATAInstance(getActivity()).GetLeaderBoardPointsExternalNotifier();
                        // The adapter itself is the notifier, so the result comes back to
                        // pointsonSuccess and pointsonError below.
                        lib.setValues(this, getActivity());
                        int userId_curr = values.getPage().getItems()
                                .get(groupPosition).getUserID();

                        // The request is keyed by the user id of the entry at this group position.
                        lib.executeTask("" + userId_curr);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    if (groupPosition == 0) {
                        i = 1;
                    }
                } else {
                    widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_vendor_redarrow_dropdown);
                }

            } else {
                i = 0;
                widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_vendor_redarrow_right);
            }

            return convertView;
        }


        @Override
        public void pointsonSuccess(PointModel res) {
            Logger.i("LeaderBoardFragment", "PointModel from adapter");
            if (getActivity() != null && res != null) {
                onSuccessView(res);
            }
        }

        /**
         * Rebuilds the rows inside layout_2 from a points result: a header row followed by one row
         * per entry, or a single centred not-available row when the list is empty. Any exception,
         * such as layout_2 still being null because no child view was built yet, is caught and
         * printed.
         */
        public View onSuccessView(PointModel res) {
            Logger.i("Benfits", "postion in condition" + postion1);

            try {
                if (layout_2 != null) {
                    layout_2.removeAllViews();
                    Logger.i("Benfits", "removeAllViews");
                    pointslist.clear();

                }
                // pointslist now refers to the result's own list, replacing the one just cleared.
                pointslist = res.getPointslist();

                if (pointslist.size() > 0 && res != null) {
                    // Row -1 is the header, followed by one row per point entry
                    for (int i = -1; i < pointslist.size(); i++) {
                        // Index -1 has no PointHolder; it produces the header with the activity
                        // and points titles at size 20.
                        PointHolder ph = null;
                        if (i != -1) {
                            ph = pointslist.get(i);
                        }
                        RelativeLayout.LayoutParams params1 = new
                                RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        RelativeLayout rl = new RelativeLayout(getActivity());
                        rl.setLayoutParams(params1);
                        RelativeLayout.LayoutParams category_textView_params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Margins push the name to the top-left and, below, the points to the
                        // top-right of the same row.
                        category_textView_params.setMargins(20, 20, 0, 0);
                        category_textView_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        RelativeLayout.LayoutParams child_points_params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        child_points_params.setMargins(0, 20, 20, 0);
                        child_points_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        final TextView category_textView = new TextView(getActivity());
                        category_textView.setPadding(10, 0, 0, 0);
                        category_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                        category_textView.setLayoutParams(category_textView_params);
                        final TextView child_points_textView = new TextView(getActivity());
                        child_points_textView.setPadding(0, 0, 10, 0);
                        child_points_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                        child_points_textView.setLayoutParams(child_points_params);
                        if (i == -1) {
                            category_textView.setText(getActivity().getResources().getString(R.string.emkit_activity));
                            child_points_textView.setText(getActivity().getResources().getString
                                    (R.string.emkit_points_text));
                            child_points_textView.setTextSize(20);
                            category_textView.setTextSize(20);
                            category_textView.setTypeface(EmVendorUtility.RobotoRg);
                            child_points_textView.setTypeface(EmVendorUtility.RobotoRg);
                        } else {
                            child_points_textView.setTextSize(13);
                            category_textView.setTextSize(13);
                            category_textView.setText(ph.getPointActivityName());
                            // Positive values get an explicit plus sign: 5 shows as "+5", while 0
                            // and -3 show as "0" and "-3".
                            if (ph.getPointsAwarded() > 0) {
                                child_points_textView.setText("+" + ph.getPointsAwarded());
                            } else {
                                child_points_textView.setText("" + ph.getPointsAwarded());
                            }

                            category_textView.setTypeface(EmVendorUtility.RobotoBd);
                            child_points_textView.setTypeface(EmVendorUtility.RobotoBd);
                        }

                        rl.addView(category_textView);
                        rl.addView(child_points_textView);
                        // Rows are added to whichever container getChildView inflated last.
                        layout_2.addView(rl);
                    }
                } else {
                    // Empty result: one row with the not-available text, centred.
                    RelativeLayout.LayoutParams params1 = new
                            RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    RelativeLayout rl = new RelativeLayout(getActivity());
                    rl.setLayoutParams(params1);
                    RelativeLayout.LayoutParams category_textView_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    category_textView_params.setMargins(20, 20, 0, 0);
                    category_textView_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    final TextView category_textView = new TextView(getActivity());
                    category_textView.setTextSize(20);
                    category_textView.setPadding(10, 0, 0, 0);
                    category_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                    category_textView.setText(getActivity().getResources().getString(R.string.emkit_notavailable));
                    category_textView.setLayoutParams(category_textView_params);
                    rl.addView(category_textView);

                    layout_2.addView(rl);
                }

                // This i is the adapter field, not the loop variable, which is out of scope here;
                // after a group 0 result it blocks a repeat request for group 0.
                if (gp == 0) {
                    i = 1;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the last inflated child view, which the caller here ignores.
            return updateView;
        }


        @Override
        public void pointsonError() {
            Logger.i("LeaderBoard", "pointsonError");
        }


        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View view;

            if (convertView == null) {
                Logger.i("Leaderboard", "getChildView");
                view = mInflater.inflate(R.layout.emkit_vendor_recent_sub_list, null);
                layout_2 = (LinearLayout) view.findViewById(R.id.leder_child_layout);
                updateView = view;
            } else {
                view = mInflater.inflate(R.layout.emkit_vendor_recent_sub_list, null);
                layout_2 = (LinearLayout) view.findViewById(R.id.leder_child_layout);

                updateView = view;
            }
            // Even groups get a white child background and odd groups a grey one.
            if (groupPosition % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                view.setBackgroundColor(Color.parseColor("#BCBCBC"));
            }
            return view;
        }

        /**
         * Holder for one group row's views; the category and child points fields are not assigned
         * in this adapter.
         */
        class VenueWidgetHolder {
            ImageView profile_image, imageView1;
            TextView title_textView, recent_textView, textView2, title_textView_rank;
            TextView points_textView, category_textView, child_points_textView;
            ProgressBar progressBar;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }


    /**
     * Sizes the list to show all group rows without inner scrolling, so the outer scroll view
     * scrolls the whole list. It uses the adapter field, so it is only valid after the adapter is
     * created.
     */
    private void setListViewHeight(ExpandableListView listView) {

        Leader_adapter_new listAdapter = adapter;

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {

            // Passing a null view forces a fresh inflation for measuring; getGroupView still runs
            // its expanded-state logic for each group.
            View listItem = listAdapter.getGroupView(i, false, null, listView);
            Logger.d("LeaderboardFragment", "listItem==null: " + (listItem == null));
            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // UNSPECIFIED in both directions lets each row report its natural height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
            Logger.e("LeaderboardFragment", "totalHeight  " + totalHeight);

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 10 groups of 120 px each and a divider height of 0 give 1200 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        listView.setLayoutParams(params);


    }

    /**
     * Like the one-argument version, but it measures rows at the list's exact width and adds child
     * heights for some groups; a result below 10 px is raised to 200.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        Logger.i("LeaderBoardFragment", "setListViewHeight()");
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Measuring at the list's current width makes wrapped text give real heights; before
        // layout the width can be 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            // A group's child height counts when the group is expanded and is not the given one,
            // or is collapsed and is the given one. For example, with group 10 collapsed and group
            // 3 expanded, both children are counted.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A near-empty height, such as 0 with no groups, falls back to 200 px so the list keeps
        // some visible area.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        // Asks for a fresh layout pass so the new height takes effect.
        listView.requestLayout();
    }


    /**
     * Opens a full-screen translucent search dialog and connects its text box to the search
     * pipeline; results arrive in leaderboardSearchOnSuccess and are shown in dialogListView.
     */
    private void createSearchDialog() {
        Logger.i("LeaderboardFragment", "createSearchDialog()");
        if (getActivity() != null) {
            // Resetting the term makes the first accepted text in the new dialog count as changed.
            searchText = "";

            // The window does not resize when the keyboard opens, so the layout behind the dialog
            // stays as it is.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            searchDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.emkit_vendor_search_view, null);
            searchDialog.setContentView(view);

            searchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            searchDialog.show();

            EditText searchBox = (EditText) view.findViewById(R.id.auto_edit_text);
            searchBox.setTypeface(EmVendorUtility.RobotoRg);
            dialogListView = (ListView) view.findViewById(R.id.dialoglistview);
            // Each edit goes through SearchTextWatcher to onSearchBoxTextChanged.
            searchBox.addTextChangedListener(new SearchTextWatcher());

        }
    }

    /**
     * Starts a search request with the current searchText, userid and page_no, cancelling the
     * previous search task if one is tracked, so only the newest request is kept.
     */
    private void loadData(boolean FLAG) {
        Logger.i("LeaderBoardFragment", "loadData(): " + FLAG);
        if (getActivity() != null) {
            if (isSTH) {
                roleId = getResources().getString(R.string.emkit_vendor_sthroleid);
            } else {
                roleId = getResources().getString(R.string.emkit_vendor_nonsthroleid);
            }

            sType = getActivity().getResources().getString(R.string.emkit_vendor_lb_stype);
            try {
                // Both branches create and start a task the same way; the else branch cancels and
                // drops the older task first.
                if (libSearch == null) {
                    libSearch = EmkitInstance.getSKIDATAInstance(getActivity()).GetLeaderBoardSearchAsyncTaskExternal();
                    libSearch.setValues(LeaderboardFragment.this, getActivity(), userid, roleId, sType, searchText);
                    libSearch.executeTask("" + page_no);
                } else {
                    libSearch.cancel();
                    libSearch = null;
                    libSearch = EmkitInstance.getSKIDATAInstance(getActivity()).GetLeaderBoardSearchAsyncTaskExternal();
                    libSearch.setValues(LeaderboardFragment.this, getActivity(), userid, roleId, sType, searchText);
                    libSearch.executeTask("" + page_no);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }

        }
    }


    /**
     * Accepts text of two or more characters. When the text differs from the stored term, or a
     * reload is forced, it stores the URL-encoded text, marks it changed and posts loadData to the
     * main thread if a network is available.
     */
    public void onSearchBoxTextChanged(String search, boolean forceReloadEventIfSameText) {
        Logger.i("LeaderBoardFragment", "onSearchBoxTextChanged(): " + search);
        // One-character text is ignored and leaves the previous term and results in place.
        if (search.length() < 2)
            return;

        // Compares the raw text against the stored term, which is held URL-encoded.
        if (forceReloadEventIfSameText || !stringsEqualOrEmpty(searchText, search)) {

            // If the text is empty, pass null instead.
            if (TextUtils.isEmpty(search))
                search = null;
            if (search != null) {
                try {
                    // URLEncoder encodes spaces as plus signs, so "ab c" is stored as "ab+c"; if
                    // encoding fails the raw text is kept.
                    search = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Ignore exception
                }
            }

            searchText = search;

            hasSearchTextChangedSinceLastQuery = true;

            // Posting to the main looper runs loadData on the UI thread even when the caller is on
            // another thread.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            loadData(true);
                        } else {
                            Utils.showNoNetworkDialog(getActivity(), "");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Treats null and "" as the same: (null, "") gives true, ("a", "a") gives true, and ("a",
     * null) or ("a", "b") give false.
     */
    public static boolean stringsEqualOrEmpty(String a, String b) {
        boolean aEmpty = TextUtils.isEmpty(a);
        boolean bEmpty = TextUtils.isEmpty(b);
        if (aEmpty && bEmpty) {
            return true;
        }

        if (!aEmpty && !bEmpty) {
            return a.equals(b);
        }

        return false;
    }

    /**
     * Only onTextChanged acts; each change is passed on without forcing a reload of the same text.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onSearchBoxTextChanged(s.toString(), false);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Runs onSearchTextTimerTriggered on the Timer's background thread, first after 50 ms and then
     * every 2000 ms until the timer is cancelled.
     */
    private Timer createSearchTextTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               onSearchTextTimerTriggered();
                           }
                       }
                ,
                // Delay first execution
                50,
                // Repeat execution afterwards with this interval
                searchTextTimerDelayInMilliseconds
        );

        return timer;
    }

    /**
     * One-shot alternative to the repeating timer: any pending countdown is cancelled, so only the
     * latest call fires, once, 2000 ms later.
     */
    private void createSearchTextCountDownTimer() {
        if (countDown != null) {
            countDown.cancel();
        }

        countDown = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.d("LeaderBoardFragment", "onfinish::");
                onSearchTextTimerTriggered();
            }
        };
        countDown.start();
    }

    /**
     * Sends a reload on the main thread while the text has changed since the last result; once a
     * result has cleared the flag, the next tick cancels and drops the static timer.
     */
    private void onSearchTextTimerTriggered() {
        if (hasSearchTextChangedSinceLastQuery) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        loadData(true);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } else {
            if (searchTextTimer != null) {
                searchTextTimer.cancel();
                searchTextTimer = null;
            }
        }
    }


    @Override
    public void leaderboardSearchOnSuccess(LeaderBoardModel res) {
        if (res != null && res.getLeaderlist() != null && getActivity() != null) {
            int size = res.getLeaderlist().getPage().getItems().size();

            Logger.i("LeaderBoardFragment", "leaderboardSearchOnSuccess(): " + size);

            // Clearing the flag stops the timer paths from resending the same query.
            hasSearchTextChangedSinceLastQuery = false;

            String[] nameList = new String[size];

            for (int i = 0; i < size; i++) {

                nameList[i] = res.getLeaderlist().getPage().getItems().get(i).getDisplayName();
            }

            final List<LeaderBoardItemHolder> searchList = res.getLeaderlist().getPage().getItems();
            if (dialogListView != null) {
                // The item list is handed straight to the adapter, so a clicked position maps to
                // the same entry used below.
                final ArrayAdapter<LeaderBoardItemHolder> adapter = new SearchArrayList(getActivity(), size, searchList);
                dialogListView.setAdapter(adapter);
                dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Logger.i("LeaderBoardFragment", "onItemClick:position: " + position);
                        Logger.d("LeaderBoardFragment", "onItemClick:Name: " + searchList.get(position).getDisplayName());
                        if (Utils.isNetworkAvailable(getActivity())) {
                            // Picking a result loads the leaderboard around that user and dismisses
                            // the search dialog. Without a network connection, only the no-network
                            // dialog is shown.
                            loadLeaderBoard(searchList.get(position));
                        } else {
                            Utils.showNoNetworkDialog(getActivity(), "");
                        }
                        // The dialog closes after any pick, with or without a network.
                        searchDialog.dismiss();
                    }
                });
            }
            // A result ends any periodic re-querying.
            if (searchTextTimer != null) {
                searchTextTimer.cancel();
                searchTextTimer = null;
            }
        }
    }

    @Override
    public void leadersboardSearchOnError() {
        Logger.w("LeaderBoardFragment", "leadersboardSearchOnError()");

        if (searchTextTimer != null) {
            searchTextTimer.cancel();
            searchTextTimer = null;
        }
    }

    /**
     * Requests the leaderboard positioned at the picked user and switches to search mode, so
     * leaderonSuccess replaces the list with the result and pull-to-refresh is disabled.
     */
    private void loadLeaderBoard(LeaderBoardItemHolder leaderBoardItemHolder) {
        if (getActivity() != null) {
            if (isSTH) {
                roleId = getResources().getString(R.string.emkit_vendor_sthroleid);
            } else {
                roleId = getResources().getString(R.string.emkit_vendor_nonsthroleid);
            }

            sType = getActivity().getResources().getString(R.string.emkit_vendor_lb_stype);
            try {

                LeaderBoardAsyncTaskExternal2 lib =
                        EmkitInstance.getSKIDATAInstance(getActivity()).GetLeaderBoardAsyncTaskExternal2();
                // The offset passed is one less than the ranking; for example ranking 37 sends 36.
                lib.setValues(LeaderboardFragment.this, getActivity(), false,
                        leaderBoardItemHolder.getRanking() - 1L, roleId, sType);
                lib.executeTask("");
                // These flags are set only after the task starts; if an exception is thrown
                // earlier, the fragment stays in paging mode with page_no unchanged.
                searchFLAG = true;
                page_no = 0;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}
