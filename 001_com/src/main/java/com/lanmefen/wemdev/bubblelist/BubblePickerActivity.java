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

/**
 * Runs a multi-step bubble picker in which the user chooses favourite categories and then places
 * for the Shop, Eat and Play steps. onCreate takes categories, top categories and the store
 * directory from the Emkit caches or requests them, and the callbacks end in processofcategories,
 * which draws the step's categories through getallarraylis and loadBubble. Next turns the picked
 * categories into POI bubbles with processofPois, and Submit ends the step through processofNext.
 * The Play step uploads the picked POIs as favourites before navigationProcess routes on. Picks
 * live in the static Globalclass lists, whereCat holds the current step, and statrtPos holds the
 * next page to show.
 */
public class BubblePickerActivity extends Activity implements StoresListNotifier, CategoriesListNotifier, EmkitFavouriteStoresPoiListNotifier, CategoriesTopStoriesNotifier {

    BubblePicker bubblePicker;
    Button seemore,next;
    /**
     * The store directory whose POIs become bubbles in the POI step; while it is null,
     * processofPois finds nothing. The field is static, so it outlives the instance.
     */
    public static StoreDetails stores;
    /**
     * Categories that are filtered by type into the first bubbles of each step; set from the Emkit
     * cache or after its callback.
     */
    public static CategoriesList categoriesList;
    /**
     * Holds every bubble of the current step and is cleared and refilled by processofcategories
     * and processofPois; getallarraylis cuts the pages from it.
     */
    ArrayList<BubbleItemlist> fullbubbleItemslist = new ArrayList<BubbleItemlist>();
    FrameLayout bubble_frame;
    public ImageView eat_imageview;
    public ImageView play_imageview;
    Context context;
    TextView msg_textView;
    TextView headertext;
    /**
     * 1 when the activity was opened with a data URI path, and navigationProcess then only
     * finishes. It is static and rewritten on every onCreate.
     */
    public static int intentData = 0;
    /**
     * Start index of the page that See more loads next. It must stay a multiple of 15, the keys
     * getallarraylis produces; otherwise dictMap.get returns null and an empty picker is drawn.
     */
    int statrtPos = 0;
    int position = 1;
    /**
     * Single-entry colour arrays; loadBubble passes element 0 of each to every PickerItem it
     * builds.
     */
    int[] colors = {Color.parseColor("#ebdbc2")};
    int[] colors1 = {Color.parseColor("#000000")};
    int[] colors2 = {Color.parseColor("#ff0000")};
    ArrayList<PickerItem> itemArrayList;
    int totalBubbleCount;
    /**
     * Tag of what the picker shows: "categories" sends bubble taps to Globalclass.selectedCatitems
     * and any other value sends them to selectedPoiitems.
     */
    String where = "cat";
    /**
     * The current step, compared with the shop, eat and play category strings; Next moves it
     * forward and Back moves it back.
     */
    String whereCat = "";
    /**
     * POI titles already turned into bubbles by processofPois, so a POI listed under several
     * selected categories or maps gets one bubble. It is cleared whenever the step changes.
     */
    ArrayList<String> duplicates = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble_new_view);
        whereCat = getString(R.string.shopcategory);
        // A data URI with a path sets intentData, so that leaving the picker later just closes
        // this screen.
        if(this.getIntent() != null && this.getIntent().getData() != null && this.getIntent().getData().getPath() != null){
            Logger.i("","going to inside of the data");
            intentData = 1;
        }else{
            intentData = 0;
        }

        this.totalBubbleCount = 14;

        seemore = (Button) findViewById(R.id.seemore);
        next = (Button)findViewById(R.id.submit);
        bubble_frame = (FrameLayout) findViewById(R.id.bubble_frame);

        eat_imageview = (ImageView)findViewById(R.id.eat_imageview);
        play_imageview =(ImageView) findViewById(R.id.play_imageview);

        msg_textView =(TextView) findViewById(R.id.msg_textView);
        headertext =(TextView) findViewById(R.id.headertext);


        headertext.setText(getResources().getString(R.string.bubble_shop));

        next.setText(getString(R.string.bubble_next));
        msg_textView.setText(getString(R.string.bubbleshoptext));

        msg_textView.setTypeface(Utility.AveniNextLTProRegular);


        seemore.setTypeface(Utility.AveniNextLTProRegular);
        next.setTypeface(Utility.AveniNextLTProRegular);
        headertext.setTypeface(Utility.AvenirNextLTProDemi);

        // Top categories are fetched once and cached by categoriesTopStoriesSuccess; isTopStore
        // needs them to move top stores to the front of the POI list.
        if(EmkitInitialization.emkitTopcategoriesList == null) {
            TopStoryCategoriesAsyncTask topStoriesTask = new TopStoryCategoriesAsyncTask(this, this);
            topStoriesTask.execute();
        }

        // There are three cases. Categories not cached: request them, and if top categories are
        // already cached, go straight on to store loading. Categories cached but no stores: fetch
        // the stores behind a progress dialog, and that callback draws Shop. Both cached: draw
        // Shop now.
        if (EmkitInitialization.emkitcategoriesList == null) {
            EmkitInstance.getInstance(getApplicationContext()).getCategoriesDetails(this, this, "");
            if (EmkitInitialization.emkitTopcategoriesList != null) {
                // Passing null skips the parsing in categoriesTopStoriesSuccess and runs only its
                // store-loading part.
                categoriesTopStoriesSuccess(null);
            }
            }
        else{
                categoriesList = EmkitInitialization.emkitcategoriesList;
            if (EmkitInitialization.stores == null) {
                EmkitProximityService.showProgressDlg();
                EmkitInstance.getInstance(getApplicationContext()).getStoreDetails(this, this, getResources().getString(R.string.emkit_locationId), true);
                }
            else{
                    stores = EmkitInitialization.stores;
                        processofcategories("Shop");

                }
            }

        AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Shop Step1");

        // Picks from an earlier visit are dropped, because Globalclass keeps them in static lists.
        if(duplicates != null){
            duplicates.clear();
        }


        if(Globalclass.selectedPoiitems != null){
            Globalclass.selectedPoiitems.clear();
        }

        if(Globalclass.selectedCatitems != null){
            Globalclass.selectedCatitems.clear();
        }

        // Pages forward through fullbubbleItemslist in steps of 15. With 40 items, statrtPos is 15
        // after the first draw. One click shows items 15–29, and since 40−15=25 is at least 16,
        // statrtPos becomes 30. The next click shows items 30–39 and hides the button, since
        // 40−30=10.
        seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Shop Step2");

                HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
                List<BubbleItemlist> current = dictMap.get(statrtPos);
                loadBubble(current,where);
                position = position++;
                // Fewer than 16 items left from the page just shown means no page follows it, so
                // the button hides and statrtPos stays put.
                if ((fullbubbleItemslist.size() - statrtPos) < 16 ){
                        seemore.setVisibility(View.INVISIBLE);
                }
                else{
                    statrtPos = statrtPos + 15;
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Each step uses the button in two phases: Next turns the picked categories
                    // into POI bubbles and relabels the button, then Submit ends the step. The
                    // phase is read by comparing the button text with the literal "Submit", so the
                    // bubble_submit string has to read exactly that.
                    if(next.getText().toString().equals("Submit")){
                        processofNext();
                    }
                    else{

                        if(whereCat.equals(getString(R.string.shopcategory))){
                            msg_textView.setText(getString(R.string.bubbleshopsubtext));
                        }

                        // With no category picked there is no POI list to show, so the step ends
                        // at once.
                        if((Globalclass.selectedCatitems != null)&&(Globalclass.selectedCatitems.size() > 0)){
                            seemore.setVisibility(View.VISIBLE);
                            next.setText(getString(R.string.bubble_submit));
                            // Reset to 0 because processofPois adds 15 after drawing page 0, which
                            // leaves statrtPos at 15.
                            statrtPos = 0;
                            processofPois();
                        }
                        else{
                            processofNext();
                        }
                    }
            }
        });
    }

    /**
     * Ends the current step. Category picks and paging reset, but selectedPoiitems is kept, so
     * POIs picked in earlier steps are included in the Play upload. Shop hands over to
     * BubblePickerEatActivity, Eat moves this screen on to Play, and Play uploads the picked POIs
     * or navigates on when there are none.
     */
    public void processofNext(){

        if(duplicates != null){
            duplicates.clear();
        }

        seemore.setVisibility(View.VISIBLE);
        Globalclass.selectedCatitems.clear();
        statrtPos = 0;

        if(whereCat.equals(getString(R.string.shopcategory))){
            // finish() comes before startActivity, so Back from the Eat screen does not return to
            // this one.
            finish();
            Intent intent = new Intent(BubblePickerActivity.this,BubblePickerEatActivity.class);
            startActivity(intent);

        }else if(whereCat.equals(getString(R.string.eatcategory))){

            next.setText(getString(R.string.bubble_next));
            headertext.setText(getResources().getString(R.string.bubble_play));
            msg_textView.setText(getString(R.string.bubbleplaytext));


            play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);

            whereCat = getString(R.string.playcategory);
            processofcategories(getString(R.string.playcategory));

        }else if(whereCat.equals(getString(R.string.playcategory))){

            if((Globalclass.selectedPoiitems != null )&&(Globalclass.selectedPoiitems.size() > 0)){
                Logger.i("","the total fav item is::"+Globalclass.selectedPoiitems.size());

                // Each picked POI id becomes an entry with favourite status "1", and Gson
                // serialises the list as the request body. The result comes back in
                // onEmkitFavouriteStoresPoiListSuccess or its failure callback.
                ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<EmkitStoresFavList>();
                for(int i=0;i<Globalclass.selectedPoiitems.size();i++) {
                    EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                    emkitstoresFavList.setPoiId(Globalclass.selectedPoiitems.get(i));
                    emkitstoresFavList.setFavoriteStatus("1");
                    storesFavList.add(emkitstoresFavList);
                }
                Gson gson = new Gson();
                String bodyJson = gson.toJson(storesFavList);

                Logger.i("", "the Bubbles of body json is 0000 " + bodyJson);

                EmkitInstance.getInstance(this).getStoreFavPoiList(this, this, bodyJson);

            }else{
                navigationProcess();
            }
        }
    }

    /**
     * Redraws the step that onBackPressed has already written into whereCat, so it must run after
     * that assignment, and it resets the dots and texts to match. Only the shop and eat steps have
     * a branch.
     */
    public void processofBack(){

        if(duplicates != null){
            duplicates.clear();
        }

        seemore.setVisibility(View.VISIBLE);
        Globalclass.selectedCatitems.clear();
        statrtPos = 0;

        if(whereCat.equals(getString(R.string.shopcategory))){

            next.setText(getString(R.string.bubble_next));
            headertext.setText(getResources().getString(R.string.bubble_shop));

            play_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);
            eat_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);

            processofcategories(getString(R.string.shopcategory));
            msg_textView.setText(getString(R.string.bubbleshoptext));

        }else if(whereCat.equals(getString(R.string.eatcategory))){

            next.setText(getString(R.string.bubble_next));
            headertext.setText(getResources().getString(R.string.bubble_eat));
            msg_textView.setText(getString(R.string.bubbleeattext));

            play_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);
            eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);

            processofcategories(getString(R.string.eatcategory));
        }
    }


    @Override
    public void onEmkitStoresListSuccess(String response) {
        Logger.i("", "onEmkitStoresListSuccess" + response);
        EmkitProximityService.hideProgressDlg();
        Gson gson = new Gson();

        if ((response != null) && (!response.equals(""))) {
            stores = gson.fromJson(response, StoreDetails.class);
            processofcategories("Shop");
        }
    }

    @Override
    public void onEmkitStoresListFailure() {
        Logger.i("BuubleShop", "onEmkitCategoriesListFailure");
        EmkitProximityService.hideProgressDlg();
        // Shop categories are still drawn; if stores is still null, the POI step will find no
        // POIs.
        processofcategories("Shop");
    }


    @Override
    public void categoriesTopStoriesFailure() {
        Logger.i("BuubleShop", "onEmkitCategoriesListFailure");
    }

    @Override
    public void categoriesTopStoriesSuccess(String response){
        Logger.i("BuubleShop", "onEmkitCategoriesListSuccess" + response);

        if ((response != null) && (!response.equals(""))) {

            JSONObject responseJson = new JSONObject();
            try {
                responseJson.put("topcategories", new JSONArray(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            EmkitInitialization.emkitTopcategoriesList = gson.fromJson(responseJson.toString(), TopCategoriesList.class);
        }

        if (EmkitInitialization.stores == null) {
            EmkitProximityService.showProgressDlg();

            EmkitInstance.getInstance(getApplicationContext()).getStoreDetails(this, this, getResources().getString(R.string.emkit_locationId), true);
        }
        else{
            stores = EmkitInitialization.stores;
            processofcategories("Shop");

        }
    }


    /**
     * Rebuilds the bubble list from the categories whose type equals categoryName. Both id fields
     * hold the category id, so a picked bubble yields a category id. A step with exactly one
     * category skips the category picker: that category is auto-selected and its POIs are drawn
     * with the button already on Submit. Otherwise page 0 is drawn and statrtPos moves to 15; an
     * empty list gives a null page and an empty picker.
     */
    void processofcategories(String categoryName){

        if(fullbubbleItemslist != null){
            fullbubbleItemslist.clear();
        }

        if ((null != categoriesList) && (null != categoriesList.getCategories()) && (categoriesList.getCategories().size() > 0)) {
            for (int i = 0; i < categoriesList.getCategories().size(); i++) {
                if ((categoriesList.getCategories().get(i) != null) && (categoriesList.getCategories().get(i).getCategoryType() != null) && (!categoriesList.getCategories().get(i).getCategoryType().equals(""))) {
                    if (categoriesList.getCategories().get(i).getCategoryType().equals(categoryName)) {
                        BubbleItemlist bubbleItemlist = new BubbleItemlist();
                        bubbleItemlist.setMaincategory_id(categoriesList.getCategories().get(i).getCategoryId());
                        bubbleItemlist.setPoiId(categoriesList.getCategories().get(i).getCategoryId());
                        bubbleItemlist.setPoititle(categoriesList.getCategories().get(i).getCategoryName());
                        fullbubbleItemslist.add(bubbleItemlist);
                    }
                }
            }
        }
        // Page 0 holds up to 15 items, so See more hides below 16.
        if(fullbubbleItemslist.size() < 16){
            seemore.setVisibility(View.INVISIBLE);
        }

        if(fullbubbleItemslist.size() == 1 ){
            seemore.setVisibility(View.VISIBLE);
            next.setText(getString(R.string.bubble_submit));
            statrtPos = 0;
            Globalclass.selectedCatitems.add(fullbubbleItemslist.get(0).getPoiId());
            processofPois();
        }else {
            HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
            List<BubbleItemlist> current = dictMap.get(0);
            where = "categories";
            loadBubble(current, where);
            statrtPos = 15;
            position = position++;
        }
    }


  /**
   * Matches a store by node name against a POI title. Only multi-category stores with a tenant
   * category are checked. The method answers for the first category id that equals nodeId. It
   * returns false there if the store is in no top list, without scanning further entries.
   * EmkitInitialization.emkitStoresList must be loaded before this is called; without loaded top
   * categories it returns false.
   */
  boolean isTopStore(String storeName, String nodeId){

      ArrayList<EmkitStores> stores = EmkitInitialization.emkitStoresList.getEmkitStores();

      for(int i=0;i<stores.size();i++) {
          if (stores.get(i).getNodeName().equals(storeName)) {
              if((stores.get(i).getTenantCategory() != null) && (stores.get(i).isMultiCategory())) {
                  ArrayList<String> catList = stores.get(i).TenantCategoryList();
                  for (int k = 0; k < catList.size(); k++) {
                      if (catList.get(k).equals(nodeId)) {
                          if ((EmkitInitialization.emkitTopcategoriesList == null) || (EmkitInitialization.emkitTopcategoriesList.getTopcategories() == null)) {
                              return false;
                          }
                          for (int q = 0; q < EmkitInitialization.emkitTopcategoriesList.getTopcategories().size(); q++) {
                              ArrayList<String> topStoresList = EmkitInitialization.emkitTopcategoriesList.getTopcategories().get(q).getTopStoresList();
                              for (int r = 0; r < topStoresList.size(); r++) {
                                  // Top lists hold node ids, so the store found by name is
                                  // compared by its node id.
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
     * Rebuilds the list with one bubble per POI title that carries any selected category, walking
     * the selected categories, then the store maps, then each map's POIs. It needs stores; without
     * stores or picks the list stays empty. It draws page 0 and then adds 15 to statrtPos, so
     * callers reset statrtPos to 0 first.
     */
    void processofPois(){

        if(fullbubbleItemslist != null){
            fullbubbleItemslist.clear();
        }

        if((Globalclass.selectedCatitems != null)&&(Globalclass.selectedCatitems.size() > 0)&&(stores != null)) {

            for (int m = 0; m < Globalclass.selectedCatitems.size(); m++) {
                ArrayList<StoreMapDetails> maps = stores.getDirectory();

                for (int i = 0; i < maps.size(); i++) {
                    if (maps.get(i).getPoi_list() != null)
                        if (maps.get(i).getPoi_list().size() > 0)
                            for (int k = 0; k < maps.get(i).getPoi_list().size(); k++)
                                if ((maps.get(i).getPoi_list().get(k).getPoi_multi_categories() != null) && (maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size() > 0)) {

                                    for (int l = 0; l < maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size(); l++) {
                                     if(maps.get(i).getPoi_list().get(k).getPoi_multi_categories().get(l).getCategory_id().equals(Globalclass.selectedCatitems.get(m))) {
                                            // Dedup is by title, not id, and lasts until the step
                                            // changes. The first selected category that matches
                                            // sets the bubble's main category id.
                                            if (!duplicates.contains(maps.get(i).getPoi_list().get(k).getPoi_title())) {
                                                duplicates.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                                                BubbleItemlist bubbleItemlist = new BubbleItemlist();
                                                bubbleItemlist.setPoiId(maps.get(i).getPoi_list().get(k).getPoi_id());
                                                bubbleItemlist.setPoititle(maps.get(i).getPoi_list().get(k).getPoi_title());

                                                // A null or empty ordinal becomes 0; any other text
                                                // has to parse as a decimal int.
                                                if ((maps.get(i).getPoi_list().get(k).getOrdinal_number() != null) && (!maps.get(i).getPoi_list().get(k).getOrdinal_number().equals(""))) {
                                                    bubbleItemlist.setPoiordinalnumber(Integer.parseInt(maps.get(i).getPoi_list().get(k).getOrdinal_number()));
                                                } else {
                                                    bubbleItemlist.setPoiordinalnumber(0);
                                                }
                                                bubbleItemlist.setMaincategory_id(Globalclass.selectedCatitems.get(m));

                                                // Top stores are inserted at index 0, so the last
                                                // one found comes first. Finding top A and then top
                                                // B gives [B, A, …], followed by the other POIs in
                                                // the order they were found.
                                                if(isTopStore(bubbleItemlist.getPoititle(),Globalclass.selectedCatitems.get(m))){
                                                    //if top add that top store to 0 position
                                                    fullbubbleItemslist.add(0,bubbleItemlist);
                                                }
                                                else{
                                                    //if not top add any other position
                                                    fullbubbleItemslist.add(bubbleItemlist);
                                                }
                                            }
                                        }
                                    }
                                }
                }
            }
        }
        if(fullbubbleItemslist.size() < 16){
            seemore.setVisibility(View.INVISIBLE);
        }

        HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
        List<BubbleItemlist> current = dictMap.get(0);
        where = "poi";
        loadBubble(current, where);
        statrtPos = statrtPos + 15;
        position = position++;
    }


    /**
     * Cuts the list into pages of at most 15, keyed by start index. With 32 items the keys are 0
     * (items 0–14), 15 (items 15–29) and 30 (items 30–31); an empty list gives an empty map. The
     * pages are subList views of the argument, so they must be read before that list is cleared or
     * refilled, and loadBubble copies each page into PickerItems at once.
     */
    public HashMap<Integer, List<BubbleItemlist>> getallarraylis(ArrayList<BubbleItemlist> fullbubbleItemslist) {
        HashMap<Integer, List<BubbleItemlist>> dictMap = new HashMap<>();// dict map
        for (int i = 0; i < fullbubbleItemslist.size(); i += 15) {
            List<BubbleItemlist> sub = fullbubbleItemslist.subList(i, Math.min(fullbubbleItemslist.size(), i + 15));
            Log.d("Item", sub.size() + "");
            dictMap.put(i, sub); // mapping the position for the item
        }
        return dictMap;
    }

    @Override
    public void onEmkitCategoriesListSuccess(String response) {
        // The kit has cached the categories. A Shop step already drawn without them is drawn again.
        categoriesList = EmkitInitialization.emkitcategoriesList;
        // Only loadBubble sets bubblePicker. Before any page is drawn the categories are just
        // kept, and the store callback draws Shop later.
        if (bubblePicker != null) {
            seemore.setVisibility(View.VISIBLE);
            statrtPos = 0;
            processofcategories("Shop");
        }
    }


    @Override
    public void onEmkitCategoriesListFailure() {
        Logger.i("BuubleShop", "onEmkitCategoriesListFailure");
    }

    /**
     * Replaces the bubble view with a freshly inflated BubblePicker holding one page, and a null
     * page gives an empty picker. Picks persist only in the Globalclass lists, so a bubble picked
     * on an earlier page stays picked there, while the adapter builds each new item with
     * setSelected(false).
     */
    public void loadBubble(List<BubbleItemlist> fullbubbleItemslist, String from) {
        Logger.i("","the from is::"+from);

        itemArrayList = new ArrayList<>();

        if (fullbubbleItemslist != null) {

            for (int i = 0; i < fullbubbleItemslist.size(); i++) {

                PickerItem item = new PickerItem(fullbubbleItemslist.get(i).getPoiId(), fullbubbleItemslist.get(i).getPoititle(), null, true, colors[0], colors2[0], null, 1.0f, Utility.AveniNextLTProRegular, colors1[0], 40f, null, false);
                itemArrayList.add(item);
            }
        }
        bubble_frame.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View to_add = inflater.inflate(R.layout.inflate_layout_bubble, null);
        bubblePicker = (BubblePicker) to_add.findViewById(R.id.picker);

        bubblePicker.setItems(itemArrayList);

        // The adapter reads the itemArrayList field when it is called and gives every item the
        // same fill, text colour, bubble image and selected colour.
        bubblePicker.setAdapter(new BubblePickerAdapter() {
            @Override
            public int getTotalCount() {
                return itemArrayList.size();
            }

            @NotNull
            @Override
            public PickerItem getItem(int position) {
                PickerItem item = new PickerItem();
                item.setId(itemArrayList.get(position).getId());
                item.setSelected(false);
                item.setTitle(itemArrayList.get(position).getTitle());
                item.setColor(Color.parseColor("#ebdbc2"));
                item.setTextColor(ContextCompat.getColor(BubblePickerActivity.this, android.R.color.black));
                item.setBackgroundImage(ContextCompat.getDrawable(BubblePickerActivity.this, R.drawable.greenbubble));
                item.setSelectedcolor(Color.parseColor("#ffffff"));
                return item;
            }
        });
        // from is captured per picker, so taps update category picks on category pages and POI
        // picks otherwise. A POI id is added once, a category id is added on every select, and a
        // deselect removes one occurrence.
        bubblePicker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(@NotNull PickerItem item) {

                if(from.equals("categories")){
                    Globalclass.selectedCatitems.add(item.getId());
                }else{
                    if (!Globalclass.selectedPoiitems.contains(item.getId())) {
                        Globalclass.selectedPoiitems.add(item.getId());
                    }

                }
            }

            @Override
            public void onBubbleDeselected(@NotNull PickerItem item) {

                if(from.equals("categories")){
                    Globalclass.selectedCatitems.remove(item.getId());
                }else{
                    Globalclass.selectedPoiitems.remove(item.getId());
                }

            }
        });
        bubble_frame.addView(to_add);
    }

    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response) {
        // The response body is not read; reaching this callback counts as success, and OK in the
        // dialog continues navigation.
        createFinishOnOkDialog(this,getString(R.string.bubble_success_popup_fantastic),getString(R.string.bubble_success_popup));
    }

    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {
        // A failed upload skips the dialog and navigates on directly.
        navigationProcess();
    }

    /**
     * Both the builder and the dialog are non-cancelable, so only OK closes it, and OK calls
     * navigationProcess.
     */
    public void createFinishOnOkDialog(final Activity activity, String msgTitle,
                                       String msgInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msgInfo);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              navigationProcess();
                                    }
        });
        final AlertDialog alert = dialog.create();
        alert.setTitle(msgTitle);
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * Leaves the picker. When opened without a data URI, "tutorialflag" in the "emkit_info"
     * preferences picks the target. If the flag is unset or empty, it is written as "true" and the
     * tutorials open; if it is set, MainActivity opens with destination "home". So only the first
     * run that reaches here shows the tutorial. When opened from a URI, the activity just
     * finishes.
     */
    public void navigationProcess(){

        if (intentData == 0) {

            SharedPreferences sharedpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String tutorialflag = sharedpref.getString("tutorialflag", null);

            if ((tutorialflag != null) && (!tutorialflag.equals(""))) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("destination", "home");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            } else {
                SharedPreferences.Editor editor = sharedpref.edit();
                editor.putString("tutorialflag", "true");
                // commit writes synchronously, so the flag is stored before this activity
                // finishes.
                editor.commit();

                Intent intent = new Intent(this, TutorialsActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {

        if(whereCat.equals(getString(R.string.playcategory))){
            whereCat = getString(R.string.eatcategory);
            processofBack();
        }else if(whereCat.equals(getString(R.string.eatcategory))){
            whereCat = getString(R.string.shopcategory);
            processofBack();
        }else if(whereCat.equals(getString(R.string.shopcategory))){
            finish();
        }
    }
}
