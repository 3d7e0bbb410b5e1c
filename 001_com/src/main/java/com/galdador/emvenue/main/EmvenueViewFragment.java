/*
 * Shows a venue's quick menu as a vertical list of titled rows, where each row is a horizontal
 * carousel of sub-menu cards with indicator dots under it. onCreateView works out the venue id and
 * shows any cached menu JSON through dataUpdating. It then fetches a fresh menu, either directly
 * when a stored app user id exists or after an app id request, whose success and failure callbacks
 * both start the menu request. emVenueMenuSuccess stores the response under the per-venue key and
 * rebuilds the list when nothing is cached or the new lastupdatedtime is later. RecycleAdapter
 * gives each row a CardAdapter and a scroll listener that moves the selected dot through
 * selectDot.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class EmvenueViewFragment extends Fragment implements  EmvenueMenuNotifier, EmvenueAppIdNotifier {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Replaced by a new adapter on every render rather than updated in place.
     */
    RecycleAdapter mAdapter;
    protected ViewGroup mainView;
    private List<String> recycleList = new ArrayList<String>();
    private RecyclerView recycler_view;
    private String TAG=EmVenueBaseActivity.class.getSimpleName();
    private String [] navMenuTitles={"WEBVIEW"};
    /**
     * Venue whose menu is shown; it is passed to the menu task as a decimal string.
     */
    int emvenueId;
    String appId;
    /**
     * Per-venue preference key, for example venue 42 gives "carousel_menu_42"; it is only assigned
     * when the activity has an intent.
     */
    String key;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.emvenue_base_activity, container, false);
        // Installs the handler as the default for uncaught exceptions on every thread of the
        // process, replacing any earlier one; this runs each time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(getActivity()));
        EmVenueUtility.loadFonts(getActivity());
        TextView title_textView=(TextView)v.findViewById(R.id.title_textView);
        recycler_view=(RecyclerView)v.findViewById(R.id.recycler_view);
        // The outer list stacks the menu rows vertically.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        title_textView.setText(getResources().getString(R.string.home));
        if(getActivity().getIntent()!=null){
            // The intent extra "emvenueId" wins; otherwise EmVenue.currentVenueId is used if it is
            // nonzero, else the integer parsed from the emvenue_sabres_venueid resource. The
            // default argument is computed before getIntExtra runs, so the resource is parsed
            // whenever currentVenueId is 0, even if the extra is present.
            emvenueId=getActivity().getIntent().getIntExtra("emvenueId",EmVenue.currentVenueId!=0?EmVenue.currentVenueId:Integer.parseInt(getResources().getString(R.string.emvenue_sabres_venueid)));
            Logger.i(TAG,"the emvenueId is:::"+emvenueId);
            key="carousel_menu_"+emvenueId;
            EmkitInstance emkitInstance = EmkitInstance.getInstance(getActivity().getApplicationContext());
            emkitInstance.setVenueId(emvenueId);

        }
        // The cached menu is drawn first so the list appears before any network reply arrives.
        if(StoreDetails.getMenuListData(getActivity(),key)!=null&&StoreDetails.getMenuListData(getActivity(),key).length()>0) {
            dataUpdating();
        }
        // A stored app user id means the app id request can be skipped and the menu fetched at
        // once.
        if(StoreDetails.getAppUserId(getActivity())!=null&&StoreDetails.getAppUserId(getActivity()).length()>0) {
            if (EmVenueUtility.isNetworkAvailable(getActivity())) {
                EmvenueMenuAsyncTask menuAsyncTask = new EmvenueMenuAsyncTask(EmvenueViewFragment.this, getActivity().getApplicationContext());
                // From Honeycomb on, THREAD_POOL_EXECUTOR lets this task run in parallel instead
                // of on the serial default executor; older versions only offer execute().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
                else
                    menuAsyncTask.execute("" + emvenueId);

            } else {
                // Offline with a user id, any cached list drawn above stays visible behind the
                // dialog.
                EmVenueUtility.createDialog(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }
        }
        else{
            if (EmVenueUtility.isNetworkAvailable(getActivity())) {
                // The progress dialog is shown only on the app-id path and is hidden by the menu
                // success and failure callbacks, so it stays up through both requests, or by the
                // app id callbacks when offline.
                EmVenueUtility.showProgressDlg(getActivity(),null);
                EmvenueAppIdAsyncTask appasync=new EmvenueAppIdAsyncTask(EmvenueViewFragment.this,getActivity().getApplicationContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    appasync.execute();
            } else {
                EmVenueUtility.createDialog(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);

            }
        }

        return v;
    }

    /**
     * Parses the cached JSON with Gson, sorts the rows and installs a fresh RecycleAdapter;
     * onCreateView calls it only after checking the cache is non-empty.
     */
    public void dataUpdating(){

        Logger.i(TAG,"dataUpdating is going"+StoreDetails.getlastupdatedTime(getActivity()));

        String res=StoreDetails.getMenuListData(getActivity(),key);
        if(res!=null){
            Gson gson = new Gson();
            EmQuickMenu quickMenu=gson.fromJson(res, EmQuickMenu.class);
            // Sorting changes the parsed list in place, so rows appear in comparator order, not in
            // JSON order.
            Collections.sort(quickMenu.getEmQuickMenuLists(),EmQuickMenuList.menuSortComparator);
            mAdapter = new RecycleAdapter(getActivity().getApplicationContext(), quickMenu);
            recycler_view.setAdapter(mAdapter);
            Logger.i(TAG, "the quickMenus is :::"+quickMenu.getEmQuickMenuLists().size());
        }

    }

    @Override
    public void emVenueMenuSuccess(String res) {

        // Hidden before the activity check, so the dialog goes away even if the fragment has been
        // detached.
        EmVenueUtility.hideProgressDlg();
        // The reply can arrive after the fragment is detached; every StoreDetails call below needs
        // the activity.
        if (getActivity() == null) return;
        if(res!=null){
            Gson gson = new Gson();
            EmQuickMenu quickMenu=gson.fromJson(res, EmQuickMenu.class);
            Logger.i(TAG,"dataUpdating is going res::"+quickMenu.getLastupdatedtime());
            // First run for this venue: the response is stored and shown without any timestamp
            // check.
            if(StoreDetails.getMenuListData(getActivity(),key)==null){
                Logger.i(TAG,"dataUpdating is going 1");
                StoreDetails.saveMenuListData(getActivity(),key,res);
                StoreDetails.savelastupdatedTime(getActivity(),quickMenu.getLastupdatedtime());
                Collections.sort(quickMenu.getEmQuickMenuLists(),EmQuickMenuList.menuSortComparator);
                mAdapter = new RecycleAdapter(getActivity(), quickMenu);
                recycler_view.setAdapter(mAdapter);

            }
            else {
                try{
                Logger.i(TAG,"dataUpdating is going 3");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Compares the timestamp inside the cached JSON, not the separately saved
                // last-updated time, with the new one; both are parsed with the pattern
                // "yyyy-MM-dd HH:mm:ss".
                Date strDate =sdf.parse(gson.fromJson(StoreDetails.getMenuListData(getActivity(),key), EmQuickMenu.class).getLastupdatedtime());
                Date endDate =sdf.parse(quickMenu.getLastupdatedtime());
                Logger.i(TAG,"dataUpdating is going 4");
                // Only a strictly later timestamp replaces the cache, so an equal one leaves the
                // list drawn by dataUpdating untouched.
                if (endDate.getTime()>strDate.getTime()) {
                    Logger.i(TAG,"dataUpdating is going 5");
                    StoreDetails.saveMenuListData(getActivity(),key,res);
                    StoreDetails.savelastupdatedTime(getActivity(),quickMenu.getLastupdatedtime());
                    Collections.sort(quickMenu.getEmQuickMenuLists(),EmQuickMenuList.menuSortComparator);
                    mAdapter = new RecycleAdapter(getActivity().getApplicationContext(), quickMenu);
                    recycler_view.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }else
                {
                    Logger.i(TAG,"dataUpdating is going 6");
                }

                }catch (ParseException e){
                    // A timestamp that does not match the pattern leaves both the cache and the
                    // shown list unchanged.
                    Logger.i(TAG,"dataUpdating is going 7");
                    e.printStackTrace();

                }catch (Exception e){
                    // Any other exception from this block is logged and likewise changes nothing.
                    Logger.i(TAG,"dataUpdating is going 71");
                    e.printStackTrace();
                }
            }
            // Runs after either branch and logs the row count of the new response, whether or not
            // it was used.
            Logger.i(TAG, "the quickMenus is :::"+quickMenu.getEmQuickMenuLists().size());
        }
    }
    @Override
    public void emVenueMenuFailure() {
        // A failed menu request only closes the dialog; any cached list already shown stays.
        EmVenueUtility.hideProgressDlg();
    }

    @Override
    public void emvenueonAppIdSuccess(String res) {
        // The returned app id string is not used here; success just goes on to the menu request.
        if (EmVenueUtility.isNetworkAvailable(getActivity())) {
            Logger.i(TAG,"The EmvenueMenuAsyncTask calling ::");
            EmvenueMenuAsyncTask menuAsyncTask=new EmvenueMenuAsyncTask(EmvenueViewFragment.this,getActivity().getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
            else
                menuAsyncTask.execute("" + emvenueId);
        } else {
            // No menu callback will follow when offline, so the dialog shown in onCreateView must
            // be closed here.
            EmVenueUtility.hideProgressDlg();
            EmVenueUtility.createDialog(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);

        }
    }
    @Override
    public void emvenueonAppIdFailure() {
        // Failure takes the same path as success, so the menu is still requested without an app
        // id.
        if (EmVenueUtility.isNetworkAvailable(getActivity())) {
            Logger.i(TAG,"The EmvenueMenuAsyncTask calling ::");
            EmvenueMenuAsyncTask menuAsyncTask=new EmvenueMenuAsyncTask(EmvenueViewFragment.this,getActivity().getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                menuAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + emvenueId);
            else
                menuAsyncTask.execute("" + emvenueId);
        } else {
            EmVenueUtility.hideProgressDlg();
            EmVenueUtility.createDialog(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);

        }
    }


    /**
     * One row per EmQuickMenuList; every row uses view type 0 and one layout.
     */
    public class RecycleAdapter  extends RecyclerView.Adapter<RecycleAdapter.MyViewHolder> {
        EmQuickMenu quickMenu;
        Context context;
        /**
         * Reassigned on each bind, since every row's inner list needs its own manager; the field
         * only keeps the latest one.
         */
        LinearLayoutManager mLayoutManager;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public RecyclerView horizontal_listview;
            public LinearLayout dots_layout;
            public ViewPager pager;
            public MyViewHolder(View view) {
                super(view);
                title=(TextView)view.findViewById(R.id.title);

                dots_layout=(LinearLayout)view.findViewById(R.id.dots_layout);
                // Looked up inside the item view, so this finds the row's own carousel, not the
                // outer list that shares the id.
                horizontal_listview=(RecyclerView)view.findViewById(R.id.recycler_view);


            }
        }


        public RecycleAdapter(Context context,EmQuickMenu quickMenu) {
            this.quickMenu = quickMenu;
            this.context=context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            // getItemViewType always returns 0, so this layout is the one inflated.
            if(viewType==0){
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.emvenue_recycle_item_two, parent, false);
            }
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final ArrayList<ImageView> dots=new ArrayList<ImageView>();
            // This is the same list sorted on the next line, so the sort also reorders what
            // CardAdapter and the dots see; it is re-sorted on every bind.
            final ArrayList<EmSubMenuList> subMenuLists=quickMenu.getEmQuickMenuLists().get(position).getSubMenuList();
            Collections.sort(quickMenu.getEmQuickMenuLists().get(position).getSubMenuList(),EmSubMenuList.sortComparator);
            // recycled holders still carry the dots and scroll listener of their previous item
            holder.dots_layout.removeAllViews();
            holder.horizontal_listview.clearOnScrollListeners();
            // One dot per sub-menu; all start white and none is selected until the carousel first
            // scrolls.
            for (int i = 0; i < subMenuLists.size(); i++) {
                ImageView dot = new ImageView(context);
                dot.setImageDrawable(getResources().getDrawable(R.drawable.emv_carousel_white_circle));

                // Size and margins are raw pixels, not dp, so the dots look smaller on denser
                // screens.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);

                params.setMargins(10, 0, 10, 0);

                holder.dots_layout.addView(dot, params);

                dots.add(dot);
            }
            mLayoutManager=new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.horizontal_listview.setLayoutManager(mLayoutManager);
            holder.horizontal_listview.setItemAnimator(new DefaultItemAnimator());
            holder.title.setText(quickMenu.getEmQuickMenuLists().get(position).getValue());
            holder.title.setTypeface(EmVenueUtility.htfMediumCondenced);
            // The dots list is handed to CardAdapter as well as to the scroll listener below.
            CardAdapter horizontaladapter=new CardAdapter(getActivity().getApplicationContext(),subMenuLists,dots);
            holder.horizontal_listview.setAdapter(horizontaladapter);
            final RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The first fully visible card picks the dot; for example, if card 1 is half
                    // hidden and card 2 is fully shown, dot 2 is selected.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // While no card is fully visible the position is NO_POSITION and the dots keep
                    // their last state.
                    if ( firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                        selectDot(firstVisibleItemPosition,subMenuLists,dots);
                    }
                }
            };
            // Added after clearOnScrollListeners, so each holder has exactly one listener, tied to
            // its current row.
            holder.horizontal_listview.addOnScrollListener(mRecyclerViewOnScrollListener);


        }


        @Override
        public int getItemViewType(int position) {
            return 0;
        }



        @Override
        public int getItemCount() {
            // Row count comes straight from the parsed menu lists.
            return quickMenu.getEmQuickMenuLists().size();
        }
    }
    /**
     * Highlights the dot at idx and resets the rest; dots must hold at least as many entries as
     * subMenuLists, which the bind loop guarantees.
     */
    private void selectDot(int idx,ArrayList<EmSubMenuList> subMenuLists,ArrayList<ImageView> dots){
        Resources res = getResources();
        // Loops over the sub-menu count, so an idx outside that range turns every dot white.
        for (int i = 0; i < subMenuLists.size(); i++) {
            int drawableId = (i==idx)?(R.drawable.emv_carousel_selected_circle):(R.drawable.emv_carousel_white_circle);
            Drawable drawable = res.getDrawable(drawableId);
            dots.get(i).setImageDrawable(drawable);
        }
    }
    /**
     * Scales dp by the display density and rounds; for example 8dp at density 2.0 gives 16px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Splits one spacing value between the columns so that every gap between neighbours equals
     * spacing.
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
                // With includeEdge, spanCount 3 and spacing 30, columns get left/right 30/10,
                // 20/20 and 10/30, so outer edges and inner gaps are all 30. Multiplying before
                // the integer division limits truncation, yet spacing 10 still gives column 1 left
                // 7 and right 6.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, and every item gets bottom spacing, so each
                // row gap equals spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives 0/20, 10/10 and 20/0, so outer edges get
                // nothing and inner gaps stay 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Top spacing goes only on rows after the first, leaving no gap above the first
                // row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }



}
