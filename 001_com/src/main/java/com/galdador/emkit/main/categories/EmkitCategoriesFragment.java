/*
 * Shows a two-column grid of categories. When one is tapped, it shows a list of the stores in that
 * category, with a letter index at the side, and tapping a store opens it through a deep-link
 * intent. Categories come from the cached EmkitInitialization.emkitcategoriesList or, if that is
 * null, from getCategoriesDetails, which calls back onEmkitCategoriesListSuccess on this fragment.
 * processOfStores reads the shared EmkitInitialization.stores and fills the parallel lists
 * storeNames and tentIds plus a list of holders; these feed the two adapters, getIndexList and
 * displayIndex. The flag atozfalg set there later decides how StoresRecyclerAdapter builds a store
 * id on a tap.
 */
package com.galdador.emkit.main.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.stores.StoreDetails;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own CategoriesListNotifier, so the fetch started in onCreateView reports back here.
 * Two areas of one layout take turns: categories_gridView_layout holds the category grid and
 * categories_items_layout holds the store list, and the code always sets one VISIBLE and the other
 * GONE together.
 */
public class EmkitCategoriesFragment extends Fragment implements CategoriesListNotifier {
    View v;
    GridView categories_gridView;
    RelativeLayout categories_gridView_layout, categories_items_layout;
    RecyclerView categories_recycler_view, atoz_categories_recycler;
    ListView atoz_categories_listview;
    TextView categories_text;
    String TAG = EmkitCategoriesFragment.class.getSimpleName();
    private EmkitInitialization eMkit;
    /**
     * Categories currently bound to the grid; replaced from categoriesList each time a grid
     * adapter is built.
     */
    ArrayList<Categories> categoriesArrayList = new ArrayList<>();
    LinearLayoutManager atoz_categories_layoutManager;
    LinearLayout indexLayout;
    /**
     * Upper-case first letter to ListView row position, rebuilt by getIndexList for each store
     * list and read when an index letter is tapped.
     */
    Map<String, Integer> mapIndex;
    /**
     * storeNames and tentIds are filled in step by processOfStores, so index i in one matches
     * index i in the other; both stay in collection order and are never sorted.
     */
    ArrayList<String> storeNames = new ArrayList<>();
    ArrayList<String> tentIds = new ArrayList<>();
    ArrayList<String> atoztentIds = new ArrayList<>();
    /**
     * Static, so the parsed list outlives this fragment instance; it is set either from the cache
     * or from the fetch callback.
     */
    public static CategoriesList categoriesList;
    /**
     * True when the last tapped category was the alphabetic one; read later by
     * StoresRecyclerAdapter clicks.
     */
    boolean atozfalg;
    /**
     * Maps each store's custom_metadata_1 to its title. Nothing in this class clears it, so
     * entries from earlier category taps stay in it.
     */
    HashMap<String, String> storesValue = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_categories_fragment, container, false);

        // Starts loading stores when none are cached, so the data may be in place by the time a
        // category is tapped; processOfStores does nothing while stores is still null.
        if(EmkitInitialization.stores == null){
            EmkitInstance.getInstance(getActivity()).onResumeStoresCall(getActivity());
        }
        categories_text = (TextView) v.findViewById(R.id.categories_text);
        categories_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        categories_gridView = (GridView) v.findViewById(R.id.categories_gridView);

        indexLayout = (LinearLayout) v.findViewById(R.id.side_index);
        categories_recycler_view = (RecyclerView) v.findViewById(R.id.categories_recycler_view);
        categories_recycler_view.setHasFixedSize(true);
        categories_recycler_view.setHasFixedSize(true);
        categories_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(),2));
        categories_recycler_view.setNestedScrollingEnabled(false);
        atoz_categories_recycler = (RecyclerView) v.findViewById(R.id.atoz_categories_recycler);

        categories_gridView_layout = (RelativeLayout) v.findViewById(R.id.categories_gridView_layout);
        categories_items_layout = (RelativeLayout) v.findViewById(R.id.categories_items_layout);

        atoz_categories_listview = (ListView) v.findViewById(R.id.atoz_categories_listview);
        atoz_categories_recycler.setHasFixedSize(true);
        atoz_categories_layoutManager = new LinearLayoutManager(getActivity());
        atoz_categories_recycler.setLayoutManager(atoz_categories_layoutManager);
        // With no cached categories, a progress dialog is shown and a fetch is started with this
        // fragment as listener, and onEmkitCategoriesListSuccess hides the dialog. With a cache,
        // the grid is filled at once through categoriesDataProcess.
        if (EmkitInitialization.emkitcategoriesList == null){
            EmkitProximityService.showProgressDlg();
            getEmkit(getActivity()).getCategoriesDetails(getActivity(), this, "");
        }else{
            categoriesList = EmkitInitialization.emkitcategoriesList;
            categoriesDataProcess();

        }


        // Tapping the store-list area switches back to the category grid, reversing the visibility
        // change made by a category tap.
        categories_items_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categories_gridView_layout.setVisibility(View.VISIBLE);
                categories_items_layout.setVisibility(View.GONE);
            }
        });

        return v;
    }

    /**
     * Maps each upper-cased first letter to the position of the first name that starts with it.
     * The map is a LinkedHashMap, so letters keep list order: ["Apple", "Avon", "bose"] gives
     * {A=0, B=2}. Empty names are skipped, because substring(0, 1) throws on an empty string.
     */
    private void getIndexList(ArrayList<String> storeNames) {
        Logger.i(TAG, "alex is checking index");
        mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < storeNames.size(); i++) {
            String store =  storeNames.get(i).toUpperCase();
            Logger.i(TAG, "alex is checking index1" + store);
            if (store.isEmpty()) {
                continue;
            }
            String index = store.substring(0, 1);

            if (mapIndex.get(index) == null) {
                Logger.i(TAG, "alex is checking index2" + index);
                mapIndex.put(index, i);
            }
        }
    }

    /**
     * Rebuilds the side index with one inflated letter view per mapIndex key, in the order
     * getIndexList stored them. It must run after getIndexList, because it reads mapIndex.
     */
    private void displayIndex() {
        indexLayout.removeAllViewsInLayout();
        List<String> indexList = new ArrayList<>(mapIndex.keySet());
        for (String index : indexList) {
            TextView textView = (TextView) getActivity().getLayoutInflater().inflate(
                    R.layout.emkit_categories_item_alphabet_layout, null);
            textView.setText(index);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped view is the letter TextView itself; its text is the key used to
                    // look up the row position.
                    TextView selectedIndex = (TextView) v.findViewById(R.id.tv_word);
                    Logger.i(TAG, "displayIndex is::"+selectedIndex.getText());
                   // Selects the first ListView row for the letter, then one second later scrolls
                   // the hidden recycler to the same position. Example: with {A=0, B=2}, tapping B
                   // selects row 2.
                   final int pos = mapIndex.get(selectedIndex.getText());
                    Logger.i(TAG, "displayIndex is1::"+pos);
                    atoz_categories_listview.setSelection(pos);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((LinearLayoutManager)atoz_categories_recycler.getLayoutManager()).scrollToPositionWithOffset(pos,0);
                        }
                    }, 1000);
                }
            });
            indexLayout.addView(textView);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                indexLayout.scrollBy(0,0);
            }
        }, 100);
    }

    /**
     * Wraps the raw JSON array under a "categories" key so Gson can map it onto CategoriesList.
     * The grid adapter is set only when the parsed list is non-empty. The result is kept in the
     * static categoriesList and is not written back to EmkitInitialization.emkitcategoriesList.
     */
    @Override
    public void onEmkitCategoriesListSuccess(String resultValue) {
        Logger.i(TAG, "onEmkitCategoriesListSuccess" + resultValue);
        EmkitProximityService.hideProgressDlg();
        if(resultValue != null && !resultValue.equals("")){
            JSONObject respValue = new JSONObject();
            // If the array fails to parse, the exception is swallowed and respValue stays an empty
            // object, which Gson still parses.
            try {
                respValue.put("categories",new JSONArray(resultValue));
            }catch (Exception e){

            }
            Gson gson = new Gson();
            categoriesList = gson.fromJson(respValue.toString(), CategoriesList.class);

            if(categoriesList.getCategories() != null && categoriesList.getCategories().size() > 0){
                Logger.i(TAG, "onEmkitCategoriesListSuccess size of categories" + categoriesList.getCategories().size());
                Logger.i(TAG, "onEmkitCategoriesListSuccess size of categories1" + categoriesList.getCategories().get(0).getCategoryImageUrl());
                categoriesArrayList = categoriesList.getCategories();
                Logger.i(TAG, "set adapter is calling");
                Categories_RecyclerView_Adapter niquoAdRecyclerView_adapter = new Categories_RecyclerView_Adapter(getActivity(), categoriesArrayList);
                categories_recycler_view.setAdapter(niquoAdRecyclerView_adapter);
            }
        }
    }

    @Override
    public void onEmkitCategoriesListFailure() {

    }

    /**
     * Holds the name, image and clickable container of one category cell; the name font is set
     * once per holder, not on every bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView emkit_categories_name;
        ImageView emkit_categories_img;
        RelativeLayout catagory_layout;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            emkit_categories_name = (TextView) itemView.findViewById(R.id.emkit_categories_name);
            emkit_categories_img = (ImageView) itemView.findViewById(R.id.emkit_categories_img);
            catagory_layout = (RelativeLayout) itemView.findViewById(R.id.catagory_layout);
            emkit_categories_name.setTypeface(EmVendorUtility.AveniNextLTProMedium);

        }
    }

    /**
     * Binds categories to grid cells; a tap on a cell opens that category's store list.
     */
    public class Categories_RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        ArrayList<Categories> categoriesArrayList = new ArrayList<>();
        private Context mContext;

        public Categories_RecyclerView_Adapter(Context mContext, ArrayList<Categories> categoriesArrayList) {
            this.mContext = mContext;
            this.categoriesArrayList = categoriesArrayList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return categoriesArrayList !=null ? categoriesArrayList.size() :0;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder niquoAdViewHolder, final int i) {

            // Picasso loads an image only when the URL is non-null and non-empty; otherwise the
            // ImageView is left untouched.
            if(categoriesArrayList.get(i).getCategoryImageUrl() != null && !categoriesArrayList.get(i).getCategoryImageUrl().equals("")){
                Picasso.with(mContext)
                        .load(categoriesArrayList.get(i).getCategoryImageUrl())
                        .into(niquoAdViewHolder.emkit_categories_img);
            }
            niquoAdViewHolder.emkit_categories_name.setText(categoriesArrayList.get(i).getCategoryName());

            niquoAdViewHolder.catagory_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switches from the grid to the store list, fills the list for the tapped
                    // category's id, then shows the category name as the header. i is the position
                    // at bind time, captured as final.
                    categories_gridView_layout.setVisibility(View.GONE);
                    categories_items_layout.setVisibility(View.VISIBLE);
                    processOfStores(categoriesArrayList.get(i).getCategoryId());
                    categories_text.setText(categoriesArrayList.get(i).getCategoryName());
                }
            });
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflates one cell against the parent without attaching it; the RecyclerView attaches
            // it itself.
            ViewGroup mainGroup = (ViewGroup) mInflater.inflate(R.layout.emkit_categories_grid, viewGroup, false);
            RecyclerViewHolder listHolder = new RecyclerViewHolder(mainGroup);
            return listHolder;
        }

    }

    /**
     * Fills the grid from the static categoriesList and does nothing if that list is null or
     * empty; onCreateView uses it when categories were already cached.
     */
    public void categoriesDataProcess() {

        if (categoriesList !=null && categoriesList.getCategories()!= null && categoriesList.getCategories().size() > 0) {
            Logger.i(TAG, "onEmkitCategoriesListSuccess size of categories" + categoriesList.getCategories().size());
            Logger.i(TAG, "onEmkitCategoriesListSuccess size of categories1" + categoriesList.getCategories().get(0).getCategoryImageUrl());
            categoriesArrayList = categoriesList.getCategories();
            Logger.i(TAG, "set adapter is calling");
            Categories_RecyclerView_Adapter niquoAdRecyclerView_adapter = new Categories_RecyclerView_Adapter(getActivity(), categoriesArrayList);
            categories_recycler_view.setAdapter(niquoAdRecyclerView_adapter);

        }
    }

    /**
     * Gets the shared EmkitInitialization through EmkitInstance and also keeps it in eMkit.
     */
    private EmkitInitialization getEmkit(Context context) {
        eMkit = EmkitInstance.getInstance(
                context);
        return eMkit;
    }

    /**
     * Rebuilds the store list for one category id. The alphabetic id
     * (R.string.emkit_alphabetic_catId) takes every store whose poi_category_name is the general
     * category. Any other id takes only general stores whose poi_multi_categories contain that id.
     * Each match adds one holder plus one entry to storeNames and one to tentIds, so all three
     * stay the same length. Nothing is shown or changed on screen when EmkitInitialization.stores
     * is null.
     */
    public void processOfStores(String catId) {


        ArrayList<EmkitCategoiresAtoZHolder> emkitCategoiresAtoZHolders = new ArrayList<>();
        // storeNames is initialized at its declaration, so this branch always runs and each call
        // starts with the name and id lists empty.
        if(storeNames != null){
            storeNames.clear();
            tentIds.clear();
            atoztentIds.clear();
        }
        StoreDetails stores = EmkitInitialization.stores;
        if(stores != null){

            if(catId.equals(getResources().getString(R.string.emkit_alphabetic_catId))){
                atozfalg = true;
                if(emkitCategoiresAtoZHolders != null){
                    emkitCategoiresAtoZHolders.clear();
                }
                if(stores.getDirectory() != null && stores.getDirectory().size() > 0){
                    for(int i=0;i<stores.getDirectory().size() ;i++){
                        if(stores.getDirectory().get(i).getPoi_list() != null && stores.getDirectory().get(i).getPoi_list().size() > 0){

                            for(int j=0;j<stores.getDirectory().get(i).getPoi_list().size();j++){
                                if(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_category_name().equals(getString(R.string.emkit_category_general))){
                                    EmkitCategoiresAtoZHolder atoZHolders = new EmkitCategoiresAtoZHolder();
                                    emkitCategoiresAtoZHolders.add(atoZHolders);
                                    // The holder's id and the storesValue key both come from
                                    // custom_metadata_1; the deep link later uses this id.
                                    atoZHolders.setId(stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1());
                                    storesValue.put(stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1(), stores.getDirectory().get(i).getPoi_list().get(j).getPoi_title());
                                    // Trims the title and upper-cases its first letter for
                                    // display, so "  zara " becomes "Zara". A title that is empty
                                    // after trimming goes into storeNames as "", while the holder
                                    // gets the untrimmed title.
                                    String storename = stores.getDirectory().get(i).getPoi_list().get(j).getPoi_title().trim();
                                    if(storename != null && !storename.equals("") && storename.length() > 0){
                                        String cap = storename.substring(0, 1).toUpperCase() + storename.substring(1);
                                        storeNames.add(cap);
                                        atoZHolders.setName(cap);
                                    }else{
                                        storeNames.add(storename);
                                        atoZHolders.setName(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_title());
                                    }
                                    tentIds.add(stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1());
                                }

                            }
                        }
                    }
                }
            }else{
                atozfalg = false;
                if(stores.getDirectory() != null && stores.getDirectory().size() > 0){
                    for(int i=0;i<stores.getDirectory().size() ;i++){
                        if(stores.getDirectory().get(i).getPoi_list() != null && stores.getDirectory().get(i).getPoi_list().size() > 0){

                            for(int j=0;j<stores.getDirectory().get(i).getPoi_list().size();j++){
                                if(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_category_name().equals(getString(R.string.emkit_category_general))){

                                    if(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_multi_categories() != null && stores.getDirectory().get(i).getPoi_list().get(j).getPoi_multi_categories().size() > 0){

                                        // Every entry of poi_multi_categories is checked, so a
                                        // store listing the same id twice is added twice.
                                        for(int k=0;k<stores.getDirectory().get(i).getPoi_list().get(j).getPoi_multi_categories().size();k++){

                                            if(catId.equals(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_multi_categories().get(k).getCategory_id())){
                                                storesValue.put(stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1(), stores.getDirectory().get(i).getPoi_list().get(j).getPoi_title());
                                                EmkitCategoiresAtoZHolder atoZHolders = new EmkitCategoiresAtoZHolder();
                                                emkitCategoiresAtoZHolders.add(atoZHolders);
                                                atoZHolders.setId(stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1());
                                                String storename = stores.getDirectory().get(i).getPoi_list().get(j).getPoi_title().trim();
                                                if(storename != null && !storename.equals("") && storename.length() > 0){
                                                    String cap = storename.substring(0, 1).toUpperCase() + storename.substring(1);
                                                    storeNames.add(cap);
                                                    atoZHolders.setName(cap);
                                                }else{
                                                    storeNames.add(storename);
                                                    atoZHolders.setName(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_title());
                                                }
                                                tentIds.add(stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1());
                                            }
                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            }
            // A non-empty result is shown; otherwise the recycler, the list and the index are all
            // hidden.
            if(storeNames != null && storeNames.size() >0){
                Logger.i(TAG, "processOfStores is::"+storeNames.size());
                // Only the holders are sorted, using atoZComparator, while storeNames and tentIds
                // keep collection order. After this, a holder's position need not match the same
                // position in those lists.
                Collections.sort(emkitCategoiresAtoZHolders,EmkitCategoiresAtoZHolder.atoZComparator);
                // The recycler adapter is set from the unsorted lists and then hidden; the
                // ListView, which reads the sorted holders, is the one shown.
                StoresRecyclerAdapter storesRecyclerAdapter = new StoresRecyclerAdapter(getActivity(),storeNames, tentIds);
                atoz_categories_recycler.setAdapter(storesRecyclerAdapter);
                atoz_categories_recycler.setVisibility(View.GONE);

                CategoriesListAdapter adapter = new CategoriesListAdapter(getActivity(), storeNames,tentIds,emkitCategoiresAtoZHolders);
                atoz_categories_listview.setAdapter(adapter);
                // Sizes the ListView to its full content; this must come after setAdapter, because
                // the measuring reads rows from the adapter.
                setListViewHeightBasedOnChildren(atoz_categories_listview);

                atoz_categories_listview.setVisibility(View.VISIBLE);

                indexLayout.setVisibility(View.VISIBLE);
                indexLayout.removeAllViews();
                Logger.i(TAG, "alex is checking index");
                Logger.i(TAG, "alex is checking index1");
                if(emkitCategoiresAtoZHolders != null && emkitCategoiresAtoZHolders.size() > 0) {
                    Logger.i(TAG, "alex is checking index2");
                    // The index is built from the sorted holder names, so each letter's position
                    // points at a row of the ListView.
                    ArrayList<String> store = new ArrayList<>();
                    for (int i = 0; i < emkitCategoiresAtoZHolders.size(); i++) {
                        store.add(emkitCategoiresAtoZHolders.get(i).getName());
                    }
                    if(store != null && store.size() > 0){
                        Logger.i(TAG, "alex is checking index3");
                        getIndexList(store);

                        displayIndex();

                    }

                }


            }else{
                atoz_categories_recycler.setVisibility(View.GONE);
                indexLayout.setVisibility(View.GONE);
                atoz_categories_listview.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Sets a ListView's height to the sum of its measured rows, so every row fits in it. Each row
     * is measured with the width spec from EmVendorUtility.listRowWidthSpec and an UNSPECIFIED
     * height, so it reports its full height. Example: three rows of 100 px with a 2 px divider
     * give 50 + 300 + 2 × 2 = 354.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int desiredWidth = EmVendorUtility.listRowWidthSpec(listView);
        // Starts at 50 px, which is added on top of the measured rows.
        int totalHeight = 50;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row's view is passed back in as convertView; with an adapter that
            // reuses it, the same view is measured for every row.
            view = listAdapter.getView(i, view, listView);
            // The view for row 0 gets explicit layout params before measuring; a reused view keeps
            // them for later rows.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, count - 1 dividers in all.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    /**
     * Binds store names to rows. Each tap opens the store through the format in
     * R.string.emkit_deeplink_app, filled with "Stores Details/" plus an id.
     */
    public class StoresRecyclerAdapter extends RecyclerView.Adapter<StoresRecyclerAdapter.ViewHolder> {

        private Activity activity;

        ArrayList<String> storeNames;
        ArrayList<String> tentIds;


        public StoresRecyclerAdapter(Activity activity, ArrayList<String> storeNames, ArrayList<String> tentIds) {
            this.storeNames = storeNames;
            this.activity = activity;
            this.tentIds = tentIds;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emkit_categories_items_recycler, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(StoresRecyclerAdapter.ViewHolder viewHolder, final int i) {
            viewHolder.categories_text.setText(storeNames.get(i));
            viewHolder.categories_text_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For the alphabetic list, the id passed on is getStoreIdProcess of the row's
                    // name; otherwise it is the tentIds entry at the same position.
                    if(atozfalg){
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app), "Stores Details/" +getStoreIdProcess(storeNames.get(i)))));
                        startActivity(deeplinkIntent);
                    }else{
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app),"Stores Details/"+ tentIds.get(i))));
                        startActivity(deeplinkIntent);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // storeNames and tentIds have equal size, so tentIds.get(i) stays in range for every
            // bound row.
            return storeNames.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView categories_text;
            LinearLayout categories_text_layout;
            ImageView back_arrow;

            public ViewHolder(View view) {
                super(view);
                categories_text = (TextView) view.findViewById(R.id.categories_text);
                categories_text_layout = (LinearLayout) view.findViewById(R.id.categories_text_layout);

                categories_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            }
        }
    }
    /**
     * Backs the visible store ListView. Its count comes from stores, but each row reads
     * emkitCategoiresAtoZHolders, which processOfStores fills to the same length.
     */
    public class CategoriesListAdapter extends BaseAdapter {
        private Context mContext;
        ArrayList<String> stores;
        ArrayList<String> tentId;
        ArrayList<EmkitCategoiresAtoZHolder> emkitCategoiresAtoZHolders;
        public CategoriesListAdapter(Context c, ArrayList<String> stores, ArrayList<String> tentId, ArrayList<EmkitCategoiresAtoZHolder> emkitCategoiresAtoZHolders) {
            mContext = c;
            this.stores = stores;
            this.tentId = tentId;
            this.emkitCategoiresAtoZHolders = emkitCategoiresAtoZHolders;
        }

        public int getCount() {
            return stores.size();
        }

        public Object getItem(int position) {
            return stores.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(final int i, View convertView, ViewGroup parent) {


            // A recycled row view is reused, but its child views are looked up and its click
            // listener replaced on every call, so the row acts on the current position.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.emkit_categories_items_recycler, null);

            }

            TextView categories_text = (TextView) convertView.findViewById(R.id.categories_text);
            categories_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            LinearLayout categories_text_layout = (LinearLayout) convertView.findViewById(R.id.categories_text_layout);

            categories_text.setText(emkitCategoiresAtoZHolders.get(i).getName());

            categories_text_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The log reads the fragment's unsorted storeNames entry at i, while the
                    // intent uses the holder's id, which follows the sorted order shown in the
                    // row.
                    Logger.i(TAG, "the tent id is::"+getStoreIdProcess(storeNames.get(i)));
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                    deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app), "Stores Details/" +emkitCategoiresAtoZHolders.get(i).getId())));
                    startActivity(deeplinkIntent);


                }
            });

            return convertView;
        }



    }
    /**
     * Searches the storesValue keys for one equal to value. A matching key equals value, and with
     * no match res stays value, so the result is always equal to the input.
     */
    private String getStoreIdProcess(String value) {
        Logger.i(TAG, "getStoreIdProcess:::"+value);
        String res = value;
        if(storesValue != null && storesValue.size() > 0){
            for (Map.Entry<String,String> entry : storesValue.entrySet()) {
               if(entry.getKey().equals(value)){
                   Logger.i(TAG, "getStoreIdProcess1:::"+entry.getKey());
                   res =  entry.getKey();
                   break;
               }
            }
        }
        Logger.i(TAG, "getStoreIdProcess2:::"+res);
      return res;
    }
}
