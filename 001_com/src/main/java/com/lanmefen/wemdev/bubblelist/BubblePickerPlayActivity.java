/*
 * Runs a bubble-picker flow where the user picks categories of one type and then stores (POIs)
 * within them, and finally saves the chosen stores as favourites. onCreate gets top categories,
 * categories and store details either from the static caches in EmkitInitialization or through the
 * kit's async callbacks, and the loading path ends in processofcategories("Play"). That method
 * fills fullbubbleItemslist; getallarraylis cuts it into pages of 15 and loadBubble draws one
 * page. The Next button moves from the category step to processofPois, and on Submit processofNext
 * sends the favourites request. Selections live in Globalclass.selectedCatitems and
 * selectedPoiitems, and paging lives in statrtPos.
 */
package com.lanmefen.wemdev.bubblelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.categories.CategoriesListNotifier;
import com.galdador.emkit.main.categories.TopCategoriesList;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavList;
import com.galdador.emkit.main.stores.StoreDetails;
import com.galdador.emkit.main.stores.StoreMapDetails;
import com.galdador.emkit.main.stores.StoresListNotifier;
import com.galdador.emkit.main.umberco.holders.EmkitStores;
import com.google.gson.Gson;
import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;
import com.igalata.bubblepicker.rendering.BubblePicker;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.asynctask.TopStoryCategoriesAsyncTask;
import com.lanmefen.wemdev.notifiers.CategoriesTopStoriesNotifier;
import com.lanmefen.wemdev.tutorials.TutorialsActivity;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class BubblePickerPlayActivity extends Activity implements StoresListNotifier, CategoriesListNotifier, EmkitFavouriteStoresPoiListNotifier, CategoriesTopStoriesNotifier {
    /**
     * Null until the first loadBubble call; onEmkitCategoriesListSuccess treats a non-null value
     * as the sign that a step has already been drawn.
     */
    BubblePicker bubblePicker;
    /**
     * Items of the current step, either categories or POIs; processofcategories and processofPois
     * clear and rebuild it before paging.
     */
    ArrayList<BubbleItemlist> fullbubbleItemslist = new ArrayList<>();
    TextView msg_textView;
    Button next;
    /**
     * Start index of the next page that the see-more button shows. getallarraylis keys pages by
     * multiples of 15, so the lookup finds a page only while this stays such a multiple.
     */
    int statrtPos = 0;
    FrameLayout bubble_frame;
    int position = 1;
    /**
     * PickerItems of the page now shown; the adapter created in loadBubble reads this field, and
     * each loadBubble call replaces it.
     */
    ArrayList<PickerItem> itemArrayList;
    TextView headertext;
    public ImageView play_imageview, eat_imageview;
    Button seemore;
    int totalBubbleCount;
    /**
     * Category and store data shared by processofcategories and processofPois, copied from the
     * kit's caches or parsed from callback responses.
     */
    public static CategoriesList categoriesList;
    public static StoreDetails stores;
    /**
     * Each of these arrays has one element; loadBubble passes element 0 of each to the PickerItem
     * constructor.
     */
    int[] colors = {Color.parseColor("#ebdbc2")};
    int[] colors1 = {Color.parseColor("#000000")};
    int[] colors2 = {Color.parseColor("#ff0000")};
    /**
     * Selection mode passed to loadBubble; it is "categories" or "poi" after a step has been
     * drawn, and loadBubble treats every value other than "categories" as POI selection.
     */
    String where = "cat";
    /**
     * Current step, compared against string resources; processofNext moves shop to eat, eat to
     * play, and play to submitting favourites.
     */
    String whereCat = "";
    /**
     * POI titles already added by processofPois, so a store matching several selected categories
     * appears only once; onCreate and processofNext empty it.
     */
    ArrayList<String> duplicates = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble_new_view);
        whereCat = getString(R.string.playcategory);
        AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Play Step1");
        totalBubbleCount = 14;
        seemore = (Button) findViewById(R.id.seemore);
        next = (Button) findViewById(R.id.submit);
        bubble_frame = (FrameLayout) findViewById(R.id.bubble_frame);
        eat_imageview = (ImageView) findViewById(R.id.eat_imageview);
        play_imageview = (ImageView) findViewById(R.id.play_imageview);
        msg_textView = (TextView) findViewById(R.id.msg_textView);
        headertext = (TextView) findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_play));
        next.setText(getString(R.string.bubble_next));
        play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
        eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
        msg_textView.setText(getString(R.string.bubbleplaytext));
        msg_textView.setTypeface(Utility.AveniNextLTProRegular);
        seemore.setTypeface(Utility.AveniNextLTProRegular);
        next.setTypeface(Utility.AveniNextLTProRegular);
        headertext.setTypeface(Utility.AvenirNextLTProDemi);


        //checking for top categories of stories API calling or not
        if (EmkitInitialization.emkitTopcategoriesList == null) {
            TopStoryCategoriesAsyncTask topStoriesTask = new TopStoryCategoriesAsyncTask(this, this);
            topStoriesTask.execute();
        }


        //checking the stored local categories list object is available or not, if not calling from server
        if (EmkitInitialization.emkitcategoriesList == null) {
            // When categories must be fetched, drawing waits on the store path, so if top
            // categories are already cached it is started here with a null response, which skips
            // parsing.
            EmkitInstance.getInstance(getApplicationContext()).getCategoriesDetails(this, this, "");
            if (EmkitInitialization.emkitTopcategoriesList != null) {
                categoriesTopStoriesSuccess(null);
            }
        } else {
            categoriesList = EmkitInitialization.emkitcategoriesList;

            //checking the stored local Stores list object is available or not, if not calling from server
            if (EmkitInitialization.stores == null) {
                // Hidden again in onEmkitStoresListSuccess or onEmkitStoresListFailure.
                EmkitProximityService.showProgressDlg();
                EmkitInstance.getInstance(getApplicationContext()).getStoreDetails(this, this, getResources().getString(R.string.emkit_locationId), true);
            } else {
                stores = EmkitInitialization.stores;
                processofcategories("Play");
            }
        }


        if (duplicates != null) {
            duplicates.clear();
        }

        seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Play Step2");
                // Pages are rebuilt from the current list on each click. With 40 items,
                // processofcategories draws page 0 and sets statrtPos to 15. The first click draws
                // items 15–29, and since 40-15=25 is at least 16, statrtPos becomes 30. The second
                // click draws items 30–39, and since 40-30=10 is under 16, the button is hidden.
                HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
                // Null when statrtPos is not a page key; loadBubble then draws an empty picker.
                List<BubbleItemlist> current = dictMap.get(statrtPos);
                loadBubble(current, where);
                position = position++;
                if (fullbubbleItemslist.size() - statrtPos < 16) {
                    seemore.setVisibility(View.INVISIBLE);
                } else {
                    statrtPos = statrtPos + 15;
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit path runs only when the label equals the literal "Submit", so the
                // bubble_submit string has to read exactly that.
                if (next.getText().toString().equals("Submit")) {
                    processofNext();
                } else {
                    if (whereCat.equals(getString(R.string.shopcategory))) {
                        msg_textView.setText(getString(R.string.bubbleshopsubtext));
                    }

                    // With categories chosen, the flow switches to the POI step and the label
                    // becomes submit. statrtPos is reset so processofPois draws page 0 and then
                    // moves it to 15. With nothing chosen, processofNext skips straight to the
                    // next category type.
                    if (Globalclass.selectedCatitems != null && Globalclass.selectedCatitems.size() > 0) {
                        seemore.setVisibility(View.VISIBLE);
                        BubblePickerPlayActivity.this.next.setText(getString(R.string.bubble_submit));
                        statrtPos = 0;
                        processofPois();
                    } else {
                        processofNext();
                    }
                }

            }
        });
    }


    /**
     * Clears the per-step state, then either loads the next category type or, on the play step,
     * submits the selected POIs. Globalclass.selectedCatitems must be non-null here because it is
     * cleared without a check.
     */
    public void processofNext() {
        if (duplicates != null) {
            duplicates.clear();
        }
        BubblePickerPlayActivity.this.seemore.setVisibility(View.VISIBLE);
        Globalclass.selectedCatitems.clear();
        statrtPos = 0;
        if (whereCat.equals(getString(R.string.shopcategory))) {
            BubblePickerPlayActivity.this.next.setText(getString(R.string.bubble_next));
            headertext.setText(getResources().getString(R.string.bubble_eat));
            eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
            // whereCat is updated before the list is rebuilt, so the next Next click follows the
            // eat-to-play branch.
            whereCat = getString(R.string.eatcategory);
            processofcategories(getString(R.string.eatcategory));
            msg_textView.setText(getString(R.string.bubbleeattext));
        } else if (whereCat.equals(getString(R.string.eatcategory))) {
            BubblePickerPlayActivity.this.next.setText(getString(R.string.bubble_next));
            headertext.setText(getResources().getString(R.string.bubble_play));
            msg_textView.setText(getString(R.string.bubbleplaytext));
            play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
            whereCat = getString(R.string.playcategory);
            processofcategories(getString(R.string.playcategory));
        } else if (whereCat.equals(getString(R.string.playcategory))) {
            if (Globalclass.selectedPoiitems != null && Globalclass.selectedPoiitems.size() > 0) {
                Logger.i("", "the total fav item is::" + Globalclass.selectedPoiitems.size());
                // Each selected POI id becomes one entry with favourite status "1". Gson turns the
                // list into a JSON array body, and the result arrives in
                // onEmkitFavouriteStoresPoiListSuccess or onEmkitFavouriteStoresPoiListFailure.
                ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<>();
                for (int i = 0; i < Globalclass.selectedPoiitems.size(); i++) {
                    EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                    emkitstoresFavList.setPoiId(Globalclass.selectedPoiitems.get(i));
                    emkitstoresFavList.setFavoriteStatus("1");
                    storesFavList.add(emkitstoresFavList);
                }

                Gson gson = new Gson();
                String bodyJson = gson.toJson(storesFavList);
                Logger.i("", "the Bubbles of body json is 0000 " + bodyJson);
                sendingAppboyProperties(Globalclass.selectedPoiitems);
                EmkitInstance.getInstance(BubblePickerPlayActivity.this).getStoreFavPoiList(BubblePickerPlayActivity.this, BubblePickerPlayActivity.this, bodyJson);
            } else {
                // With no POI selected, nothing is sent and the flow goes directly to navigation.
                navigationProcess();
            }
        }
    }

    public void processofBack() {

    }


    @Override
    public void onEmkitStoresListSuccess(String response) {
        Logger.i("", "onEmkitStoresListSuccess" + response);
        EmkitProximityService.hideProgressDlg();
        Gson gson = new Gson();
        if (response != null && !response.equals("")) {
            stores = gson.fromJson(response, StoreDetails.class);
            processofcategories("Play");
        }
    }

    @Override
    public void onEmkitStoresListFailure() {
        EmkitProximityService.hideProgressDlg();
        // On failure the categories are still drawn, using whatever stores holds; if it is null,
        // processofPois later yields no items.
        processofcategories("Play");
    }

    @Override
    public void onEmkitCategoriesListSuccess(String response) {
        // The kit has cached the categories. A Play step already drawn without them is drawn again.
        categoriesList = EmkitInitialization.emkitcategoriesList;
        // When nothing has been drawn yet, the categories are picked up when processofcategories
        // runs from the store-loading path.
        if (bubblePicker != null) {
            seemore.setVisibility(View.VISIBLE);
            statrtPos = 0;
            processofcategories("Play");
        }
    }

    @Override
    public void categoriesTopStoriesSuccess(String response) {
        Logger.i("BuubleShop", "onEmkitCategoriesListSuccess" + response);

        // The response is a bare JSON array, so it is wrapped under the key "topcategories" to
        // match TopCategoriesList. If the array fails to parse, the trace is printed and an empty
        // object is mapped.
        if (response != null && !response.equals("")) {
            JSONObject responseJson = new JSONObject();
            try {
                responseJson.put("topcategories", new JSONArray(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            EmkitInitialization.emkitTopcategoriesList = gson.fromJson(responseJson.toString(), TopCategoriesList.class);
        }
        //checking the stored local Stores list object is available or not, if not calling from server
        if (EmkitInitialization.stores == null) {
            EmkitProximityService.showProgressDlg();
            EmkitInstance.getInstance(getApplicationContext()).getStoreDetails(this, this, getResources().getString(R.string.emkit_locationId), true);
        } else {
            stores = EmkitInitialization.stores;
            processofcategories("Play");
        }
    }

    @Override
    public void categoriesTopStoriesFailure() {

    }

    /**
     * Keeps only categories whose type equals categoryName exactly. Each category id is stored as
     * poiId too, because loadBubble uses poiId as the bubble id that onBubbleSelected adds to
     * selectedCatitems.
     */
    void processofcategories(String categoryName) {
        if (fullbubbleItemslist != null) {
            fullbubbleItemslist.clear();
        }
        if (categoriesList != null) {
            if (categoriesList.getCategories() != null && categoriesList.getCategories().size() > 0) {
                for (int i = 0; i < categoriesList.getCategories().size(); i++) {
                    if (categoriesList.getCategories().get(i) != null && categoriesList.getCategories().get(i).getCategoryType() != null && !categoriesList.getCategories().get(i).getCategoryType().equals("") && categoriesList.getCategories().get(i).getCategoryType().equals(categoryName)) {
                        BubbleItemlist bubbleItemlist = new BubbleItemlist();
                        bubbleItemlist.setMaincategory_id(categoriesList.getCategories().get(i).getCategoryId());
                        bubbleItemlist.setPoiId(categoriesList.getCategories().get(i).getCategoryId());
                        bubbleItemlist.setPoititle(categoriesList.getCategories().get(i).getCategoryName());
                        fullbubbleItemslist.add(bubbleItemlist);
                    }
                }
            }
        }


        // A single page holds 15 items. With 15 items the button is hidden; with 16 it stays
        // visible and the second page holds one item.
        if (fullbubbleItemslist.size() < 16)
            seemore.setVisibility(View.INVISIBLE);

        // A single matching category is selected automatically and the flow jumps to the POI step,
        // so the category picker is never shown.
        if (fullbubbleItemslist.size() == 1) {
            seemore.setVisibility(View.VISIBLE);
            BubblePickerPlayActivity.this.next.setText(getString(R.string.bubble_submit));
            statrtPos = 0;
            Globalclass.selectedCatitems.add(fullbubbleItemslist.get(0).getPoiId());
            processofPois();
        } else {

            HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
            List<BubbleItemlist> current = dictMap.get(0);
            where = "categories";
            loadBubble(current, where);
            // Page 0 is on screen, so the see-more button's first click continues at index 15.
            statrtPos = 15;
            position = position++;
        }
    }


    /**
     * True only if a store with this exact name is multi-category, lists nodeId among its tenant
     * categories, and its node id appears in any top category's top-stores list. Searching stops
     * with false at the first same-named store that lists nodeId but is not a top store. Needs
     * emkitStoresList to be non-null; without loaded top categories it returns false.
     */
    boolean isTopStore(String storeName, String nodeId) {
        if (EmkitInitialization.emkitTopcategoriesList == null || EmkitInitialization.emkitTopcategoriesList.getTopcategories() == null) {
            return false;
        }
        // This local list shadows the static stores field; it comes from the kit's cached store
        // list, not from StoreDetails.
        ArrayList<EmkitStores> stores = EmkitInitialization.emkitStoresList.getEmkitStores();
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).getNodeName().equals(storeName)) {
                if (stores.get(i).getTenantCategory() != null && stores.get(i).isMultiCategory()) {
                    ArrayList<String> catList = stores.get(i).TenantCategoryList();
                    for (int k = 0; k < catList.size(); k++) {
                        if (catList.get(k).equals(nodeId)) {
                            for (int q = 0; q < EmkitInitialization.emkitTopcategoriesList.getTopcategories().size(); q++) {
                                ArrayList<String> topStoresList = EmkitInitialization.emkitTopcategoriesList.getTopcategories().get(q).getTopStoresList();
                                for (int r = 0; r < topStoresList.size(); r++) {
                                    if (topStoresList.get(r).equals(stores.get(i).getNodeId())) {
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * For each selected category id, scans every POI of every directory map and collects POIs
     * whose multi-category list holds that id. Dedupe uses titles, so two POIs with the same title
     * and different ids keep only the first. Integer.parseInt throws on a non-numeric ordinal,
     * while a null or empty ordinal becomes 0.
     */
    void processofPois() {
        if (fullbubbleItemslist != null) {
            fullbubbleItemslist.clear();
        }
        if (Globalclass.selectedCatitems != null && Globalclass.selectedCatitems.size() > 0) {
            if (stores != null) {
                for (int m = 0; m < Globalclass.selectedCatitems.size(); m++) {
                    ArrayList<StoreMapDetails> maps = stores.getDirectory();
                    for (int i = 0; i < maps.size(); i++) {
                        if (maps.get(i).getPoi_list() != null && maps.get(i).getPoi_list().size() > 0) {
                            for (int k = 0; k < maps.get(i).getPoi_list().size(); k++) {
                                if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories() != null && maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size() > 0) {
                                    for (int l = 0; l < maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size(); l++) {
                                        if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories().get(l).getCategory_id().equals(Globalclass.selectedCatitems.get(m))) {
                                            if (!duplicates.contains(maps.get(i).getPoi_list().get(k).getPoi_title())) {
                                                duplicates.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                                                BubbleItemlist bubbleItemlist = new BubbleItemlist();
                                                bubbleItemlist.setPoiId(maps.get(i).getPoi_list().get(k).getPoi_id());
                                                bubbleItemlist.setPoititle(maps.get(i).getPoi_list().get(k).getPoi_title());
                                                if (maps.get(i).getPoi_list().get(k).getOrdinal_number() != null && !maps.get(i).getPoi_list().get(k).getOrdinal_number().equals(""))
                                                    bubbleItemlist.setPoiordinalnumber(Integer.parseInt(maps.get(i).getPoi_list().get(k).getOrdinal_number()));
                                                else
                                                    bubbleItemlist.setPoiordinalnumber(0);

                                                // A POI is tagged with the first selected category
                                                // it matches. If "X" matches both A and B in the
                                                // selection [A, B], it is added once, under A.
                                                bubbleItemlist.setMaincategory_id(Globalclass.selectedCatitems.get(m));
                                                if (isTopStore(bubbleItemlist.getPoititle(), Globalclass.selectedCatitems.get(m))) {
                                                    // Top stores go to the front so they land on page 0.
                                                    // Each later top store is placed before earlier
                                                    // ones, so finding T1 then T2 gives [T2, T1, ...].
                                                    fullbubbleItemslist.add(0, bubbleItemlist);
                                                } else {
                                                    fullbubbleItemslist.add(bubbleItemlist);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        if (fullbubbleItemslist.size() < 16)
            seemore.setVisibility(View.INVISIBLE);

        HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
        List<BubbleItemlist> current = dictMap.get(0);
        where = "poi";
        loadBubble(current, where);
        // Callers reset statrtPos to 0 first, so page 0 is shown and the next see-more click
        // continues at 15.
        statrtPos = statrtPos + 15;
        position = position++;
    }

    /**
     * Cuts the list into consecutive slices of up to 15, keyed by start index. With 32 items the
     * keys are 0 (items 0–14), 15 (15–29) and 30 (30–31). An empty list gives an empty map. The
     * slices are subList views of the passed list, which is why callers rebuild the map from the
     * current list rather than keeping it.
     */
    public HashMap<Integer, List<BubbleItemlist>> getallarraylis(ArrayList<BubbleItemlist> fullbubbleItemslist) {
        HashMap<Integer, List<BubbleItemlist>> dictMap = new HashMap<Integer, List<BubbleItemlist>>();
        int i, increment = 15;
        for (i = 0; i < fullbubbleItemslist.size(); i += increment) {
            List<BubbleItemlist> sub = fullbubbleItemslist.subList(i, Math.min(fullbubbleItemslist.size(), i + increment));
            Log.d("Item", "" + sub.size());
            dictMap.put(i, sub);
        }

        return dictMap;
    }

    @Override
    public void onEmkitCategoriesListFailure() {
        Logger.i("BuubleShop", "onEmkitCategoriesListFailure");
    }

    /**
     * Turns each item into a PickerItem with poiId as its id and poititle as its title. It then
     * replaces the frame's content with a newly inflated picker, so only one picker exists at a
     * time.
     */
    public void loadBubble(final List<BubbleItemlist> fullbubbleItemslist, final String from) {
        Logger.i("", "the from is::" + from);
        itemArrayList = new ArrayList<>();
        if (fullbubbleItemslist != null) {
            for (int i = 0; i < fullbubbleItemslist.size(); i++) {
                PickerItem item;
                item = new PickerItem(fullbubbleItemslist.get(i).getPoiId(), fullbubbleItemslist.get(i).getPoititle(), null, true, colors[0], colors2[0], null, 1f, Utility.AveniNextLTProRegular, colors1[0], 40f, null, false);
                itemArrayList.add(item);
            }
        }

        bubble_frame.removeAllViews();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View to_add = inflater.inflate(R.layout.inflate_layout_bubble, null);
        bubblePicker = (BubblePicker) to_add.findViewById(R.id.picker);
        bubblePicker.setItems(itemArrayList);

        bubblePicker.setAdapter(new BubblePickerAdapter() {
            @Override
            public int getTotalCount() {
                return itemArrayList.size();
            }

            @NotNull
            @Override
            public PickerItem getItem(int position) {
                // The adapter creates fresh, unselected items with fixed colours, so a redrawn
                // page shows no earlier selection. The Globalclass lists still keep what was
                // chosen on earlier pages.
                PickerItem item = new PickerItem();
                item.setId(itemArrayList.get(position).getId());
                item.setSelected(false);
                item.setTitle(itemArrayList.get(position).getTitle());
                item.setColor(Color.parseColor("#ebdbc2"));
                item.setTextColor(ContextCompat.getColor(BubblePickerPlayActivity.this, android.R.color.black));
                item.setBackgroundImage(ContextCompat.getDrawable(BubblePickerPlayActivity.this, R.drawable.greenbubble));
                item.setSelectedcolor(Color.parseColor("#ffffff"));
                return item;
            }

        });

        bubblePicker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(PickerItem item) {
                // from is fixed for each drawn page. Category ids are added without a duplicate
                // check, while POI ids are added only if absent. Deselecting removes one
                // occurrence of the id.
                if (from.equals("categories")) {
                    Globalclass.selectedCatitems.add(item.getId());
                } else {
                    if (!Globalclass.selectedPoiitems.contains(item.getId())) {
                        Globalclass.selectedPoiitems.add(item.getId());
                    }
                }
            }

            @Override
            public void onBubbleDeselected(PickerItem item) {

                if (from.equals("categories")) {
                    Globalclass.selectedCatitems.remove(item.getId());
                } else {
                    Globalclass.selectedPoiitems.remove(item.getId());
                }
            }
        });
        bubble_frame.addView(to_add);
    }


    //Processing favourite stores related response and failure results
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response) {
        // The success dialog's OK button leads to navigationProcess.
        createFinishOnOkDialog(BubblePickerPlayActivity.this, getString(R.string.bubble_success_popup_fantastic), getString(R.string.bubble_success_popup));
    }

    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {
        // On failure the flow navigates on at once, with no dialog.
        navigationProcess();
    }

    public void createFinishOnOkDialog(Activity activity, String msgTitle, String msgInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msgInfo);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                navigationProcess();
            }
        });

        // The dialog is not cancelable, so it closes only through OK, which calls
        // navigationProcess.
        AlertDialog alert = dialog.create();
        alert.setTitle(msgTitle);
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * When BubblePickerActivity.intentData is 0, a non-empty "tutorialflag" in the "emkit_info"
     * preferences opens MainActivity at home. Otherwise the flag is committed as "true" before the
     * tutorials open, so the tutorial shows only once. Any other intentData value just finishes
     * this activity.
     */
    public void navigationProcess() {

        if (BubblePickerActivity.intentData == 0) {
            SharedPreferences sharedpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String tutorialflag = sharedpref.getString("tutorialflag", null);
            if (tutorialflag != null && !tutorialflag.equals("")) {
                Intent intent = new Intent(BubblePickerPlayActivity.this, MainActivity.class);
                intent.putExtra("destination", "home");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            } else {
                SharedPreferences.Editor editor = sharedpref.edit();
                editor.putString("tutorialflag", "true");
                editor.commit();
                Intent intent = new Intent(BubblePickerPlayActivity.this, TutorialsActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Opens the eat picker and finishes this activity; the default super behaviour also
        // finishes it.
        Intent intent = new Intent(BubblePickerPlayActivity.this, BubblePickerEatActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Maps the selected POI ids to titles through BubblePickerActivity.stores, not this class's
     * stores field, and sends them as the "Favorite" array property. A title is added once per
     * matching POI entry, and nothing is sent when that field is null or no id matches.
     */
    public void sendingAppboyProperties(ArrayList<String> totalfavlist) {
        if (BubblePickerActivity.stores != null) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<StoreMapDetails> maps = BubblePickerActivity.stores.getDirectory();
            if (maps != null && maps.size() > 0) {
                for (int i = 0; i < maps.size(); i++) {
                    if (maps.get(i).getPoi_list() != null && maps.get(i).getPoi_list().size() > 0) {
                        for (int k = 0; k < maps.get(i).getPoi_list().size(); k++) {
                            if (totalfavlist.contains(maps.get(i).getPoi_list().get(k).getPoi_id())) {
                                Logger.i("", "the fav store names is::" + maps.get(i).getPoi_list().get(k).getPoi_title());
                                names.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                            }
                        }
                    }
                }

                if (names != null && names.size() > 0) {
                    String[] storename = names.toArray(new String[names.size()]);
                    AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyArrayProperties("Favorite", storename);
                }
            }
        }
    }
}
