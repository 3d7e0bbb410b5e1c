/*
 * Shows the detail page for one tenant store, picked by the "TenentId" argument: name, phone,
 * location, today's mall hours, description, header image, offer image and a favourite heart.
 * onCreateView binds the views and finds the store's poi id and title in the shared
 * EmkitInitialization directory. It then fills the page from the cached stores and offers lists
 * or, when a list is null, starts an async task whose success callback parses the JSON and fills
 * the same views. onResume asks for the saved favourites, and that callback turns the heart on
 * when this store's poi id is among them, while a heart tap sends a JSON list of favourite
 * statuses.
 */
package com.galdador.emkit.main.umberco;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavList;
import com.galdador.emkit.main.stores.EmkitStoresFavPoiList;
import com.galdador.emkit.main.stores.StoresPoiList;
import com.galdador.emkit.main.umberco.asyncTask.EmkitOffersAsyncTask;
import com.galdador.emkit.main.umberco.asyncTask.EmkitStoresAsyncTask;
import com.galdador.emkit.main.umberco.holders.EmkitHours;
import com.galdador.emkit.main.umberco.holders.EmkitOffers;
import com.galdador.emkit.main.umberco.holders.EmkitOffersList;
import com.galdador.emkit.main.umberco.holders.EmkitStores;
import com.galdador.emkit.main.umberco.holders.EmkitStoresList;
import com.galdador.emkit.main.umberco.notifiers.EmkitOffersListNotifier;
import com.galdador.emkit.main.umberco.notifiers.EmkitStoresNotifier;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as the notifier for four kinds of network result: the offers list, the stores list, and the
 * get and set calls for favourite poi lists. Every failure callback is empty, so a failed request
 * leaves the page as it already is.
 */
public class EmkitStoresDetailsFragment extends Fragment implements EmkitOffersListNotifier, EmkitStoresNotifier, EmkitGetFavouriteStoresPoiListNotifier, EmkitFavouriteStoresPoiListNotifier {
    TextView headertext;
    View v;
    /**
     * Tenant id read from the "TenentId" argument. It stays null when the fragment has no
     * arguments, and every store, offer and directory lookup below compares against it.
     */
    String TenentId;
    ImageView shadow_imageview;
    ImageView store_logo;
    TextView storephone_number;
    Button stores_directory;
    TextView mallentrance_text;
    TextView mallentrance_info_text;
    RelativeLayout phonenumber_layout;
    TextView phone_text;
    ImageView offers_Image;
    /**
     * Stores list used by processAttractionDetails, taken from
     * EmkitInitialization.emkitStoresList. The stores callback parses into its own local list and
     * leaves this field unchanged.
     */
    EmkitStoresList attractions;
    /**
     * Last store matched to TenentId by whichever fill path ran.
     */
    EmkitStores mainattractions;
    /**
     * Mall hours copied from EmkitInitialization at each store match; only the first entry of its
     * list is shown.
     */
    EmkitHours emkitHours;
    ImageView mainLogo_ImageView;
    TextView mallent_timings_text;
    /**
     * Offers list. It starts as EmkitInitialization.emkitOffersList and is replaced by the parsed
     * response in emkitOffersListSuccess.
     */
    EmkitOffersList emkitOffersList;
    /**
     * Last offer whose tenant id equals TenentId; only its event image is used.
     */
    EmkitOffers mainoffers;
    TextView no_textView;
    NestedScrollView scrollView;
    String TAG = EmkitStoresDetailsFragment.class.getSimpleName();
    ImageView store_image;
    ImageView heart_image;
    /**
     * Poi id of this tenant's directory entry, found in onCreateView by matching custom metadata
     * to TenentId. The favourites callback compares against it to decide whether the heart starts
     * filled, and it stays null when no entry matches.
     */
    private String poiId = null;
    /**
     * Title of the matched directory entry. A heart tap sends the poi ids of every directory entry
     * with this title.
     */
    private String poittitle = null;
    ArrayList<EmkitStoresFavList> favoritesList;
    /**
     * Chooses the favourite status sent on a heart tap. Both branches of the click handler assign
     * it before it is read, so its value between taps does not carry into the next tap.
     */
    boolean flag = false;
    /**
     * Instance that receives the store's node name on each match. The favourite success callback
     * creates its own EmVendorUtility instead of using this one.
     */
    EmVendorUtility vendorUtility=new EmVendorUtility();

    /**
     * Builds the view and wires it in a fixed order: views and fonts, the tenant id, click
     * listeners, the directory lookup of poiId and poittitle, the stores and offers fill, and last
     * the heart reset. The directory lookup and both fills read TenentId, so the argument must be
     * read before them or every comparison would be made against null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_store_details_fragment, container, false);
        // The header TextView belongs to the host activity's layout, not to this fragment's view,
        // so setting its text here changes the activity's header.
        headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
        heart_image = (ImageView) v.findViewById(R.id.heart_image);
        store_image = (ImageView) v.findViewById(R.id.store_image);
        store_logo = (ImageView) v.findViewById(R.id.store_logo);
        mainLogo_ImageView = (ImageView) v.findViewById(R.id.mainLogo_ImageView);
        storephone_number = (TextView) v.findViewById(R.id.storephone_number);
        stores_directory = (Button) v.findViewById(R.id.stores_directory);
        mallentrance_text = (TextView) v.findViewById(R.id.mallentrance_text);
        mallentrance_info_text = (TextView) v.findViewById(R.id.mallentrance_info_text);
        mallent_timings_text = (TextView) v.findViewById(R.id.mallent_timings_text);
        stores_directory.setHintTextColor(getResources().getColor(R.color.emkit_white));
        shadow_imageview = (ImageView) v.findViewById(R.id.shadow_imageview);
        offers_Image = (ImageView) v.findViewById(R.id.offers_Image);
        phonenumber_layout = (RelativeLayout) v.findViewById(R.id.phonenumber_layout);
        // The phone view is cast to Button. A Button is a TextView, so it fits this field, and its
        // text is the number that gets dialed.
        phone_text = (Button) v.findViewById(R.id.phone_text);
        no_textView = (TextView) v.findViewById(R.id.no_textView);
        scrollView = (NestedScrollView) v.findViewById(R.id.scrollView);
        no_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        storephone_number.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        stores_directory.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        mallentrance_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        mallentrance_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        mallent_timings_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        mallentrance_info_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        phone_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        if (getArguments() != null) {
            TenentId = getArguments().getString("TenentId");
        }
        // Passes TenentId and the literal kind "tenant" to EmkitInstance.callingSvgMap on each
        // tap. TenentId is read when the tap happens, so it is the value taken from the arguments.
        stores_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmkitInstance.getInstance(getActivity()).callingSvgMap(getActivity(), TenentId, "tenant");
            }
        });

        phonenumber_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly and needs CALL_PHONE. When that is not
                // granted, this tap only requests it with request code 1, and the call is made on
                // a later tap.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The dialed number is whatever phone_text shows, so it depends on the
                    // formatting done where the store is matched. For example, "(01) 234" in the
                    // comma-separated branch becomes "01 234", giving "tel:01 234".
                    String phoneNumber = "tel:" + phone_text.getText().toString();
                    callIntent.setData(Uri.parse(phoneNumber));
                    startActivity(callIntent);
                }
            }
        });
        // Same permission check and direct call as the row listener above. Tapping either the
        // whole phone row or the number text dials the same text.
        phone_text.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                  ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                                              } else {
                                                  Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                  String phoneNumber = "tel:" + phone_text.getText().toString();
                                                  callIntent.setData(Uri.parse(phoneNumber));
                                                  startActivity(callIntent);
                                              }
                                          }
                                      }
        );

        // Looks up this tenant in the shared directory: in each entry, the first poi whose
        // custom_metadata_1 equals TenentId sets poiId and poittitle. The break only leaves the
        // inner poi loop, so a match in a later directory entry overwrites one found earlier. With
        // no match, both values stay null.
        if(EmkitInitialization.stores!=null)
        {
                 if(EmkitInitialization.stores.getDirectory()!=null&&EmkitInitialization.stores.getDirectory().size()>0)
                 {
                     for(int k=0;k<EmkitInitialization.stores.getDirectory().size();k++)
                     {
                         for (StoresPoiList mapData : EmkitInitialization.stores.getDirectory().get(k).getPoi_list()) {
                             String cutomemetadata=mapData.getCustom_metadata_1();
                             if(cutomemetadata.equals(TenentId))
                             {
                                 poiId=mapData.getPoi_id();
                                 poittitle=mapData.getPoi_title();
                                 break;
                             }
                         }
                     }
                 }
        }

        // Each tap flips the heart and sends the new status. Trace from the initial tag "0": the
        // else branch sets tag "1", shows the filled heart and sets flag false, so every poi gets
        // status "1". The next tap finds tag "1", sets tag "0" and flag true, and sends "0".
        heart_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //toggle selection when heart icon is clicked
                if(heart_image.getTag().equals("1"))
                {
                    getResources().getColor(R.color.emkit_white);
                    heart_image.setTag(new String("0"));
                    heart_image.setImageResource(R.drawable.emkit_stores_fav_heart_unsel);
                    flag = true;
                }
                else
                {
                    getResources().getColor(R.color.emkit_heart_red);
                    heart_image.setTag(new String("1"));
                    heart_image.setImageResource(R.drawable.emkit_stores_fav_heart);
                    flag = false;
                }

                // Every poi id of every directory entry whose title equals this store's title is
                // sent, so one tap favourites or unfavourites all locations that share the title.
                // When poittitle was not found above or no title matches, the list stays empty and
                // the JSON body is "[]".
                ArrayList<String> totalPoiIds=new ArrayList<>();
                        // collect the poi ids of every directory entry sharing this poi title
                        if(EmkitInitialization.stores!=null)
                        {
                            // Matching here is on each directory entry's own poi title, while the
                            // lookup in onCreateView matched pois inside the entries. Every poi
                            // under a matching entry is added, in directory order.
                            if (EmkitInitialization.stores.getDirectory() != null && EmkitInitialization.stores.getDirectory().size() > 0) {
                                for (int i = 0; i < EmkitInitialization.stores.getDirectory().size(); i++) {
                                    if (poittitle != null && poittitle.equals(EmkitInitialization.stores.getDirectory().get(i).getPoi_title())) {
                                        if (EmkitInitialization.stores.getDirectory().get(i).getPoi_list() != null && EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size() > 0) {
                                            for (int k = 0; k < EmkitInitialization.stores.getDirectory().get(i).getPoi_list().size(); k++) {
                                                totalPoiIds.add(EmkitInitialization.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                            }
                                        }
                                    }
                                }
                            }
                        }


                // Builds one EmkitStoresFavList per collected poi id, all with the same status.
                // For example, two ids with flag false give two entries, both with status "1".
                ArrayList<EmkitStoresFavList> storesFavList=new ArrayList<>();
                for (int i=0;i<totalPoiIds.size();i++)
                {
                    EmkitStoresFavList emkitstoresFavList=new EmkitStoresFavList();
                    emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                    emkitstoresFavList.setFavoriteStatus(flag?"0":"1");
                    storesFavList.add(emkitstoresFavList);
                }

                Gson gson = new Gson();
                // Gson serializes the list as a JSON array, and that string is the request body
                // passed to getStoreFavPoiList.
                String bodyjson  = gson.toJson(storesFavList);
                Logger.i("","the heart of body json is "+bodyjson);
                // Passes this fragment, which implements the favourite-list notifier, to receive
                // the result of the save.
                EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(),EmkitStoresDetailsFragment.this,bodyjson);
                flag = !flag;
            }
        });
        // Uses the lists cached in EmkitInitialization when present. A null list is fetched
        // instead, and the task receives this fragment, whose success callbacks below parse the
        // response. The two lists are handled independently, so one can come from the cache while
        // the other comes from the network.
        attractions = EmkitInitialization.emkitStoresList;
        emkitOffersList = EmkitInitialization.emkitOffersList;
        if (attractions != null) {
            Logger.i(TAG, "going inside");
            processAttractionDetails();
        } else {
            Logger.i(TAG, "going inside1");
            EmkitStoresAsyncTask hometask = new EmkitStoresAsyncTask(this, getActivity());
            hometask.execute();
        }

        if (emkitOffersList != null) {
            Logger.i(TAG, "going inside2");
            processOffersDetails();
        } else {
            Logger.i(TAG, "going inside3");
            EmkitOffersAsyncTask task = new EmkitOffersAsyncTask(this, getActivity());
            task.execute();
        }

        // The heart starts unselected with tag "0". The click handler calls getTag().equals, so
        // the tag needs a value before the first tap. This runs before onResume, whose favourites
        // request may then turn the heart on.
        getResources().getColor(R.color.emkit_white);
        heart_image.setTag(new String("0"));
        heart_image.setImageResource(R.drawable.emkit_stores_fav_heart_unsel);

        return v;
    }

    /**
     * Requests the saved favourites on every resume, not only on first creation, so the heart is
     * re-checked each time the page returns to the foreground. The answer arrives in
     * onEmkitGetFavouriteStoresPoiListSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        EmkitInstance.getInstance(getActivity().getApplicationContext()).getFavPoiStoresList(getActivity(),EmkitStoresDetailsFragment.this);
    }

    /**
     * Fills the page from the cached attractions list. A store's tenant id may hold several ids
     * joined by commas; such a store matches when any one of them equals TenentId, and otherwise
     * the whole id must equal it. Every match writes the same views, so the last matching store in
     * the list is what stays shown. falg records whether anything matched and chooses between the
     * scroll view and no_textView at the end.
     */
    private void processAttractionDetails() {
        boolean falg=false;
        if (attractions != null) {
            Logger.i(TAG, "attractions list not null");
            if (attractions.getEmkitStores() != null&&attractions.getEmkitStores().size()>0) {
                Logger.i(TAG, "attractions list size" + attractions);
                for (int i = 0; i < attractions.getEmkitStores().size(); i++) {

                    String id=attractions.getEmkitStores().get(i).getTenantId();
                    // Example: "12,34" splits to ["12","34"] and matches TenentId "34", while
                    // "1234" has no comma and must equal TenentId exactly.
                    if(id.contains(","))
                    {
                        String[] ids=id.split(",");
                        if(ids.length>0)
                        {
                            for (int k = 0; k < ids.length; k++) {
                                if (TenentId.equals(ids[k])) {
                                    falg=true;

                                    Logger.i(TAG,"the phnum is::" + attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                    mainattractions = attractions.getEmkitStores().get(i);
                                    if(null!=attractions.getEmkitStores().get(i).getTenantPhoneNumber()) {

                                        String phonenum=attractions.getEmkitStores().get(i).getTenantPhoneNumber();
                                        // With several numbers, only the first is shown, with
                                        // parentheses removed: "(01) 234,(05) 678" shows "01 234".
                                        // The loop sets that same text once per part, so the
                                        // result equals a single call.
                                        if(phonenum.contains(","))
                                        {
                                           String[] phonenumbs=phonenum.split(",");
                                           if(phonenumbs.length>0)
                                           {
                                               for (int l = 0; l < phonenumbs.length; l++)
                                               {
                                                   String pnum=phonenumbs[0];
                                                   pnum = pnum.replace("(", "");
                                                   pnum = pnum.replace(")", "");
                                                   pnum = pnum.replace(",", "");
                                                   phone_text.setText(pnum);
                                               }
                                           }
                                        }
                                        else
                                        {
                                            phone_text.setText(attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                        }

                                    }
                                    // The description is rendered with Html.fromHtml, so its
                                    // markup becomes styled text rather than literal tags.
                                    mallentrance_info_text.setText(Html.fromHtml(attractions.getEmkitStores().get(i).getTenantDescription()));
                                    if (attractions.getEmkitStores().get(i).getTenantLocation() != null) {
                                        // Location example: "Level 1: Gate 2, (North)" gives
                                        // subsplit[0] "Level 1". Removing that text and the
                                        // parentheses leaves ": Gate 2, North", so the label reads
                                        // "Level 1: Gate 2, North". The prefix is removed with
                                        // replace, which removes every occurrence of it in the
                                        // string, not only the leading one.
                                        String malltext = attractions.getEmkitStores().get(i).getTenantLocation();
                                        String[] subsplit = malltext.split(",")[0].split(":");
                                        malltext = malltext.replace(subsplit[0], "");
                                        malltext = malltext.replace("(", "");
                                        malltext = malltext.replace(")", "");
                                        String firstText = subsplit[0];
                                        firstText = firstText.replace("(", "");
                                        firstText = firstText.replace(")", "");
                                        mallentrance_text.setText(firstText + ":" + malltext.replace(":", ""));
                                    }
                                    // Only the first hours entry is read, and its today hours
                                    // follow the mall timing label. When
                                    // EmkitInitialization.emkitHours is null, the timing text
                                    // keeps its layout value.
                                    emkitHours = EmkitInitialization.emkitHours;
                                    if (null != emkitHours) {
                                        mallent_timings_text.setText(getString(R.string.emkit_mall_timing_text) + " " + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                                        Logger.i("", "houres today date" + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                                    }

                                    headertext.setText(attractions.getEmkitStores().get(i).getNodeName());
                                    // Passes the store's node name, with the screen-view and
                                    // screen-name strings, to vendorUtility.updateReqProperties on
                                    // each match.
                                    vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),attractions.getEmkitStores().get(i).getNodeName());
                                    if (null != attractions.getEmkitStores().get(i).getTenantImage() && !attractions.getEmkitStores().get(i).getTenantImage().equals("")) {
                                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                        int width = displayMetrics.widthPixels;
                                        int height = displayMetrics.heightPixels;
                                        Logger.i("emkitStore", "the attractions image is:::" + attractions.getEmkitStores().get(i).getTenantImage() + width);
                                        Logger.i("emkitStore", "the attractions image width is:::" + width);
                                        Configuration configuration = getResources().getConfiguration();
                                        int dp_screenWidth  = configuration.screenWidthDp   ;
                                        if(dp_screenWidth <=320)
                                        {
                                            width=320;
                                        }
                                        else if(dp_screenWidth<=360)
                                        {
                                            width=360;
                                        }
                                        else if(dp_screenWidth>360)
                                        {
                                            width=411;
                                        }
                                        Picasso.with(getActivity()).load("http://" + attractions.getEmkitStores().get(i).getTenantImage() + width).into(shadow_imageview);
                                    }
                                }
                            }
                        }
                    }
                 else
                    {
                        // Single-id store: the whole tenant id must equal TenentId. The steps
                        // below match the multi-id branch, except that the first of several phone
                        // numbers is shown with its parentheses kept.
                        if (attractions.getEmkitStores().get(i).getTenantId().equals(TenentId)) {
                            Logger.i(TAG,"the phnum is1::" + attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                            falg=true;
                            mainattractions = attractions.getEmkitStores().get(i);
                            if(null!=attractions.getEmkitStores().get(i).getTenantPhoneNumber()) {

                                String phonenum=attractions.getEmkitStores().get(i).getTenantPhoneNumber();
                                if(phonenum.contains(","))
                                {
                                    String[] phonenumbs=phonenum.split(",");
                                    if(phonenumbs.length>0)
                                    {
                                        for (int l = 0; l < phonenumbs.length; l++)
                                        {
                                            String pnum=phonenumbs[0];
                                            phone_text.setText(pnum);
                                        }
                                    }
                                }
                                else
                                {
                                    phone_text.setText(attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                }


                            }
                            mallentrance_info_text.setText(Html.fromHtml(attractions.getEmkitStores().get(i).getTenantDescription()));
                            if (attractions.getEmkitStores().get(i).getTenantLocation() != null) {
                                String malltext = attractions.getEmkitStores().get(i).getTenantLocation();
                                String[] subsplit = malltext.split(",")[0].split(":");
                                malltext = malltext.replace(subsplit[0], "");
                                malltext = malltext.replace("(", "");
                                malltext = malltext.replace(")", "");
                                String firstText = subsplit[0];
                                firstText = firstText.replace("(", "");
                                firstText = firstText.replace(")", "");
                                mallentrance_text.setText(firstText + ":" + malltext.replace(":", ""));
                            }
                            emkitHours = EmkitInitialization.emkitHours;
                            if (null != emkitHours) {
                                mallent_timings_text.setText(getString(R.string.emkit_mall_timing_text) + " " + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                                Logger.i("", "houres today date" + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                            }

                            headertext.setText(attractions.getEmkitStores().get(i).getNodeName());
                            vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),attractions.getEmkitStores().get(i).getNodeName());
                            if (null != attractions.getEmkitStores().get(i).getTenantImage() && !attractions.getEmkitStores().get(i).getTenantImage().equals("")) {
                                Logger.i("", "the attractions image is:::" + attractions.getEmkitStores().get(i).getTenantImage());
                                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int width = displayMetrics.widthPixels;
                                int height = displayMetrics.heightPixels;
                                Logger.i("emkitStore", "the attractions image is:::" + attractions.getEmkitStores().get(i).getTenantImage() + width);
                                Logger.i("emkitStore", "the attractions image width is:::" + width);
                                Configuration configuration = getResources().getConfiguration();
                                int dp_screenWidth  = configuration.screenWidthDp   ;
                                if(dp_screenWidth <=320)
                                {
                                    width=320;
                                }
                                else if(dp_screenWidth<=360)
                                {
                                    width=360;
                                }
                                else if(dp_screenWidth>360)
                                {
                                    width=411;
                                }

                                Picasso.with(getActivity()).load("http://" + attractions.getEmkitStores().get(i).getTenantImage() + width).into(shadow_imageview);
                            }
                        }
                    }
                }
               // Reached only after a non-empty store list has been scanned. With an empty store
               // list, neither view's visibility is changed.
               if(falg)
               {
                   scrollView.setVisibility(View.VISIBLE);
                   no_textView.setVisibility(View.GONE);
               }

               else
               {
                   scrollView.setVisibility(View.GONE);
                   no_textView.setVisibility(View.VISIBLE);
               }
            }
        }
    }

    /**
     * Loads the offer image for this tenant from the cached offers list. Offers match only on an
     * exact tenant id, with no comma splitting. Each match with a non-empty image shows
     * offers_Image and loads into it, so the last such offer wins; with no match, the view keeps
     * its layout visibility.
     */
    private void processOffersDetails() {
        if (null != emkitOffersList && emkitOffersList.getEmkitOfferses() != null && emkitOffersList.getEmkitOfferses().size() > 0)
        {
            Logger.i(TAG, "attractions list size");
            for (int i = 0; i < emkitOffersList.getEmkitOfferses().size(); i++)
            {
                if (emkitOffersList.getEmkitOfferses().get(i).getTenantId().equals(TenentId))
                {
                    mainoffers = emkitOffersList.getEmkitOfferses().get(i);
                    if (null != mainoffers.getEventImage() && !mainoffers.getEventImage().equals(""))
                    {
                        offers_Image.setVisibility(View.VISIBLE);
                        // The image URL is a string-resource prefix followed by the offer's event
                        // image value.
                        Picasso.with(getActivity()).load(getResources().getString(R.string.emkit_umbraco_offer_imageformat) + mainoffers.getEventImage()).into(offers_Image);
                    }
                }
            }
        }
    }

    /**
     * Called after the favourite statuses are saved. It hands the current activity to
     * gettingFavList on a new EmVendorUtility and does not change the heart, which the tap already
     * flipped.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response) {
        EmVendorUtility emVendorUtility = new EmVendorUtility();
        emVendorUtility.gettingFavList(getActivity());
    }

    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {

    }

    /**
     * Parses the saved favourites and fills the heart if this store's poiId is among them. It only
     * ever turns the heart on and leaves it unselected otherwise. The work is posted to the UI
     * thread because it changes views. When the fragment is detached, getActivity() returns null,
     * and the resulting exception is caught and ignored.
     */
    @Override
    public void onEmkitGetFavouriteStoresPoiListSuccess(final String response) {
        Logger.i("","onEmkitGetFavouriteStoresPoiListSuccess is:"+response);
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String res=response;
                    EmkitStoresFavPoiList storesFavPoiList =gson.fromJson(res, EmkitStoresFavPoiList.class);
                    if(storesFavPoiList!=null)
                    {
                        favoritesList = storesFavPoiList.getFavLists();
                        if(favoritesList!=null&&favoritesList.size()>0)
                        {
                            for (int i = 0; i < favoritesList.size(); i++)
                            {
                                // Compares against poiId, a single id, while a tap saves every poi
                                // that shares the title. The first match sets tag "1", so the next
                                // tap clears the favourite.
                                if(favoritesList.get(i).getPoiId().equals(poiId))
                                {
                                    getResources().getColor(R.color.emkit_heart_red);
                                    heart_image.setTag(new String("1"));
                                    heart_image.setImageResource(R.drawable.emkit_stores_fav_heart);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public void onEmkitGetFavouriteStoresPoiListFailure() {

    }

    /**
     * Parses a network offers response and repeats the offer-image matching of
     * processOffersDetails. The response is wrapped as {"emkitOfferses": ...} so Gson can bind it
     * to the list field of EmkitOffersList. A null or empty response, or a detached fragment, is
     * only logged.
     */
    @Override
    public void emkitOffersListSuccess(String res) {
        Logger.i(TAG,"emkitOffersListSuccess response is"+res);
        String response=res;
        if (getActivity() != null && null != response && !response.equals("")) {
            Gson gson = new Gson();
            Logger.i(TAG,"emkitOffersListSuccess response is1");
            String offersres = "{\"emkitOfferses\":" + response + "}";
            // The parsed list replaces the emkitOffersList field, so later reads in this fragment
            // see the network data.
            emkitOffersList = gson.fromJson(offersres, EmkitOffersList.class);
            if (null != emkitOffersList && emkitOffersList.getEmkitOfferses() != null && emkitOffersList.getEmkitOfferses().size() > 0) {
                Logger.i(TAG, "attractions list size");
                for (int i = 0; i < emkitOffersList.getEmkitOfferses().size(); i++) {
                    if (emkitOffersList.getEmkitOfferses().get(i).getTenantId().equals(TenentId)) {
                        mainoffers = emkitOffersList.getEmkitOfferses().get(i);
                        if (null != mainoffers.getEventImage() && !mainoffers.getEventImage().equals("")) {
                            offers_Image.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity()).load(getResources().getString(R.string.emkit_umbraco_offer_imageformat) + mainoffers.getEventImage()).into(offers_Image);
                        }
                    }
                }
            }
        }
        else {
            Logger.i(TAG,"emkitOffersListSuccess response is3");
        }
    }

    @Override
    public void emkitOffersListFailure() {

    }

    /**
     * Parses a network stores response, wrapped as {"emkitStores": ...} for Gson, and fills the
     * page with the same tenant matching as processAttractionDetails. It differs in three ways:
     * the phone text is the whole stored string, the header image URL has no width suffix, and the
     * scroll view and no_textView visibility are not changed. The parsed list is local, so the
     * attractions field keeps its earlier value.
     */
    @Override
    public void emkitStoresSuccess(String res) {
        if (getActivity() != null && res != null && !res.equals("")) {
            Gson gson = new Gson();
            String response = "{\"emkitStores\":" + res + "}";
            EmkitStoresList attractions = gson.fromJson(response, EmkitStoresList.class);
            Logger.i(TAG, "attractions list not null" + response);
            if (attractions != null) {
                Logger.i(TAG, "attractions list not null");
                if (attractions.getEmkitStores() != null && attractions.getEmkitStores().size() > 0) {
                    Logger.i(TAG, "attractions list size" + attractions);
                    for (int i = 0; i < attractions.getEmkitStores().size(); i++) {
                        String id = attractions.getEmkitStores().get(i).getTenantId();
                        Logger.i(TAG, "attractions list size id" + id);
                        if (id.contains(",")) {
                            String[] ids = id.split(",");
                            if (ids.length > 0) {
                                Logger.i(TAG, "attractions list size id lenth" + ids.length);
                                for (int k = 0; k < ids.length; k++) {
                                    Logger.i(TAG, "attractions list size ids are " + ids[k]);
                                    if (TenentId.equals(ids[k])) {
                                        Logger.i(TAG,"the phnum is2::" + attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                        mainattractions = attractions.getEmkitStores().get(i);
                                        // The stored phone string is shown unchanged, so "(01)
                                        // 234,(05) 678" appears in full and is also what a tap
                                        // dials.
                                        phone_text.setText(attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                        mallentrance_info_text.setText(Html.fromHtml(attractions.getEmkitStores().get(i).getTenantDescription()));
                                        if (attractions.getEmkitStores().get(i).getTenantLocation() != null) {
                                            String malltext = attractions.getEmkitStores().get(i).getTenantLocation();
                                            String[] subsplit = malltext.split(",")[0].split(":");
                                            // Same location rewrite as in
                                            // processAttractionDetails, written as a chain: "Level
                                            // 1: Gate 2, (North)" still shows "Level 1: Gate 2,
                                            // North".
                                            malltext = malltext.replace(subsplit[0], "").replace("(", "").replace(")", "");
                                            String firstText = subsplit[0].replace("(", "").replace(")", "");
                                            mallentrance_text.setText(firstText + ":" + malltext.replace(":", ""));
                                        }
                                        emkitHours = EmkitInitialization.emkitHours;
                                        if (null != emkitHours) {
                                            mallent_timings_text.setText(getString(R.string.emkit_mall_timing_text) + " " + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                                            Logger.i("", "houres today date" + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                                        }

                                        headertext.setText(attractions.getEmkitStores().get(i).getNodeName());
                                        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),attractions.getEmkitStores().get(i).getNodeName());
                                        if (null != attractions.getEmkitStores().get(i).getTenantImage() && !attractions.getEmkitStores().get(i).getTenantImage().equals("")) {
                                            Logger.i("", "the attractions image is:::" + attractions.getEmkitStores().get(i).getTenantImage());
                                            // Loads the image path as stored; no dp-based size is
                                            // appended in this path.
                                            Picasso.with(getActivity()).load("http://" + attractions.getEmkitStores().get(i).getTenantImage()).into(shadow_imageview);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (attractions.getEmkitStores().get(i).getTenantId().equals(TenentId)) {
                                Logger.i(TAG,"the phnum is3::" + attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                mainattractions = attractions.getEmkitStores().get(i);
                                phone_text.setText(attractions.getEmkitStores().get(i).getTenantPhoneNumber());
                                mallentrance_info_text.setText(Html.fromHtml(attractions.getEmkitStores().get(i).getTenantDescription()));
                                if (attractions.getEmkitStores().get(i).getTenantLocation() != null) {
                                    String malltext = attractions.getEmkitStores().get(i).getTenantLocation();
                                    String[] subsplit = malltext.split(",")[0].split(":");
                                    malltext = malltext.replace(subsplit[0], "").replace("(", "").replace(")", "");
                                    String firstText = subsplit[0].replace("(", "").replace(")", "");
                                    mallentrance_text.setText(firstText + ":" + malltext.replace(":", ""));
                                }
                                // Hours come only from EmkitInitialization; this fragment does not
                                // fetch them, so when they are null the timing text keeps its
                                // layout value.
                                emkitHours = EmkitInitialization.emkitHours;
                                if (null != emkitHours) {
                                    mallent_timings_text.setText(getString(R.string.emkit_mall_timing_text) + " " + emkitHours.getEmkitHouresList().get(0).getTodayHours());
                                }

                                headertext.setText(attractions.getEmkitStores().get(i).getNodeName());
                                vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),attractions.getEmkitStores().get(i).getNodeName());
                                if (null != attractions.getEmkitStores().get(i).getTenantImage() && !attractions.getEmkitStores().get(i).getTenantImage().equals("")) {
                                    Logger.i("", "the attractions image is:::" + attractions.getEmkitStores().get(i).getTenantImage());
                                    Picasso.with(getActivity()).load("http://" + attractions.getEmkitStores().get(i).getTenantImage()).into(shadow_imageview);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void emkitStoresFailure() {

    }
}
