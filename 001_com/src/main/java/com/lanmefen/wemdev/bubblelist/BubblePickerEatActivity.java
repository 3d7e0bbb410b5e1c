/*
 * Runs the "eat" step of a bubble-picker flow, in two stages. First it shows one bubble per
 * category whose type matches the step. Then it shows one bubble per store POI in the categories
 * the user picked, 15 bubbles per page. Categories and store details come either from
 * EmkitInitialization's cache or from an async task and EmkitInstance callbacks; each path ends in
 * processofcategories. processofcategories and processofPois rebuild fullbubbleItemslist,
 * getallarraylis cuts it into pages, and loadBubble renders one page. Taps are recorded in
 * Globalclass lists, and statrtPos, where and whereCat carry the paging position and current stage
 * between the button handlers.
 */
package com.lanmefen.wemdev.bubblelist;

import android.app.Activity;
import android.app.AlertDialog;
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

public class BubblePickerEatActivity extends Activity implements StoresListNotifier, CategoriesListNotifier, EmkitFavouriteStoresPoiListNotifier, CategoriesTopStoriesNotifier
{
    /**
     * Static, so the category list stays set across instances of this activity. It is filled
     * either from the cache in onCreate or by categoriesTopStoriesSuccess, and it must be set
     * before processofcategories runs.
     */
    public static CategoriesList categoriesList;
    /**
     * Static store directory that processofPois searches. It stays null if the store fetch fails
     * or returns an empty body, and processofPois then builds no POI bubbles.
     */
    public static StoreDetails stores;
    /**
     * Items for the current stage, categories or POIs. They are rebuilt from empty by
     * processofcategories and processofPois and paged by getallarraylis.
     */
    ArrayList<BubbleItemlist> fullbubbleItemslist = new ArrayList<>();
    /**
     * Start index of the next page to show, always 0 or a multiple of 15, so it matches a key
     * produced by getallarraylis.
     */
    int statrtPos = 0;
    int position = 1;
    /**
     * Each array holds one colour, and loadBubble passes them as colour arguments to the
     * PickerItem constructor.
     */
    int[] colors = new int[]{Color.parseColor("#ebdbc2")};
    int[] colors1 = new int[]{Color.parseColor("#000000")};
    int[] colors2 = new int[]{Color.parseColor("#ff0000")};
    /**
     * Stage tag passed to loadBubble. Only "categories" makes taps edit selectedCatitems; any
     * other value, including this initial "cat", makes taps edit selectedPoiitems.
     */
    String where = "cat";

    TextView msg_textView, headertext;
    public ImageView eat_imageview, play_imageview;
    int totalBubbleCount;
    Button seemore, next;
    /**
     * Current step, compared against the shopcategory, eatcategory and playcategory string
     * resources to choose what the next button does.
     */
    String whereCat = "";

    /**
     * Titles of POIs already added by processofPois, used to drop repeats. It must be emptied
     * before each new POI build, or titles seen earlier are skipped.
     */
    ArrayList<String> duplicates = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble_new_view);
        whereCat = getString(R.string.eatcategory);
        totalBubbleCount = 14;
        seemore = findViewById(R.id.seemore);
        next = findViewById(R.id.submit);
        bubble_frame = findViewById(R.id.bubble_frame);
        eat_imageview = findViewById(R.id.eat_imageview);
        play_imageview = findViewById(R.id.play_imageview);
        msg_textView = findViewById(R.id.msg_textView);
        headertext = findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_eat));
        next.setText(getString(R.string.bubble_next));
        eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
        msg_textView.setText(getString(R.string.bubbleeattext));
        msg_textView.setTypeface(Utility.AveniNextLTProRegular);
        seemore.setTypeface(Utility.AveniNextLTProRegular);
        next.setTypeface(Utility.AveniNextLTProRegular);
        headertext.setTypeface(Utility.AvenirNextLTProDemi);
        // With no cached categories, the async task fetches them and continues in
        // categoriesTopStoriesSuccess. Otherwise the cache is used and only the store details may
        // still need fetching.
        if (EmkitInitialization.emkitcategoriesList == null)
        {
            TopStoryCategoriesAsyncTask topStoriesTask = new TopStoryCategoriesAsyncTask(BubblePickerEatActivity.this, this);
            topStoriesTask.execute();
        } else
        {
            categoriesList = EmkitInitialization.emkitcategoriesList;
            // A missing store cache triggers getStoreDetails, whose callbacks call
            // processofcategories. With both caches present, the first page is built right here.
            if (EmkitInitialization.stores == null)
            {
                EmkitProximityService.showProgressDlg();
                EmkitInstance.getInstance(getApplicationContext()).getStoreDetails(this, this, getResources().getString(R.string.emkit_locationId), true);
            } else
            {
                stores = EmkitInitialization.stores;
                processofcategories("Eat");
            }
        }
        AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Eat Step1");

        // This runs after any synchronous load above. In the cached single-category case it
        // empties the titles that processofPois just recorded.
        if (duplicates != null)
        {
            duplicates.clear();
        }

        // Shows the page starting at statrtPos and then moves statrtPos forward. The initial load
        // already showed page 0 and set statrtPos to 15, so the first tap shows items 15 to 29.
        seemore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Eat Step2");
                // The map is rebuilt from the current list on every tap, so its sublist views
                // always match the list as it is now.
                HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
                List<BubbleItemlist> current = (dictMap.get(statrtPos));
                loadBubble(current, where);
                position = position++;

                // Hides the button when the page just shown is the last one. With 40 items, the
                // first tap shows 15–29; 40−15=25 is not below 16, so statrtPos becomes 30. The
                // second tap shows 30–39; 40−30=10 is below 16, so the button hides.
                if (fullbubbleItemslist.size() - statrtPos < 16)
                {
                    seemore.setVisibility(View.INVISIBLE);

                } else
                {

                    statrtPos = statrtPos + 15;
                }


            }
        });

        // Moves the flow forward. On the category stage it switches to POIs if any category is
        // picked and otherwise skips to processofNext. On the POI stage, where the label is the
        // submit text, it calls processofNext.
        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Compares the visible label with the literal "Submit" rather than with the
                // bubble_submit resource.
                if (next.getText().toString().equals("Submit"))
                {
                    processofNext();
                } else
                {
                    if (whereCat.equals(getString(R.string.shopcategory)))
                    {
                        msg_textView.setText(getString(R.string.bubbleshopsubtext));
                    }
                    // With at least one category picked, the same screen switches to the POI
                    // stage. Paging restarts at 0, and seemore is shown before processofPois hides
                    // it again if there are fewer than 16 POIs.
                    if (Globalclass.selectedCatitems != null && Globalclass.selectedCatitems.size() > 0)
                    {
                        seemore.setVisibility(View.VISIBLE);
                        next.setText(getString(R.string.bubble_submit));
                        statrtPos = 0;
                        processofPois();
                    } else
                    {
                        processofNext();
                    }

                }
            }
        });
    }

    /**
     * Returns true only when a multi-category store named storeName lists nodeId among its
     * categories and its node id appears in some top category's top-store list. The search stops
     * with false at the first such category match that fails the top-store check. Stores without
     * multiple categories never give true.
     */
    boolean isTopStore(String storeName, String nodeId)
    {

        ArrayList<EmkitStores> stores = EmkitInitialization.emkitStoresList.getEmkitStores();

        for (int i = 0; i < stores.size(); i++
                )
        {
            if (stores.get(i).getNodeName().equals(storeName))
            {

                if (stores.get(i).getTenantCategory() != null)
                {
                    if (stores.get(i).isMultiCategory())
                    {
                        //multicategorries token
                        ArrayList<String> catList = stores.get(i).TenantCategoryList();

                        for (int k = 0; k < catList.size(); k++
                                )
                        {
                            if (catList.get(k).equals(nodeId))
                            {
                                // Without top-category data no store can rank first, so the answer
                                // is false.
                                if (EmkitInitialization.emkitTopcategoriesList == null || EmkitInitialization.emkitTopcategoriesList.getTopcategories() == null)
                                {
                                    return false;
                                }
                                //category id found
                                for (int q = 0; q < EmkitInitialization.emkitTopcategoriesList.getTopcategories().size(); q++
                                        )
                                {
                                    ArrayList<String> topStoresList = EmkitInitialization.emkitTopcategoriesList.getTopcategories().get(q).getTopStoresList();
                                    for (int r = 0; r < topStoresList.size(); r++)
                                    {

                                        if (topStoresList.get(r).equals(stores.get(i).getNodeId()))
                                            return true;

                                    }
                                }

                                return false;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Ends the current stage. It resets the duplicate titles, the category selection and the
     * paging, then acts on whereCat. The shop step moves to the eat categories, the eat step opens
     * BubblePickerPlayActivity, and the play step submits the selected POIs as favourites or
     * navigates on. selectedPoiitems is not cleared here, so POI picks made in this activity are
     * still in Globalclass when the play screen starts.
     */
    public void processofNext()
    {
        if (duplicates != null)
        {
            duplicates.clear();
        }
        seemore.setVisibility(View.VISIBLE);
        Globalclass.selectedCatitems.clear();
        statrtPos = 0;
        if (whereCat.equals(getString(R.string.shopcategory)))
        {
            next.setText(getString(R.string.bubble_next));
            headertext.setText(getResources().getString(R.string.bubble_eat));
            eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
            whereCat = getString(R.string.eatcategory);
            processofcategories(getString(R.string.eatcategory));
            msg_textView.setText(getString(R.string.bubbleeattext));
        } else if (whereCat.equals(getString(R.string.eatcategory)))
        {
            // Finishing first means the play screen replaces this activity instead of stacking on
            // top of it.
            finish();
            Intent intent = new Intent(BubblePickerEatActivity.this, BubblePickerPlayActivity.class);
            startActivity(intent);
        } else if (whereCat.equals(getString(R.string.playcategory)))
        {
            // Each selected POI id becomes one EmkitStoresFavList entry with favourite status "1".
            // The list is sent as one JSON array, and the outcome arrives in
            // onEmkitFavouriteStoresPoiListSuccess or onEmkitFavouriteStoresPoiListFailure.
            if (Globalclass.selectedPoiitems != null && Globalclass.selectedPoiitems.size() > 0)
            {
                Logger.i("", "the total fav item is::" + Globalclass.selectedPoiitems.size());
                ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<>();
                for (int i = 0; i < Globalclass.selectedPoiitems.size(); i++
                        )
                {
                    EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                    emkitstoresFavList.setPoiId(Globalclass.selectedPoiitems.get(i));
                    emkitstoresFavList.setFavoriteStatus("1");
                    storesFavList.add(emkitstoresFavList);
                }

                Gson gson = new Gson();
                String bodyJson = gson.toJson(storesFavList);
                Logger.i("", "the Bubbles of body json is 0000 " + bodyJson);
                EmkitInstance.getInstance(BubblePickerEatActivity.this).getStoreFavPoiList(this, this, bodyJson);

            } else
            {
                // With nothing selected, no request is made and navigation happens at once.
                navigationProcess();
            }
        }
    }

    public void processofBack()
    {

    }

    /**
     * Store-details callback for getStoreDetails. It closes the progress dialog opened before the
     * request. An empty or null body leaves stores unchanged and builds no bubbles.
     */
    @Override
    public void onEmkitStoresListSuccess(String response)
    {
        Logger.i("", "onEmkitStoresListSuccess" + response);
        EmkitProximityService.hideProgressDlg();
        Gson gson = new Gson();
        if (response != null && !response.equals(""))
        {
            stores = gson.fromJson(response, StoreDetails.class);
            processofcategories("Eat");
        }
    }

    @Override
    public void onEmkitStoresListFailure()
    {
        EmkitProximityService.hideProgressDlg();
        processofcategories("Eat");
    }

    @Override
    public void onEmkitCategoriesListSuccess(String response)
    {

    }

    /**
     * Receives the categories from the async task as a bare JSON array. It then loads store
     * details the same way onCreate does.
     */
    @Override
    public void categoriesTopStoriesSuccess(String response)
    {
        Logger.i("BuubleShop", "onEmkitCategoriesListSuccess" + response);

        if (response != null && !response.equals(""))
        {
            // Wraps the array under a "categories" key so Gson can map it onto CategoriesList. A
            // parse exception is swallowed, which leaves an empty object with no categories to
            // show.
            JSONObject responseJson = new JSONObject();
            try
            {
                responseJson.put("categories", new JSONArray(response));
            } catch (Exception e)
            {

            }
            Gson gson = new Gson();
            categoriesList = gson.fromJson(responseJson.toString(), CategoriesList.class);
        }

        if (EmkitInitialization.stores == null)
        {
            EmkitProximityService.showProgressDlg();
            EmkitInstance.getInstance(getApplicationContext()).getStoreDetails(this, this, getResources().getString(R.string.emkit_locationId), true);
        } else
        {
            stores = EmkitInitialization.stores;
            processofcategories("Eat");
        }
    }

    @Override
    public void categoriesTopStoriesFailure()
    {

    }

    /**
     * Fills the list with one item per category whose type equals categoryName, using the category
     * id as both its main-category id and its bubble id. When exactly one category matches, the
     * category stage is skipped: that category is auto-selected and its POIs load at once.
     */
    void processofcategories(String categoryName)
    {
        if (fullbubbleItemslist != null)
        {
            fullbubbleItemslist.clear();
        }
        if (categoriesList != null && categoriesList.getCategories() != null &&
                categoriesList.getCategories().size() > 0)
        {
            for (int i = 0; i < categoriesList.getCategories().size(); i++)
            {
                if (categoriesList.getCategories().get(i) != null && categoriesList.getCategories().get(i).getCategoryType() != null && !categoriesList.getCategories().get(i).getCategoryType().equals("") &&
                        categoriesList.getCategories().get(i).getCategoryType().equals(categoryName))
                {

                    BubbleItemlist bubbleItemlist = new BubbleItemlist();
                    bubbleItemlist.setMaincategory_id(categoriesList.getCategories().get(i).getCategoryId());
                    bubbleItemlist.setPoiId(categoriesList.getCategories().get(i).getCategoryId());
                    bubbleItemlist.setPoititle(categoriesList.getCategories().get(i).getCategoryName());
                    fullbubbleItemslist.add(bubbleItemlist);
                }
            }

        }
        // Fewer than 16 items fit on the first page or leave just one extra item, so more paging
        // is hidden up front. The seemore handler makes the same check for later pages.
        if (fullbubbleItemslist.size() < 16)
        {
            seemore.setVisibility(View.INVISIBLE);
        }
        if (fullbubbleItemslist.size() == 1)
        {
            seemore.setVisibility(View.VISIBLE);
            next.setText(getString(R.string.bubble_submit));
            statrtPos = 0;
            Globalclass.selectedCatitems.add(fullbubbleItemslist.get(0).getPoiId());
            processofPois();
        } else
        {
            // With no matching categories the map is empty and get(0) returns null; loadBubble
            // then shows an empty picker.
            HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
            List<BubbleItemlist> current = (dictMap.get(0));
            where = "categories";
            loadBubble(current, where);
            statrtPos = statrtPos + 15;
            position = position++;

        }


    }

    /**
     * Lists the POIs of every selected category, skipping repeated titles. A POI in two selected
     * categories is kept once, under the first of those categories in selection order. Top stores,
     * by isTopStore, are put at the front, and the first page is then rendered in POI mode.
     */
    void processofPois()
    {
        if (fullbubbleItemslist != null)
        {
            fullbubbleItemslist.clear();
        }
        // Without stores, or with no category selected, the list stays empty and an empty picker
        // is shown.
        if (Globalclass.selectedCatitems != null && Globalclass.selectedCatitems.size() > 0 && stores != null)
        {

            for (int m = 0; m < Globalclass.selectedCatitems.size(); m++)
            {
                ArrayList<StoreMapDetails> maps = stores.getDirectory();
                for (int i = 0; i < maps.size(); i++)
                {
                    if (maps.get(i).getPoi_list() != null)
                    {
                        if (maps.get(i).getPoi_list().size() > 0)
                        {
                            for (int k = 0; k < maps.get(i).getPoi_list().size(); k++)
                            {
                                if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories() != null && maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size() > 0)
                                {
                                    for (int l = 0; l < maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size(); l++)
                                    {
                                        // Matches on any of the POI's categories, not only the
                                        // first. The title check uses duplicates, which holds
                                        // titles rather than ids, so two POIs with the same title
                                        // appear once.
                                        if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories().get(l).getCategory_id().equals(Globalclass.selectedCatitems.get(m))
                                                && !duplicates.contains(maps.get(i).getPoi_list().get(k).getPoi_title())
                                                )
                                        {
                                            duplicates.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            BubbleItemlist bubbleItemlist = new BubbleItemlist();
                                            bubbleItemlist.setPoiId(maps.get(i).getPoi_list().get(k).getPoi_id());
                                            bubbleItemlist.setPoititle(maps.get(i).getPoi_list().get(k).getPoi_title());
                                          
                                            // A null or empty ordinal becomes 0. A non-numeric one
                                            // makes Integer.parseInt throw NumberFormatException,
                                            // which nothing here catches.
                                            if (maps.get(i).getPoi_list().get(k).getOrdinal_number() != null && !maps.get(i).getPoi_list().get(k).getOrdinal_number().equals("")){
                                                bubbleItemlist.setPoiordinalnumber(Integer.parseInt(maps.get(i).getPoi_list().get(k).getOrdinal_number()));
                                            }else {
                                                bubbleItemlist.setPoiordinalnumber(0);
                                            }
                                            bubbleItemlist.setMaincategory_id((Globalclass.selectedCatitems.get(m)));
                                            // Each top store is inserted at index 0, so top stores
                                            // come first in reverse order of discovery. If top
                                            // store A is found and then top store B, the list
                                            // starts B, A.
                                            if (isTopStore(bubbleItemlist.getPoititle(), Globalclass.selectedCatitems.get(m)))
                                            {
                                                fullbubbleItemslist.add(0, bubbleItemlist);
                                            } else
                                            {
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
        if (fullbubbleItemslist.size() < 16)
        {
            seemore.setVisibility(View.INVISIBLE);
        }
        HashMap<Integer, List<BubbleItemlist>> dictMap = getallarraylis(fullbubbleItemslist);
        List<BubbleItemlist> current = (dictMap.get(0));
        where = "poi";
        loadBubble(current, where);
        statrtPos = statrtPos + 15;
        position = position++;


    }

    ArrayList<PickerItem> itemArrayList;
    BubblePicker bubblePicker;
    FrameLayout bubble_frame;


    /**
     * Keys each page by its start index. With 32 items the keys are 0 (items 0–14), 15 (15–29) and
     * 30 (30–31), and an empty list gives an empty map.
     */
    public HashMap<Integer, List<BubbleItemlist>> getallarraylis(ArrayList<BubbleItemlist> fullbubbleItemslist)
    {
            /* Get all list  */
        HashMap<Integer, List<BubbleItemlist>> dictMap = new HashMap<Integer, List<BubbleItemlist>>();

        for (int i = 0; i < fullbubbleItemslist.size(); i += 15)
        {

            // subList returns views backed by the passed list. They are valid only until that list
            // is cleared or rebuilt, so callers use the map right after building it.
            List<BubbleItemlist> sub = fullbubbleItemslist.subList(i, Math.min(fullbubbleItemslist.size(), i + 15));
            Log.d("Item", "" + sub.size());
            dictMap.put(i, sub);

        }


        return dictMap;
    }


    @Override
    public void onEmkitCategoriesListFailure()
    {
        Logger.i("BuubleShop", "onEmkitCategoriesListFailure");
    }

    /**
     * Replaces the bubble area with a newly inflated picker showing only the given page. Picks are
     * not kept by the picker; the listener records them in Globalclass, so they survive page
     * changes.
     */
    public void loadBubble(List<BubbleItemlist> fullbubbleItemslist, final String from)
    {

        Logger.i("", "the from is::" + from);

        itemArrayList = new ArrayList<>();
        if (fullbubbleItemslist != null)
        {

            for (int i = 0; i < fullbubbleItemslist.size(); i++)
            {
                PickerItem item = new PickerItem(fullbubbleItemslist.get(i).getPoiId(), fullbubbleItemslist.get(i).getPoititle(), null, true, colors[0], colors2[0], null, 1f, Utility.AveniNextLTProRegular, colors1[0], 40f, null, false);
                itemArrayList.add(item);
            }

        }


        // Removing the old views before adding the new one leaves exactly one picker in the frame.
        bubble_frame.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View to_add = inflater.inflate(R.layout.inflate_layout_bubble, null);
        bubblePicker = (BubblePicker) to_add.findViewById(R.id.picker);
        bubblePicker.setItems(itemArrayList);
        bubblePicker.setAdapter(new BubblePickerAdapter()
        {
            @Override
            public int getTotalCount()
            {
                return itemArrayList.size();
            }

            @NotNull
            @Override
            public PickerItem getItem(int position)
            {
                // The adapter rebuilds each bubble from itemArrayList, keeping its id and title
                // and applying fixed colours, the green bubble background and an unselected state.
                PickerItem item = new PickerItem();
                item.setId(itemArrayList.get(position).getId());
                item.setSelected(false);
                item.setTitle(itemArrayList.get(position).getTitle());
                item.setColor(Color.parseColor("#ebdbc2"));
                item.setTextColor(ContextCompat.getColor(BubblePickerEatActivity.this, android.R.color.black));
                item.setBackgroundImage(ContextCompat.getDrawable(BubblePickerEatActivity.this, R.drawable.greenbubble));
                item.setSelectedcolor(Color.parseColor("#ffffff"));
                return item;
            }
        });

        bubblePicker.setListener(new BubblePickerListener()
        {
            @Override
            public void onBubbleSelected(PickerItem item)
            {

                // In category mode a tap is appended without a duplicate check. In POI mode an id
                // is added only if absent.
                if (from.equals("categories"))
                {
                    Globalclass.selectedCatitems.add(item.getId());
                } else
                {
                    if (!Globalclass.selectedPoiitems.contains(item.getId()))
                    {
                        Globalclass.selectedPoiitems.add(item.getId());
                    }

                }

            }

            @Override
            public void onBubbleDeselected(PickerItem item)
            {


                // Deselection removes a matching id from the same list that selection added it to,
                // chosen by the same from value.
                if (from.equals("categories"))
                {
                    Globalclass.selectedCatitems.remove(item.getId());
                } else
                {
                    Globalclass.selectedPoiitems.remove(item.getId());
                }

            }
        });
        bubble_frame.addView(to_add);


    }

    /**
     * The server accepted the favourites, so a success dialog is shown, and navigation waits for
     * its OK button.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response)
    {
        createFinishOnOkDialog(BubblePickerEatActivity.this, getString(R.string.bubble_success_popup_fantastic), getString(R.string.bubble_success_popup));
    }

    /**
     * On failure the flow moves on without telling the user.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListFailure()
    {
        navigationProcess();
    }

    /**
     * The dialog is not cancelable, so it closes only through OK, which calls
     * navigationProcess.
     */
    public void createFinishOnOkDialog(Activity activity, String msgTitle, String msgInfo)
    {
        // Title and cancelable are set again on the built dialog; the message and OK action come
        // from the builder.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msgInfo);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        navigationProcess();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.setTitle(msgTitle);
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Chooses where to go once the flow ends. When BubblePickerActivity.intentData is 0, it opens
     * the main screen if the tutorial flag is already stored, and otherwise stores the flag and
     * opens the tutorial. Any other intentData value just finishes this activity.
     */
    public void navigationProcess()
    {
        if (BubblePickerActivity.intentData == 0)
        {
            SharedPreferences sharedpref = getSharedPreferences("emkit_info", MODE_PRIVATE);
            String tutorialflag = sharedpref.getString("tutorialflag", null);

            // Any non-empty stored value counts as "tutorial seen", so the tutorial opens only on
            // the first pass through this branch.
            if (tutorialflag != null && !tutorialflag.equals(""))
            {

                Intent intent = new Intent(BubblePickerEatActivity.this, MainActivity.class);
                intent.putExtra("destination", "home");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            } else
            {
                // commit writes the flag synchronously before the tutorial starts.
                SharedPreferences.Editor editor = sharedpref.edit();
                editor.putString("tutorialflag", "true");
                editor.commit();
                Intent intent = new Intent(BubblePickerEatActivity.this, TutorialsActivity.class);
                startActivity(intent);
                finish();

            }
        } else
        {
            finish();
        }
    }

    /**
     * Back explicitly opens BubblePickerActivity and finishes this one instead of only popping the
     * back stack.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, BubblePickerActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
