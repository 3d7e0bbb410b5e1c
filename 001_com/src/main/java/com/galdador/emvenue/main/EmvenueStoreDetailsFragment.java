/*
 * Shows the details of one tenant, picked by the "TenentId" argument, and lets the user mark it as
 * a favourite. onCreateView reads that id and finds its map POI id in EmkitInitialization.stores.
 * It fills the text and images from the attractions and offers lists, using the copies cached on
 * EmVenue when they exist and otherwise starting async tasks whose success callbacks on this
 * fragment do the same matching. The heart image's tag ("1" favourite, "0" not) is the shared
 * favourite state. Heart taps send a JSON status for poiId, and onResume asks for the saved
 * favourites so the heart can be turned red.
 */
package com.galdador.emvenue.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavList;
import com.galdador.emkit.main.stores.EmkitStoresFavPoiList;
import com.galdador.emkit.main.stores.StoresPoiList;
import com.galdador.emvenue.model.EmvenueOffers;
import com.galdador.emvenue.model.EmvenueOffersList;
import com.galdador.emvenue.plugin.asynctask.EmVenueAttractionsAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueOffersListAsyncTask;
import com.galdador.emvenue.plugin.holder.Attractions;
import com.galdador.emvenue.plugin.holder.AttractionsList;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueOffersListNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmvenueStoreDetailsFragment extends Fragment implements EmvenueOffersListNotifier,EmvenueHomeStreamMenuListNotifier,EmkitGetFavouriteStoresPoiListNotifier,EmkitFavouriteStoresPoiListNotifier {

    ImageView heart_image, store_image, store_logo,mainLogo_ImageView,shadow_imageview,offers_Image;
    Button stores_directory;
    TextView storephone_number, mallentrance_text,mallentrance_info_text,phone_text,no_textView, mallent_timings_text, headertext;
    RelativeLayout phonenumber_layout;
    NestedScrollView scrollView;
    View rootView;
    /**
     * Set in the heart click handler: true when the tap removed the favourite. It is reassigned on
     * every tap before use, so its value between taps has no effect.
     */
    boolean flag = false;
    /**
     * Tenant id from the fragment arguments, matched against attraction, offer and POI metadata.
     * The matching code calls equals on it, so the argument must be supplied.
     */
    String TenentId;
    String TAG = EmvenueStoreDetailsFragment.class.getSimpleName();
    /**
     * Last favourites list parsed in onEmkitGetFavouriteStoresPoiListSuccess.
     */
    ArrayList<EmkitStoresFavList> favoritesList;
    EmvenueOffersList emvenueOffersList;
    /**
     * Last offer whose tenant id equals TenentId, kept after the offers loops.
     */
    EmvenueOffers mainoffers;
    /**
     * Last attraction matched for this tenant, set by either attractions matching path.
     */
    Attractions mainattractions;

    AttractionsList attractions;
    /**
     * Map POI id for this tenant; it stays null when no POI metadata matches, and it is the id
     * sent and compared for favourites.
     */
    private String poiId=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.emvenue_store_details_fragment, container, false);


        // The header view lives in the host activity's layout, not in rootView, so this lookup
        // needs an activity that contains R.id.headertext.
        headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setTypeface(EmVenueUtility.AvenirNextLTProDemi);

        heart_image=(ImageView)rootView.findViewById(R.id.heart_image);
        store_image = (ImageView) rootView.findViewById(R.id.store_image);
        store_logo = (ImageView) rootView.findViewById(R.id.store_logo);
        mainLogo_ImageView = (ImageView) rootView.findViewById(R.id.mainLogo_ImageView);
        storephone_number=(TextView)rootView.findViewById(R.id.storephone_number);


        stores_directory = (Button) rootView.findViewById(R.id.stores_directory);
        mallentrance_text=(TextView)rootView.findViewById(R.id.mallentrance_text);
        mallentrance_info_text=(TextView)rootView.findViewById(R.id.mallentrance_info_text);
        mallent_timings_text=(TextView)rootView.findViewById(R.id.mallent_timings_text);

        stores_directory.setHintTextColor(getResources().getColor(R.color.emvenue_white));

        shadow_imageview = (ImageView) rootView.findViewById(R.id.shadow_imageview);
        offers_Image = (ImageView) rootView.findViewById(R.id.offers_Image);

        phonenumber_layout = (RelativeLayout)rootView.findViewById(R.id.phonenumber_layout);
        phone_text = (TextView)rootView.findViewById(R.id.phone_text);
        no_textView = (TextView)rootView.findViewById(R.id.no_textView);
        scrollView = (NestedScrollView)rootView.findViewById(R.id.scrollView);

        no_textView.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        storephone_number.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        stores_directory.setTypeface(EmVenueUtility.AveniNextLTProMedium);
        mallentrance_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        mallentrance_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        mallent_timings_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        mallentrance_info_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);
        phone_text.setTypeface(EmVenueUtility.AveniNextLTProRegular);

        // Tapping the phone row calls the number currently shown in phone_text, which is filled
        // only when an attraction matches the tenant.
        phonenumber_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without CALL_PHONE granted, the tap only asks for the permission (request code
                // 1) and places no call. The user has to tap again once it is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{android.Manifest.permission.CALL_PHONE},
                            1);
                }else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phone_text.getText().toString() ));
                    startActivity(callIntent);
                }

            }
        });

        // With no arguments TenentId stays null, which the later equals calls on it do not allow.
        if (getArguments() != null) {

            TenentId = getArguments().getString("TenentId");
        }




        // Find the map POI whose metadata matches this tenant
        if (EmkitInitialization.stores != null) {
            if (EmkitInitialization.stores.getDirectory() != null) {
                if (EmkitInitialization.stores.getDirectory().size() > 0) {
                    for (int k = 0; k < EmkitInitialization.stores.getDirectory().size(); k++) {

                        // Directories without a POI list are skipped rather than iterated.
                        if (EmkitInitialization.stores.getDirectory().get(k).getPoi_list() == null) continue;
                        for (StoresPoiList mapData : EmkitInitialization.stores.getDirectory().get(k).getPoi_list()) {

                            if (mapData.getCustom_metadata_1() != null && mapData.getCustom_metadata_1().equals(TenentId)) {
                                poiId=mapData.getPoi_id();
                                break;
                            }
                        }
                    }

                }
            }
        }



        // Tag "1" means the heart is shown as a favourite. A tap flips the tag and the image, then
        // sends the new status for poiId: "0" when the favourite was removed (flag true), "1" when
        // it was added. The tag is always set at the end of onCreateView, so getTag is non-null by
        // the time a tap can happen.
        heart_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(heart_image.getTag().equals("1")){
                    getResources().getColor(R.color.emvenue_white);
                    heart_image.setTag(new String("0"));
                    heart_image.setImageResource(R.drawable.emvenue_stores_fav_heart_unsel);
                    flag=true;
                }else{
                    getResources().getColor(R.color.emvenue_heart_red);
                    heart_image.setTag(new String("1"));
                    heart_image.setImageResource(R.drawable.emvenue_stores_fav_heart);
                    flag=false;
                }
                // The request body is a one-element JSON array holding poiId and the new status,
                // built by Gson from EmkitStoresFavList.
                ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<>();
                EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                emkitstoresFavList.setPoiId(poiId);
                emkitstoresFavList.setFavoriteStatus(flag?"0":"1");

                storesFavList.add(emkitstoresFavList);
                Gson gson = new Gson();

                String bodyJson = gson.toJson(storesFavList);
                Logger.i("","the heart of body json is "+bodyJson);
                // The reply comes back to onEmkitFavouriteStoresPoiListSuccess or Failure, both of
                // which do nothing, so the heart keeps its toggled look whatever the server
                // answers.
                EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), EmvenueStoreDetailsFragment.this, bodyJson);
                flag=!flag;
            }
        });


        // Lists already cached on EmVenue are used directly. Otherwise the async tasks are given
        // this fragment as the notifier, and their results arrive in
        // emvenueHomeStreamMenuListSuccess and emvenueOffersListSuccess.
        attractions= EmVenue.attractions;
        emvenueOffersList=EmVenue.emvenueOffersList;

        if(attractions!=null){
            Logger.i(TAG,"going inside");
            processAttractionDetails();
        }else {
            Logger.i(TAG,"going inside1");
            EmVenueAttractionsAsyncTask hometask = new EmVenueAttractionsAsyncTask(this, getActivity());
            hometask.execute();
        }

        if(emvenueOffersList!=null){
            Logger.i(TAG,"going inside2");
            processOffersDetails();
        }else {
            Logger.i(TAG,"going inside3");
            EmvenueOffersListAsyncTask task = new EmvenueOffersListAsyncTask(this, getActivity());
            task.execute();
        }

        // The heart always starts unselected. onResume then asks for the saved favourites and may
        // switch it to red.
        getResources().getColor(R.color.emvenue_white);
        heart_image.setTag(new String("0"));
        heart_image.setImageResource(R.drawable.emvenue_stores_fav_heart_unsel);
        return rootView;
    }

    /**
     * Runs on every resume, so the heart is rechecked against the saved favourites each time the
     * fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        EmkitInstance.getInstance(getActivity().getApplicationContext()).getFavPoiStoresList(getActivity(),this);
    }

    /**
     * Fills the details from the attractions field and switches between the "no data" text and the
     * scroll view. That switch happens only when the list is non-empty; a null or empty list
     * leaves both views as they were.
     */
    private void processAttractionDetails() {
        // Becomes true once any attraction matches; it decides which of no_textView and scrollView
        // is shown.
        boolean falg=false;
        if(attractions!=null){
            Logger.i(TAG,"attractions list not null");
            if(attractions.getAttractions()!=null){
                if(attractions.getAttractions().size()>0){
                    Logger.i(TAG,"attractions list size"+attractions);
                    for(int i=0;i<attractions.getAttractions().size();i++){
                        String id = attractions.getAttractions().get(i).getTenantId();
                        // An attraction's tenant id may hold several ids separated by commas, and
                        // TenentId may equal any of them. For example, "12,34" matches TenentId
                        // "34". split does not trim, so in "12, 34" the second part is " 34" and
                        // does not match "34".
                        if(id != null && id.contains(",")){
                            String[] ids=id.split(",");
                            // The check matters: an id made only of commas, such as ",", splits
                            // into an empty array because split drops trailing empty strings.
                            if(ids.length>0){
                                for(int k=0;k<ids.length;k++){
                                    if(TenentId.equals(ids[k])){
                                       falg=true;
                                        Logger.i(TAG,"the phnum is::"+attractions.getAttractions().get(i).getTenantPhoneNumber());
                                        // Every matching attraction overwrites the fields and
                                        // views, so the last match in list order is what stays
                                        // shown.
                                        mainattractions=attractions.getAttractions().get(i);
                                        phone_text.setText(attractions.getAttractions().get(i).getTenantPhoneNumber());
                                        mallentrance_info_text.setText(attractions.getAttractions().get(i).getTenantDescription());
                                        mallentrance_text.setText(attractions.getAttractions().get(i).getTenantLocation());
                                        mallent_timings_text.setText(attractions.getAttractions().get(i).getHoursReference());
                                        headertext.setText(attractions.getAttractions().get(i).getNodeName());
                                        if(attractions.getAttractions().get(i).getTenantImage()!=null && !attractions.getAttractions().get(i).getTenantImage().equals("")){
                                            Logger.i("","the attractions image is:::"+attractions.getAttractions().get(i).getTenantImage());
                                            Picasso.with(getActivity())
                                                    .load("http://"+attractions.getAttractions().get(i).getTenantImage())
                                                    .into(shadow_imageview);
                                        }
                                    }
                                }
                            }
                        }else{
                            // An id without a comma must equal TenentId exactly. A null id also
                            // ends up here, and equals then returns false.
                            if(TenentId.equals(attractions.getAttractions().get(i).getTenantId())){
                                Logger.i(TAG,"the phnum is1::"+attractions.getAttractions().get(i).getTenantPhoneNumber());
                                falg=true;
                                mainattractions=attractions.getAttractions().get(i);
                                phone_text.setText(attractions.getAttractions().get(i).getTenantPhoneNumber());
                                mallentrance_info_text.setText(attractions.getAttractions().get(i).getTenantDescription());
                                mallentrance_text.setText(attractions.getAttractions().get(i).getTenantLocation());
                                mallent_timings_text.setText(attractions.getAttractions().get(i).getHoursReference());
                                headertext.setText(attractions.getAttractions().get(i).getNodeName());
                                if(attractions.getAttractions().get(i).getTenantImage()!=null && !attractions.getAttractions().get(i).getTenantImage().equals("")){
                                    Logger.i("","the attractions image is:::"+attractions.getAttractions().get(i).getTenantImage());
                                    Picasso.with(getActivity())
                                            .load("http://"+attractions.getAttractions().get(i).getTenantImage())
                                            .into(shadow_imageview);
                                }
                            }
                        }
                    }
                    if(falg){
                        no_textView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }else {
                        no_textView.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Finds offers whose tenant id equals TenentId exactly. A later match overwrites mainoffers
     * and reloads offers_Image.
     */
    private void processOffersDetails() {
        if(emvenueOffersList!=null&& emvenueOffersList.getOffersList()!=null) {
            if (emvenueOffersList.getOffersList().size() > 0) {

                Logger.i(TAG,"attractions list size");
                for(int i=0;i<emvenueOffersList.getOffersList().size();i++){
                    if(TenentId.equals(emvenueOffersList.getOffersList().get(i).getTenantId())){
                        mainoffers=emvenueOffersList.getOffersList().get(i);
                        if(mainoffers.getEventImage()!=null && !mainoffers.getEventImage().equals("")){
                            // offers_Image is made visible only when a matching offer has a
                            // non-empty image, and its URL is the
                            // R.string.wem_offerslist_imageformat prefix plus that value.
                            offers_Image.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity())
                                    .load(getResources().getString(R.string.wem_offerslist_imageformat) + mainoffers.getEventImage())
                                    .into(offers_Image);
                        }

                    }

                }
            }

        }
    }

    /**
     * Callback from EmVenueAttractionsAsyncTask with the raw response. It returns early once the
     * fragment has no activity, because the view updates need one.
     */
    @Override
    public void emvenueHomeStreamMenuListSuccess(String res) {
        if (getActivity() == null) return;
        if (res != null) {
            if (!res.equals("")) {

                Gson gson = new Gson();
                // The response is a bare JSON array. Wrapping it as the "attractions" member of an
                // object lets Gson map it onto AttractionsList.
                String response = "{\"attractions\":" + res + "}";

                // This local variable hides the attractions field, so the parsed list is not kept
                // on the fragment. Unlike processAttractionDetails, this path never changes the
                // visibility of no_textView or scrollView.
                AttractionsList attractions = gson.fromJson(response, AttractionsList.class);
                if(attractions!=null){
                    Logger.i(TAG,"attractions list not null");
                    if(attractions.getAttractions()!=null){
                        if(attractions.getAttractions().size()>0){
                            Logger.i(TAG,"attractions list size"+attractions);
                            for(int i=0;i<attractions.getAttractions().size();i++){
                                String id = attractions.getAttractions().get(i).getTenantId();
                                Logger.i(TAG,"attractions list size id"+id);
                                // Same comma-separated matching as processAttractionDetails: any
                                // part equal to TenentId matches, and the last matching
                                // attraction's values stay on screen.
                                if(id != null && id.contains(",")){
                                    String[] ids=id.split(",");
                                    if(ids.length>0){
                                        Logger.i(TAG,"attractions list size id lenth"+ids.length);
                                        for(int k=0;k<ids.length;k++){
                                            Logger.i(TAG,"attractions list size ids are "+ids[k]);
                                            if(TenentId.equals(ids[k])){
                                                Logger.i(TAG,"the phnum is2::"+attractions.getAttractions().get(i).getTenantPhoneNumber());
                                                mainattractions=attractions.getAttractions().get(i);
                                                phone_text.setText(attractions.getAttractions().get(i).getTenantPhoneNumber());
                                                mallentrance_info_text.setText(attractions.getAttractions().get(i).getTenantDescription());
                                                mallentrance_text.setText(attractions.getAttractions().get(i).getTenantLocation());
                                                mallent_timings_text.setText(attractions.getAttractions().get(i).getHoursReference());
                                                headertext.setText(attractions.getAttractions().get(i).getNodeName());
                                                if(attractions.getAttractions().get(i).getTenantImage()!=null && !attractions.getAttractions().get(i).getTenantImage().equals("")){
                                                    Logger.i("","the attractions image is:::"+attractions.getAttractions().get(i).getTenantImage());
                                                    Picasso.with(getActivity())
                                                            .load("http://"+attractions.getAttractions().get(i).getTenantImage())
                                                            .into(shadow_imageview);
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    // Ids without a comma, including null, are compared whole
                                    // against TenentId.
                                    if(TenentId.equals(attractions.getAttractions().get(i).getTenantId())){
                                        Logger.i(TAG,"the phnum is3::"+attractions.getAttractions().get(i).getTenantPhoneNumber());
                                        mainattractions=attractions.getAttractions().get(i);
                                        phone_text.setText(attractions.getAttractions().get(i).getTenantPhoneNumber());
                                        mallentrance_info_text.setText(attractions.getAttractions().get(i).getTenantDescription());
                                        mallentrance_text.setText(attractions.getAttractions().get(i).getTenantLocation());
                                        mallent_timings_text.setText(attractions.getAttractions().get(i).getHoursReference());
                                        headertext.setText(attractions.getAttractions().get(i).getNodeName());
                                        if(attractions.getAttractions().get(i).getTenantImage()!=null && !attractions.getAttractions().get(i).getTenantImage().equals("")){
                                            Logger.i("","the attractions image is:::"+attractions.getAttractions().get(i).getTenantImage());
                                            Picasso.with(getActivity())
                                                    .load("http://"+attractions.getAttractions().get(i).getTenantImage())
                                                    .into(shadow_imageview);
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

    /**
     * A failed attractions fetch leaves the views as they were.
     */
    @Override
    public void emvenueHomeStreamMenuListFailure() {

    }


    /**
     * Callback from EmvenueOffersListAsyncTask. The response is logged before the activity check,
     * and nothing else happens when the fragment is detached.
     */
    @Override
    public void emvenueOffersListSuccess(String res) {
        Logger.i(TAG,"emvenueOffersListSuccess response is"+res);
        if (getActivity() == null) return;
        if (res != null) {
            if (!res.equals("")) {
                Gson gson = new Gson();
                Logger.i(TAG,"emvenueOffersListSuccess response is1");
                // The bare offers array is wrapped as the "offersList" member so Gson can parse it
                // into EmvenueOffersList. Unlike the attractions callback, the result is stored in
                // the field.
                String offersres = "{\"offersList\":" + res + "}";


                emvenueOffersList = gson.fromJson(offersres, EmvenueOffersList.class);


                if(emvenueOffersList!=null&& emvenueOffersList.getOffersList()!=null) {
                    if (emvenueOffersList.getOffersList().size() > 0) {

                        Logger.i(TAG,"attractions list size");
                        for(int i=0;i<emvenueOffersList.getOffersList().size();i++){
                            // Same exact tenant match and image loading as processOffersDetails,
                            // so the last matching offer with an image wins.
                            if(TenentId.equals(emvenueOffersList.getOffersList().get(i).getTenantId())){
                                mainoffers=emvenueOffersList.getOffersList().get(i);
                                if(mainoffers.getEventImage()!=null && !mainoffers.getEventImage().equals("")){
                                    offers_Image.setVisibility(View.VISIBLE);
                                    Picasso.with(getActivity())
                                            .load(getResources().getString(R.string.wem_offerslist_imageformat) + mainoffers.getEventImage())
                                            .into(offers_Image);
                                }

                            }
                        }
                    }

                }
            }
        } else {
            Logger.i(TAG,"emvenueOffersListSuccess response is3");
        }
    }


    /**
     * A failed offers fetch leaves offers_Image in its current state.
     */
    @Override
    public void emvenueOffersListFailure() {

    }

    /**
     * The reply to a heart toggle is ignored, and the heart keeps the state the tap gave it.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response) {

    }

    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {

    }

    /**
     * Reply to the favourites request made in onResume. The parsing and view updates are posted to
     * the UI thread because the heart view is touched.
     */
    @Override
    public void onEmkitGetFavouriteStoresPoiListSuccess(final String response) {
        Logger.i("","onEmkitGetFavouriteStoresPoiListSuccess is:"+response);

        // The try only covers getting the activity and posting the Runnable, so an exception
        // thrown inside run is not caught here.
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    EmkitStoresFavPoiList storesFavPoiList = gson.fromJson(response, EmkitStoresFavPoiList.class);
                    if (storesFavPoiList != null) {
                        favoritesList = storesFavPoiList.getFavLists();
                        if(favoritesList!=null ) {
                            if(favoritesList.size() > 0) {

                                ArrayList<EmkitStoresFavList> storesFavList = favoritesList;
                                for(int i=0; i<storesFavList.size(); i++) {
                                    // The heart turns red as soon as a saved favourite's POI id
                                    // equals poiId, and return ends the scan. When nothing
                                    // matches, the heart is left unchanged rather than set to
                                    // unselected.
                                    if(storesFavList.get(i).getPoiId().equals(poiId)){
                                        getResources().getColor(R.color.emvenue_heart_red);
                                        heart_image.setTag(new String("1"));
                                        heart_image.setImageResource(R.drawable.emvenue_stores_fav_heart);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            });

        }catch (Exception e){}

    }

    /**
     * A failed favourites fetch leaves the heart as onCreateView or an earlier tap set it.
     */
    @Override
    public void onEmkitGetFavouriteStoresPoiListFailure() {

    }
}
