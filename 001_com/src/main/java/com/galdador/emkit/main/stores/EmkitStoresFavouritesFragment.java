/*
 * Shows the favourite stores in a list and lets the user remove one store or all of them. Each
 * resume asks EmkitInstance for the favourites, and the success callback parses them with Gson and
 * shows either the RecyclerView or the empty text. A heart tap sends status "0" for every POI
 * under that store's title, while the reset button sends "0" for every listed favourite or, with
 * nothing listed, opens the bubble deep link. The shared flag tells the update callback whether to
 * open that link after a reset or to reload after a single removal.
 */
package com.galdador.emkit.main.stores;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EmkitStoresFavouritesFragment extends Fragment implements EmkitGetFavouriteStoresPoiListNotifier, EmkitFavouriteStoresPoiListNotifier {
    RecyclerView stores_fav_recyclerView;
    TextView nofav_textview;
    StoresFavouritesRecyclerAdapter favouritesRecyclerAdapter;
    /**
     * Latest parsed favourites, replaced on every successful fetch and read by the reset button;
     * it is null until the first response arrives.
     */
    ArrayList<EmkitStoresFavList> favoritesList;
    TextView reset_textView;
    ArrayList<String> favPois = new ArrayList<>();
    String TAG = EmkitStoresFavouritesFragment.class.getSimpleName();
    /**
     * Set true by the reset button and false by a heart tap or a new view, so the success callback
     * knows which action started the request.
     */
    boolean flag = false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = null;
        v = inflater.inflate(R.layout.emkit_stores_favourites_fragment, container, false);
        // Records this screen's name through EmVendorUtility before the views are built.
        EmVendorUtility vendorUtility = new EmVendorUtility();
        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),"Manage Favorites");
        // Reset so that a recreated view starts in single-removal mode even if a reset ran
        // earlier.
        flag = false;
        stores_fav_recyclerView = (RecyclerView) v.findViewById(R.id.stores_fav_recyclerView);
        // Item changes never resize the RecyclerView itself, so it can skip re-measuring when the
        // adapter changes.
        stores_fav_recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        stores_fav_recyclerView.setLayoutManager(layoutManager);

        nofav_textview = (TextView) v.findViewById(R.id.nofav_textview);
        nofav_textview.setTypeface(vendorUtility.AveniNextLTProRegular);

        reset_textView = (TextView)v.findViewById(R.id.reset_textView);
        reset_textView.setTypeface(vendorUtility.AveniNextLTProRegular);
        reset_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Loaded favourites are all marked for removal; a null or empty list makes the
                    // button open a link instead, matching the label set in the fetch callback.
                    if( favoritesList!= null && favoritesList.size()>0){
                        // Must be set before the request so that
                        // onEmkitFavouriteStoresPoiListSuccess opens the deep link rather than
                        // reloading.
                        flag = true;
                        ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<>();
                        // Only the id is copied and poiTitle stays null, which Gson leaves out.
                        // For example, ids A and B give
                        // [{"poiId":"A","favoriteStatus":"0"},{"poiId":"B","favoriteStatus":"0"}].
                        for(int k =0; k<favoritesList.size();k++){
                            EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                            emkitstoresFavList.setPoiId(favoritesList.get(k).getPoiId());
                            emkitstoresFavList.setFavoriteStatus("0");
                            storesFavList.add(emkitstoresFavList);
                        }

                        Gson gson = new Gson();
                        String bodyJson = gson.toJson(storesFavList);
                        Logger.i("", "the Bubbles of body json is " + bodyJson);
                        // The fragment is its own notifier, so the answer comes back through
                        // onEmkitFavouriteStoresPoiListSuccess or its failure method.
                        EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), EmkitStoresFavouritesFragment.this, bodyJson);

                    }
                    else{
                        // With nothing to reset, the bubble deep link from resources opens right
                        // away.
                        Intent messagesdeeplinkIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        messagesdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_bubble))));
                        // CLEAR_TOP brings an existing instance of the target activity forward and
                        // finishes the activities above it.
                        messagesdeeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(messagesdeeplinkIntent);

                    }
            }
        });
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The list is refetched every time the fragment comes back to the foreground, which also
        // covers the first display.
        EmkitInstance.getInstance(getActivity().getApplicationContext()).getFavPoiStoresList(getActivity(), EmkitStoresFavouritesFragment.this);
    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListSuccess(String response) {

        Logger.i("", "onEmkitGetFavouriteStoresPoiListSuccess is:"+response);
        Gson gson = new Gson();
        // Gson returns null for a null or empty response, and that case falls to the empty-state
        // branch below.
        EmkitStoresFavPoiList storesFavPoiList =gson.fromJson(response, EmkitStoresFavPoiList.class);
        if(storesFavPoiList != null){
            // The field is replaced with the new list even when that list is null or empty, so the
            // reset button then takes its deep-link path.
            favoritesList = storesFavPoiList.getFavLists();
            if(favoritesList != null && favoritesList.size()>0){
                // A new adapter is built on each success instead of updating the old one, and it
                // shares this same list object.
                favouritesRecyclerAdapter = new StoresFavouritesRecyclerAdapter(getActivity(), favoritesList);
                stores_fav_recyclerView.setAdapter(favouritesRecyclerAdapter);
                stores_fav_recyclerView.setVisibility(View.VISIBLE);
                nofav_textview.setVisibility(View.GONE);
                // The label switches to the reset text only when there is something to reset.
                reset_textView.setText(R.string.emkit_store_reset_button_text);

            }
            else{
                // Covers a missing or empty favoritesList key.
                nofav_textview.setVisibility(View.VISIBLE);
                stores_fav_recyclerView.setVisibility(View.GONE);
                reset_textView.setText(R.string.emkit_store_empty_button_text);
            }
        }else{
            // Covers a null parse result.
            nofav_textview.setVisibility(View.VISIBLE);
            stores_fav_recyclerView.setVisibility(View.GONE);
            reset_textView.setText(R.string.emkit_store_empty_button_text);
        }

    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListFailure() {
      // Only logs, so the screen keeps whatever the last success showed.
      Logger.i("", "onEmkitGetFavouriteStoresPoiListFailure is:");

    }

    /**
     * An inner class, not a static one, so it can use the fragment's resources, its flag and its
     * callbacks. Each row shows a title and a heart, and each row has two click handlers.
     */
    public class StoresFavouritesRecyclerAdapter extends RecyclerView.Adapter<StoresFavouritesRecyclerAdapter.ViewHolder> {
        private Activity activity;
        /**
         * The same list object the fragment parsed; the adapter does not copy it.
         */
        ArrayList<EmkitStoresFavList> favoritesList;



        public StoresFavouritesRecyclerAdapter(Activity activity, ArrayList<EmkitStoresFavList> favoritesList) {
            this.activity = activity;
            this.favoritesList = favoritesList;
        }

        @Override
        public StoresFavouritesRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emkit_stores_favourites_recyclerview_list, viewGroup, false);
            StoresFavouritesRecyclerAdapter.ViewHolder viewHolder = new StoresFavouritesRecyclerAdapter.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.fav_text.setText(favoritesList.get(position).getPoiTitle());
            int color = getResources().getColor(R.color.emkit_vendor_red);
            // Every row starts with the filled heart because every listed item is a favourite.
            holder.fav_ImageView.setImageResource(R.drawable.emkit_stores_fav_heart);
            holder.fav_ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flag to refresh listview or reload webservices
                    int colorBefore = getResources().getColor(R.color.emkit_white);
                    // The unselected heart shows at once, before the request result is known.
                    holder.fav_ImageView.setImageResource(R.drawable.emkit_stores_fav_heart_unsel_list);
                    // False makes the success callback reload the list instead of opening the deep
                    // link.
                    flag = false;
                    ArrayList<String> totalPoiIds = new ArrayList<>();
                    // Collects every POI id under each cached directory entry whose title equals
                    // the tapped row's title. A title such as "Cafe" with POIs 11 and 12 sends
                    // both ids, not only this row's poiId. With no directory or no matching title
                    // the list stays empty and "[]" is still sent.
                    if (EmkitInitialization.stores != null && EmkitInitialization.stores.getDirectory() != null && EmkitInitialization.stores.getDirectory().size() > 0) {
                        for (int i = 0; i < EmkitInitialization.stores.getDirectory().size(); i++) {
                            // The match compares titles exactly and is case-sensitive.
                            if ((favoritesList.get(position).getPoiTitle().equals(EmkitInitialization.stores.getDirectory().get(i).getPoi_title())) && EmkitInitialization.stores.getDirectory().get(i).getPoi_list() != null && EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size() > 0) {
                                for (int k = 0; k < EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size(); k++) {
                                    totalPoiIds.add(EmkitInitialization.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                }
                            }

                        }
                    }
                    // Each collected id becomes an entry with status "0", built the same way as in
                    // the reset button.
                    ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<>();
                    for (int i = 0; i < totalPoiIds.size(); i++) {
                        EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                        emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                        emkitstoresFavList.setFavoriteStatus("0");
                        storesFavList.add(emkitstoresFavList);
                    }

                    Gson gson = new Gson();
                    String bodyJson = gson.toJson(storesFavList);
                    Logger.i("", "the Bubbles of body json is " + bodyJson);
                    // The reply reaches onEmkitFavouriteStoresPoiListSuccess, which reloads the
                    // list because flag is false.
                    EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), EmkitStoresFavouritesFragment.this, bodyJson);
                }
            });

            holder.fav_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getTentId maps the POI id to its custom_metadata_1; a row with no match
                    // yields an empty string, and nothing opens.
                    String id = getTentId(favoritesList.get(position).getPoiId());
                    if (id != null && !id.equals("")) {
                        final Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        // The id is appended to "Stores Details/" and substituted into the app
                        // deep-link template. For example, id 42 gives "Stores Details/42".
                        deeplinkIntent.setData(Uri.parse(String.format(EmkitStoresFavouritesFragment.this.getResources().getString(R.string.emkit_deeplink_app),"Stores Details/"+id)));
                        startActivity(deeplinkIntent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is non-null here because the adapter is only created after a non-empty list
            // was checked.
            return favoritesList.size();
        }


        /**
         * Looks up the row's three views once per inflated row so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView fav_text;
            ImageView fav_ImageView;
            RelativeLayout fav_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                fav_text = (TextView) itemView.findViewById(R.id.fav_text);
                fav_ImageView = (ImageView) itemView.findViewById(R.id.fav_heart_image);
                fav_layout = (RelativeLayout) itemView.findViewById(R.id.fav_layout);
                fav_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);

            }
        }
    }
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response) {

        Logger.i("", "onEmkitFavouriteStoresPoiListSuccess is:"+response);

        // EmVendorUtility.gettingFavList runs with the activity before the flag decides what
        // happens next.
        EmVendorUtility utility = new EmVendorUtility();
        utility.gettingFavList(getActivity());
        // True only after the reset button, so a reset leads to the bubble deep link.
        if(flag){
            Intent messagesdeeplinkIntent = new Intent(android.content.Intent.ACTION_VIEW);
            messagesdeeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_bubble))));
            messagesdeeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(messagesdeeplinkIntent);

        }else{
            // A refetch after a single removal runs onEmkitGetFavouriteStoresPoiListSuccess again
            // and rebuilds the adapter.
            EmkitInstance.getInstance(getActivity().getApplicationContext()).getFavPoiStoresList(getActivity(),EmkitStoresFavouritesFragment.this);
        }
    }

    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {
        // Only logs, so after a heart tap that row keeps its unselected image until the next fetch
        // rebuilds the list.
        Logger.i("", "onEmkitFavouriteStoresPoiListFailure is:");
    }

    /**
     * Searches every POI in every entry of the cached directory for a matching id and returns that
     * POI's custom_metadata_1. With no directory or no match it returns an empty string.
     */
    private String getTentId(String poiId){

        StoreDetails stores = EmkitInitialization.stores;
        String id = "";

        if(stores !=null) {
            if(stores.getDirectory() != null && stores.getDirectory().size()>0){
                for(int i=0; i<stores.getDirectory().size();i++){

                    if(stores.getDirectory().get(i).getPoi_list() != null && stores.getDirectory().get(i).getPoi_list().size()>0){

                        for(int j=0; j<stores.getDirectory().get(i).getPoi_list().size();j++){

                            // The id comparison is exact.
                            if(stores.getDirectory().get(i).getPoi_list().get(j).getPoi_id().equals(poiId)){

                                // The loop never breaks, so when several POIs share the id the
                                // last one found wins.
                                id = stores.getDirectory().get(i).getPoi_list().get(j).getCustom_metadata_1();
                            }

                        }

                    }
                }

            }
        }
        return id;

    }
}
