/*
 * Searches the points of interest held in the shared Maps data for a typed query and lists the
 * matches, each with a favourite heart. onCreateView asks for the user's favourite POI list and,
 * when arguments carry a "searchName", runs onChangedText at once. onChangedText fills the shared
 * items list in four passes: title with trailing space, exact tag, title anywhere, then tag
 * substring. The searchpoiIds list keeps each POI to its first, highest-ranked pass.
 * PoiListAdapter renders those items, and the heart click sends a favourite update whose result
 * comes back through the notifier callbacks at the end of the class.
 */
package com.galdador.emkit.main.stores;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.maps.SearchSectionItem;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as both favourites notifiers, so the fragment itself receives the favourite list reply and
 * the reply to a favourite change.
 */
public class EmkitStoresSearchFragment extends Fragment implements EmkitGetFavouriteStoresPoiListNotifier,EmkitFavouriteStoresPoiListNotifier{
    String TAG =EmkitStoresSearchFragment.class.getSimpleName();
    /**
     * Query read from the "searchName" argument in onCreateView; it is the only query this class
     * runs on its own.
     */
    String searchName;
    /**
     * Taken from EmkitInitialization.maps when the view is created; onChangedText walks its levels
     * and their POI lists and must not run while it is null.
     */
    Maps stores;
    ListView search_poi_listview;
    View v;
    TextView nomatches_textView;
    /**
     * POI ids already placed in items during the current search, shared by all four passes as
     * their duplicate check; cleared at the start of each non-empty query.
     */
    ArrayList<String> searchpoiIds = new ArrayList<>();
    /**
     * Titles of POIs hit by the two title passes only; tag hits are not added here.
     */
    ArrayList<String> searchpoiTitles = new ArrayList<>();
    /**
     * Only cleared with the other lists; no pass adds to it.
     */
    ArrayList<String> searchTags = new ArrayList<>();
    /**
     * Result rows in ranking order; PoiListAdapter reads this list by position, so it must not
     * change while the adapter built from it is on screen.
     */
    ArrayList<EmkitStoresSearchItem> items = new ArrayList<EmkitStoresSearchItem>();
    /**
     * Ids of POIs the user has marked favourite, rebuilt from each favourites reply; getView
     * checks each row's id against it to pick the heart icon.
     */
    ArrayList<String>favList=new ArrayList<>();
    /**
     * Static, so the last parsed favourites reply is shared by every instance of this fragment and
     * stays after the view is gone; favPorcess rebuilds favList from it.
     */
    public static EmkitStoresFavPoiList storesFavPoiList;

    /**
     * Builds the view, starts the favourites request and runs the initial search; the search runs
     * only when both the arguments and the Maps data are present, otherwise the list stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_stores_search_fragment,container,false);
        search_poi_listview=(ListView)v.findViewById(R.id.search_poi_listview);
        nomatches_textView=(TextView)v.findViewById(R.id.nomatches_textView);
        nomatches_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        // Read once per view creation, so Maps data loaded later is not seen until the view is
        // made again.
        stores = EmkitInitialization.maps;
        EmVendorUtility eev = new EmVendorUtility();
        eev.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Search");
        // Issued before the search so its reply can land either before or after the adapter
        // exists; the success callback handles both by refreshing the adapter only when one is
        // set.
        EmkitInstance.getInstance(getActivity().getApplicationContext()).getFavPoiStoresList(getActivity(),this);
        if (getArguments() != null) {
            searchName = getArguments().getString("searchName");
            if(stores!=null){
                Logger.i("","the search name is::"+searchName);
                // A null "searchName" would fail inside onChangedText at s.toString(), so callers
                // are expected to put the key in the arguments.
                onChangedText(searchName);
            }
        }

        return v;
    }
    /**
     * Runs the four-pass search and shows either the results list or the no-matches text. Pass
     * order sets the rank. For the query "Shoe", lowercased to "shoe", a title "Shoe Palace" is
     * caught by pass one, since it holds "shoe ". A tag exactly "shoe" is caught by pass two. A
     * title "Big Shoe" has no space after the word, so only pass three catches it. A tag "shoes"
     * is caught only by pass four.
     */
    public void onChangedText(CharSequence s) {
        // An empty query skips all passes and shows the no-matches text; the old adapter stays on
        // the list, which is hidden.
        if(!s.toString().equals("")&&s.length()>0) {
            // searchpoiIds is set at construction and never reassigned, so this clear runs on
            // every non-empty query and results from the previous query never carry over.
            if(searchpoiIds!=null){
                Logger.i(TAG,"searchpoiIds not null:::");
                searchpoiIds.clear();
                searchpoiTitles.clear();
                items.clear();
                searchTags.clear();
            }
            Logger.i(TAG,"CharSequence  in if:::"+s);
            Logger.i(TAG,"it is coming to first logic "+s.toString());
            // Shown before the passes run; the branch at the end hides the list again when no item
            // was found.
            search_poi_listview.setVisibility(View.VISIBLE);
            nomatches_textView.setVisibility(View.GONE);
            // Titles containing the query followed by a space
            for (int i = 0; i < stores.getMaps().size(); i++) {

                if (stores.getMaps().size()>0) {
                    for (int k = 0; k < stores.getMaps().get(i).getPoi_list().size(); k++) {

                        if (stores.getMaps().get(i).getPoi_list().size()>0) {
                            // Lowercasing the query and titles makes this match case-insensitive;
                            // the trailing space makes it look for the query as a leading part
                            // followed by a word break.
                            String append = s.toString().toLowerCase() + " ";
                            // POIs whose action type is "OPEN_LEVEL" are left out of every pass,
                            // so entries of that type never appear as results.
                            if (!stores.getMaps().get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL") && stores.getMaps().get(i).getPoi_list().get(k).getPoi_title().toLowerCase().contains(append)) {
                                // searchpoiIds is the duplicate check shared by all passes, so
                                // a POI that matched here is not added again by a later pass. The
                                // else branch handles the first hit of a search, when the set is
                                // still empty.
                                if (searchpoiIds != null && searchpoiIds.size() > 0) {
                                    if (!searchpoiIds.contains(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id())) {
                                        searchpoiIds.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id());
                                        searchpoiTitles.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                        // Title hits carry their level's name for the row's level
                                        // text, while the tag passes pass an empty string instead.
                                        String levelvalue = stores.getMaps().get(i).getLevel_name();
                                        Logger.i(TAG,"it is coming to first logic 1" + stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                        Logger.i(TAG, "06072016 is seraching 1 :: " + i + "  ::" + stores.getMaps().get(i));
                                        Logger.i(TAG, "06072016 is seraching 2 :: " + i + "  ::" + stores.getMaps().get(i).getPoi_list());
                                        Logger.i(TAG, "06072016 is seraching 3 :: " + i + "  ::" + stores.getMaps().get(i).getPoi_list().get(k));
                                        Logger.i(TAG, "06072016 is seraching 4 :: " + i + "  ::" + stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                        Logger.i(TAG, "06072016 is seraching 5 :: " + i + "  ::" + stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages());
                                        // Rows use the first thumbnail's src when the POI has at
                                        // least one thumbnail, else the POI icon URL; the same
                                        // choice is made in all four passes.
                                        if (stores.getMaps().get(i) != null && stores.getMaps().get(i).getPoi_list().get(k) != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(), stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        } else {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(), stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        }
                                    }
                                } else {
                                    Logger.i(TAG,"it is coming to first logic 2" + stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                    // Runs only for the first hit of a query, when searchpoiIds is
                                    // still empty, so no contains check is needed here.
                                    searchpoiIds.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id());
                                    searchpoiTitles.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                    String levelvalue = stores.getMaps().get(i).getLevel_name();
                                    if (stores.getMaps().get(i) != null && stores.getMaps().get(i).getPoi_list().get(k) != null) {
                                        if (stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(), stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        } else {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(), stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Search tags equal to the query
            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().size()>0) {
                    for (int k = 0; k < stores.getMaps().get(i).getPoi_list().size(); k++) {
                        if (stores.getMaps().get(i).getPoi_list().size()>0) {
                            // Each tag of the POI is tried in turn; once a tag matches, the POI id
                            // is in searchpoiIds and its later tags are skipped by the contains
                            // check.
                            for (int j=0;j<stores.getMaps().get(i).getPoi_list().get(k).getPoi_search_tags().size();j++) {
                                // Tags are compared as stored against the lowercased query, so
                                // only tags held in lower case can match. searchpoiIds keeps a POI
                                // already listed from being listed again. Tag hits get an empty
                                // level text.
                                if (stores.getMaps().get(i).getPoi_list().get(k).getPoi_search_tags().get(j).equals(s.toString().toLowerCase())&&!stores.getMaps().get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")&&!searchpoiIds.contains(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id())) {
                                    searchpoiIds.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id());
                                    if (stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                        items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), "", false, stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                    } else {
                                        items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), "", false, stores.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // Titles containing the query anywhere
            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().size()>0) {
                    for (int k = 0; k < stores.getMaps().get(i).getPoi_list().size(); k++) {
                        if (stores.getMaps().get(i).getPoi_list().size()>0) {
                            // No trailing space here, so "shoe" also matches "Big Shoe" or
                            // "Snowshoes"; any title already caught by pass one is kept out by
                            // searchpoiIds.
                            String containsappend = s.toString().toLowerCase();
                            // Pass three repeats pass one without the trailing space. It catches
                            // titles where the query sits mid-word or at the end. searchpoiIds
                            // keeps earlier hits from repeating.
                            if (stores.getMaps().get(i).getPoi_list().get(k).getPoi_title().toLowerCase().contains(containsappend)&&!stores.getMaps().get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
                                if (searchpoiIds != null && searchpoiIds.size() > 0) {
                                    if (!searchpoiIds.contains(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id())) {
                                        searchpoiIds.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id());
                                        searchpoiTitles.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                        String levelvalue = stores.getMaps().get(i).getLevel_name();
                                        if (stores.getMaps().get(i) != null && stores.getMaps().get(i).getPoi_list().get(k) != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        } else {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        }
                                    }
                                } else {
                                    searchpoiIds.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id());
                                    searchpoiTitles.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_title());
                                    String levelvalue = stores.getMaps().get(i).getLevel_name();
                                    if (stores.getMaps().get(i) != null && stores.getMaps().get(i).getPoi_list().get(k) != null) {
                                        if (stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        } else {
                                            items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false, stores.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
            // Search tags containing the query
            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().size()>0) {
                    for (int k = 0; k < stores.getMaps().get(i).getPoi_list().size(); k++) {
                        // The OPEN_LEVEL check is made before the tag loop here, unlike pass two,
                        // which checks it per tag; the result is the same.
                        if (stores.getMaps().get(i).getPoi_list().size()>0&&!stores.getMaps().get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
                            for (int j=0;j<stores.getMaps().get(i).getPoi_list().get(k).getPoi_search_tags().size();j++) {
                                // A POI gets one row, for its first tag that contains the query,
                                // unless an earlier pass has listed it already.
                                if (stores.getMaps().get(i).getPoi_list().get(k).getPoi_search_tags().get(j).contains(s.toString().toLowerCase())&&!searchpoiIds.contains(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id())) {
                                    searchpoiIds.add(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id());
                                    Logger.i(TAG,"sam is seraching in searchtag last:::"+stores.getMaps().get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
                                    if (stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null && stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                        items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), "", false, stores.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                    } else {
                                        items.add(new EmkitStoresSearchEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), "", false, stores.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url(), stores.getMaps().get(i).getLevel_id(), stores.getMaps().get(i).getLevel_type(),stores.getMaps().get(i).getPoi_list().get(k).getCustom_metadata_1()));
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // items cannot be null here, so the branch depends only on whether any pass found a
            // match.
            Logger.i(TAG,"the total search items list is :::"+items.size());
            if (items != null && items.size() > 0) {
                Logger.i(TAG,"The search is going to listview:::"+s);
                // A new adapter is set for every search, and items itself is handed over, so the
                // adapter's item and the fragment's items are the same list.
                PoiListAdapter adapter = new PoiListAdapter(getActivity(), items);
                search_poi_listview.setAdapter(adapter);
            } else {
                Logger.i(TAG,"The search is going not to listview:::"+s);
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);
            }

        }
        else    {
            Logger.i(TAG,"The search is going not to listview1:::"+s);
            Logger.i(TAG,"CharSequence  in else1:::"+s);
            // Hides the list so results of a previous query do not stay visible under the
            // no-matches text.
            search_poi_listview.setVisibility(View.GONE);
            nomatches_textView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Renders section headers and search entries from the result list; it inflates a fresh row for
     * every position instead of reusing convertView, so each call rebuilds listeners and icons.
     */
    private class PoiListAdapter extends BaseAdapter {
        Context context;
        ArrayList<EmkitStoresSearchItem> item;
        private LayoutInflater vi;
        /**
         * The inflater is taken from the given context once, so the context must be a live Context
         * when the adapter is built.
         */
        public PoiListAdapter(Context context,
                                      ArrayList<EmkitStoresSearchItem> item) {
            this.context = context;
            this.item = item;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are stable only until the next search replaces the
            // adapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Read from the fragment's items rather than the adapter's item; both are the same
            // list as set in onChangedText.
            final EmkitStoresSearchItem searchItem = items.get(position);
                if (searchItem != null) {
                    // Section rows are cast to SearchSectionItem and entry rows to
                    // EmkitStoresSearchEntryItem, so isSection must agree with the concrete type
                    // of each item.
                    if (searchItem.isSection()) {
                        final SearchSectionItem si = (SearchSectionItem) searchItem;
                        v = vi.inflate(R.layout.emkit_map_list_item, null);
                        // Listeners are cleared so a header row does not react to taps or long
                        // presses.
                        v.setOnClickListener(null);
                        v.setOnLongClickListener(null);
                        v.setLongClickable(false);
                        final TextView sectionView = (TextView) v.findViewById(R.id.title_textView);
                        // A header whose flag is false is inflated but hidden, so it still takes a
                        // list position.
                        if (si.flag==true) {
                            v.setVisibility(View.VISIBLE);
                        } else {
                            v.setVisibility(View.GONE);
                        }
                        sectionView.setText(si.getTitle());
                        sectionView.setTypeface(Typeface.DEFAULT_BOLD);
                            Logger.i(TAG,"si.flag"+si.flag);
                    } else {
                        // Entry rows bind title, icon and heart state, and set three listeners:
                        // row tap, image tap and heart tap.
                        v = vi.inflate(R.layout.emkit_stores_search_list_item, null);
                        final EmkitStoresSearchEntryItem ei1=(EmkitStoresSearchEntryItem)searchItem;
                        TextView title_textView=(TextView)v.findViewById(R.id.title_textView);
                        TextView level_textView=(TextView)v.findViewById(R.id.level_textView);
                        ImageView search_imageView=(ImageView)v.findViewById(R.id.search_imageView);
                        final ImageView fav_imageView=(ImageView)v.findViewById(R.id.fav_imageView);
                        final RelativeLayout search_layout=(RelativeLayout)v.findViewById(R.id.search_layout);
                        // A row tap opens the map on the POI title for tag rows; other rows fire
                        // an ACTION_VIEW intent whose URI is the deeplink string resource
                        // formatted with "Stores Details/" plus the row's custom metadata.
                        search_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.i(TAG,"the tent ID::"+ei1.customMetadata);
                                if (ei1.searchtag) {
                                    EmkitInstance.getInstance(getActivity()).callingSvgMap(getActivity(), ei1.poiTitles, "searchtag");
                                } else {
                                    Logger.i(TAG,"the tent ID::"+ei1.customMetadata);
                                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                                    deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app), "Stores Details/" + ei1.customMetadata)));
                                    startActivity(deeplinkIntent);
                                }
                            }
                        });
                        // An image tap always opens the map: by title for tag rows, by custom
                        // metadata as a "tenant" for other rows.
                        search_imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ei1.searchtag) {
                                    EmkitInstance.getInstance(getActivity()).callingSvgMap(getActivity(), ei1.poiTitles, "searchtag");
                                } else {
                                    EmkitInstance.getInstance(getActivity()).callingSvgMap(getActivity(), ei1.customMetadata, "tenant");
                                }

                            }
                        });
                        title_textView.setText(ei1.poiTitles);
                        // The heart reflects favList at the time the row is built; when the
                        // favourites reply arrives later, notifyDataSetChanged rebuilds the rows
                        // with the right heart.
                        if(favList!=null&&favList.size()>0){
                            if (favList.contains(ei1.poiIds)) {
                                int heartColor=getResources().getColor(R.color.emkit_heart_red);
                                fav_imageView.setImageResource(R.drawable.emkit_stores_fav_heart);
                                // The tag stores the heart state as "1" for favourite and "0" for
                                // not; the click listener reads it back to decide which way to
                                // toggle.
                                fav_imageView.setTag(new String("1"));
                            } else {
                                int heartColor=getResources().getColor(R.color.emkit_white);
                                fav_imageView.setImageResource(R.drawable.emkit_stores_fav_heart_unsel_list);
                                fav_imageView.setTag(new String("0"));
                            }
                        }
                        else {
                            fav_imageView.setImageResource(R.drawable.emkit_stores_fav_heart_unsel_list);
                            fav_imageView.setTag(new String("0"));
                        }

                        fav_imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // flag is true when the row was a favourite before this tap, so a
                                // tap on a red heart removes the favourite and a tap on an empty
                                // heart adds it.
                                boolean flag=false;
                                int heartColor;
                                if (fav_imageView.getTag().equals("1")) {
                                    flag=true;
                                    heartColor=getResources().getColor(R.color.emkit_white);
                                    fav_imageView.setTag(new String("0"));
                                    // The icon and tag flip before the request is sent and nothing
                                    // in this class reverts them, since the failure callback is
                                    // empty.
                                    fav_imageView.setImageResource(R.drawable.emkit_stores_fav_heart_unsel_list);

                                } else {
                                    flag=false;
                                    heartColor=getResources().getColor(R.color.emkit_heart_red);
                                    fav_imageView.setTag(new String("1"));
                                    fav_imageView.setImageResource(R.drawable.emkit_stores_fav_heart);
                                }
                                // Every POI of the directory store with this title gets the new status
                                ArrayList<String> totalPoiIds=new ArrayList<>();
                                // Favourite status is sent for every POI id of each directory
                                // store whose title equals this row's title, so one store with
                                // POIs on several levels is updated as a whole; with no match the
                                // list stays empty.
                                if(EmkitInitialization.stores!=null&&EmkitInitialization.stores.getDirectory()!=null&&EmkitInitialization.stores.getDirectory().size()>0){
                                    for (int i = 0; i < EmkitInitialization.stores.getDirectory().size(); i++) {
                                        if(ei1.poiTitles.equals(EmkitInitialization.stores.getDirectory().get(i).getPoi_title())){
                                            if(EmkitInitialization.stores.getDirectory().get(i).getPoi_list()!=null&&EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size()>0){
                                                for(int k=0;k<EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size();k++){
                                                    totalPoiIds.add(EmkitInitialization.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                                }
                                            }
                                        }
                                    }
                                }
                                ArrayList<EmkitStoresFavList> storesFavList= new ArrayList<>();
                                for(int i=0;i<totalPoiIds.size();i++){
                                    EmkitStoresFavList emkitstoresFavList=new EmkitStoresFavList();
                                    emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                                    // Status is "0" when removing, because flag means the row was
                                    // a favourite, and "1" when adding. For example, a red heart
                                    // tapped on a store with two POIs sends two entries, both with
                                    // status "0".
                                    emkitstoresFavList.setFavoriteStatus(flag?"0":"1");
                                    storesFavList.add(emkitstoresFavList);
                                }
                                Gson gson =new Gson();
                                // Gson turns the list into a JSON array with one object per POI
                                // id; an empty list is sent as "[]".
                                String bodyJson = gson.toJson(storesFavList);
                                Logger.i("","the heart of body json is "+bodyJson);
                                // The reply goes to onEmkitFavouriteStoresPoiListSuccess or
                                // Failure on this fragment.
                                EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), EmkitStoresSearchFragment.this, bodyJson);
                            }
                        });
                        // Any exception while setting the typeface is ignored and the row keeps
                        // its layout typeface.
                        try {
                            title_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                            level_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                        }catch (Exception e){

                        }
                        // Tag rows always show the local location icon; other rows load the POI
                        // image URL with Picasso, and an empty or null URL leaves the layout's
                        // default image.
                        if(ei1.searchtag){
                            Picasso.with(context).load(R.drawable.em_location_icon).into(search_imageView);
                        }
                        else {
                            Logger.i("","the search icon is:::"+ei1.poiIcon);
                            if(ei1.poiIcon!=null&&ei1.poiIcon.length()>0) {
                                Picasso.with(context).load(ei1.poiIcon).into(search_imageView);
                            }
                        }


                    }
                }
            return v;
        }
    }

    /**
     * Parses the favourites reply with Gson, stores it in the static storesFavPoiList and rebuilds
     * favList from its POI ids. It then refreshes the current adapter so the hearts redraw; before
     * any search has set an adapter, the parsed list is simply kept for rows built later.
     */
    @Override
    public void onEmkitGetFavouriteStoresPoiListSuccess(final String response) {
        // favList is cleared first so POIs removed from favourites on the server no longer show a
        // red heart.
        if(favList!=null){
            favList.clear();
        }
        Gson gson =new Gson();
        // A null or unparseable reply leaves storesFavPoiList null and favList empty, so every
        // heart shows as not favourite.
        storesFavPoiList = gson.fromJson(response, EmkitStoresFavPoiList.class);
        if(storesFavPoiList!=null){
            ArrayList<EmkitStoresFavList>favoritesList=storesFavPoiList.getFavLists();
            if(favoritesList!=null&&favoritesList.size()>0){
                for (int i = 0; i < favoritesList.size(); i++) {
                    favList.add(favoritesList.get(i).getPoiId());
                }
            }
        }
        // The instanceof check also covers the case where no search has run yet and the list has
        // no adapter.
        if (search_poi_listview != null && search_poi_listview.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) search_poi_listview.getAdapter()).notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds favList from the static storesFavPoiList without a new request, so it reflects only
     * the last reply parsed by any instance.
     */
    public  void favPorcess(){
        if(favList!=null){
            favList.clear();
        }
        if(storesFavPoiList!=null){
            ArrayList<EmkitStoresFavList>favoritesList=storesFavPoiList.getFavLists();
            if(favoritesList!=null&&favoritesList.size()>0){
                for (int i = 0; i < favoritesList.size(); i++) {
                    favList.add(favoritesList.get(i).getPoiId());
                }
            }
        }
    }

    /**
     * A failed favourites request leaves favList as it was, empty before the first reply.
     */
    @Override
    public void onEmkitGetFavouriteStoresPoiListFailure() {

    }

    /**
     * After a favourite change succeeds, EmVendorUtility.gettingFavList is called with the
     * activity.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String result) {
        EmVendorUtility evendorunility =new EmVendorUtility();
        evendorunility.gettingFavList(getActivity());
    }

    /**
     * Nothing is done when the change fails, so the heart keeps the state set by the tap.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {

    }
}
