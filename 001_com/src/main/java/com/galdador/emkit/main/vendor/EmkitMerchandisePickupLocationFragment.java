/*
 * Lists the merchandise pickup locations for one event and sends the user to that location's
 * product list, while keeping track of any pending merchandise order. On creation it requests the
 * event list. EventListSuccess finds the event whose ID matches the EventTypeID argument, saves
 * its location, and requests pickup images from that event's presale link. PickuplocationSuccess
 * keeps only merchandise entries and fills the list view. At the same time a background task opens
 * a SignalR call, and the reply is kept in fullResponse for the product screen. onResume reads the
 * merchandise cart ID from the stored login profile and fetches that order; a Pending order's
 * shipping details become slectedLocation. A tap on any other location then asks to delete that
 * order first.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppDeleteOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

public class EmkitMerchandisePickupLocationFragment extends Fragment implements SignalRNotifier,SignalrExternalNotifier,EmvendorEventListNotifier,EmvendorPickuplocationImageNotifier,EmvendorInAppOrderDetailsNotifier,EmvendorInAppDeleteOrderNotifier {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Spinner category_spinner;
    private RecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<String> stringArrayList;
    private String[] categoryList = {"Categories", "List", "Product"};
    String TAG = EmkitFoodFragment.class.getSimpleName();
    ListView merchandise_location_listview;
    TextView merchandise_pickup_location_textview;
    Button checkout_button;
    String EventTypeID;
    /**
     * Gate for the order lookup in onResume. It is static, so every instance of this fragment
     * shares it. 0 means the next resume looks up the order and sets it to 1; any other value
     * skips the lookup.
     */
    public static int merchonResCall=0;

    /**
     * Product entries for the RecyclerAdapter. onCreateView and onReceivedSignalResponse clear it,
     * and nothing in this class adds to it.
     */
    ArrayList<EmVendorItem>items=new ArrayList<>();
    /**
     * locationList holds the titles of the kept pickup locations and locationIdList holds their
     * category IDs. The two lists match by position and are rebuilt on each pickup response.
     */
    ArrayList<String>locationList=new ArrayList<>();
    ArrayList<String>locationIdList=new ArrayList<>();

    /**
     * Tag type names collected from merchandise reward categories. This list is appended to and
     * never cleared here.
     */
    ArrayList<String>catagoryTags=new ArrayList<>();
    ArrayList<EmVendorEventList>eventList=new ArrayList<>();
    EmVendorEventListClass emVendorEventListClass;
    ArrayList<PickupLocationImageList>pickupLocationImageLists=new ArrayList<>();

    /**
     * Kept pickup entries in the same order as locationList. imageList gets the first image URL
     * only for entries that have at least one image.
     */
    ArrayList<PickupLocationImageList>pickupImages=new ArrayList<>();
    EmvendorPickupLocationImageListCalss pickupLocationImageListCalss;
    ArrayList<String>imageList=new ArrayList<>();
    PickUpLocationAdapter pickUpLocationAdapter;

    TextView title_textview,done_textview;
    Button order_button;

    /**
     * Shipping details of the open Pending order, or "" when no such order is known. The
     * item-click handler and the checkout button both branch on it.
     */
    String slectedLocation="";

    Data data;
    TextView nodata;
    /**
     * Raw SignalR reply. It is passed as "DataResponse" to the product fragment and stays null
     * until the reply arrives.
     */
    public String fullResponse;
    /**
     * Last parsed order-detail response. The checkout button and the delete dialog read its IDs,
     * and they do so only while slectedLocation is non-empty.
     */
    EmvendorInappOrderCreated inappOrderCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.emvendor_merchandise_fragment, container, false);
        // EventTypeID stays null without arguments. The comparison in EventListSuccess would then
        // throw, and its catch would show the no-data text.
        if (getArguments() != null) {
            EventTypeID =getArguments().getString("EventTypeID");
        }

        // Empties product entries left from an earlier view creation on this same instance.
        if (items!=null){
            items.clear();
        }

        // The event-list and SignalR requests start before the views below are looked up. Their
        // callbacks use nodata, recyclerView and the list view, which are assigned later in this
        // method.
        EmkitInstance.getInstance(getActivity()).getEventListData(getActivity(), this);
        // The progress dialog is hidden only in onReceivedSignalResponse. It stays up until the
        // SignalR reply comes in.
        EmkitProximityService.showProgressDlg();
        EmkitMerchandisePickupLocationFragment.SignalRAsyncClass async=new EmkitMerchandisePickupLocationFragment.SignalRAsyncClass(getActivity());
        async.execute();

        RelativeLayout spinner_layout = (RelativeLayout) v.findViewById(R.id.spinner_layout);
        LinearLayout bottom_layout = (LinearLayout) v.findViewById(R.id.bottom_layout);
        bottom_layout.setVisibility(View.GONE);
        spinner_layout.setVisibility(View.VISIBLE);

        RelativeLayout category_layout=(RelativeLayout)v.findViewById(R.id.category_layout);
        category_layout.setVisibility(View.GONE);
        ImageView cart_imageview=(ImageView) v.findViewById(R.id.cart_imageview);
        cart_imageview.setVisibility(View.GONE);
        category_spinner=(Spinner)v.findViewById(R.id.category_spinner);
        category_spinner.setVisibility(View.GONE);
        recyclerView=(RecyclerView)v.findViewById(R.id.recycler);
        merchandise_location_listview=(ListView)v.findViewById(R.id.merchandise_location_listview);

        View merchandise_location_view=(View) v.findViewById(R.id.merchandise_location_view);

        // Only the location list is shown. The recycler view is hidden but still gets a layout
        // manager.
        merchandise_location_listview.setVisibility(View.VISIBLE);
        merchandise_location_view.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        nodata=(TextView)v.findViewById(R.id.nodata);
        nodata.setTypeface(EmVendorUtility.UniversLTStdCn);

        nodata.setVisibility(View.GONE);
        // Fills stringArrayList with ten placeholder labels, "Item 1" through "Item 10".
        setData();
        nodata=(TextView)v.findViewById(R.id.nodata);

        title_textview=(TextView)v.findViewById(R.id.title_textview);
        done_textview=(TextView)v.findViewById(R.id.done_textview);
        order_button=(Button)v.findViewById(R.id.order_button);
        checkout_button=(Button)v.findViewById(R.id.checkout_button);
        merchandise_pickup_location_textview=(TextView)v.findViewById(R.id.merchandise_pickup_location_textview);
        merchandise_pickup_location_textview.setVisibility(View.VISIBLE);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        done_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        order_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        checkout_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        merchandise_pickup_location_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

        checkout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmvendorMycartFragment fr = new EmvendorMycartFragment();
                Bundle bundle=new Bundle();
                // A non-empty slectedLocation means a Pending order is open there.
                bundle.putString("locationName",slectedLocation);
                // cartId is the order ID only when a pending location is set. For example, with
                // slectedLocation "" the cart screen gets cartId "".
                bundle.putString("cartId",slectedLocation!=null && !slectedLocation.equals("") ? inappOrderCreated.getOrderID() : "");
                bundle.putString("from","Merchandise");
                fr.setArguments(bundle);
                // The cart fragment is added on top rather than replacing this one, and it goes on
                // the back stack. Back therefore returns to this list.
                fragmentTransaction.add(R.id.acctabContent, fr);
                fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
            }
        });

        done_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return v;
    }


    private void setData() {
        stringArrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            stringArrayList.add("Item " + (i + 1));
        }
    }

    @Override
    public void EventListSuccess(String result) {
        Logger.i(TAG,"EventListSuccess"+result);
        if (result!=null && !result.equals("")){

            if (eventList!=null) {
                eventList.clear();
            }
            Gson gson=new Gson();
            // Wraps the result, which is expected to be a JSON array, under the key eventList.
            // Gson can then map it to EmVendorEventListClass. For example, [{...}] becomes
            // {"eventList":[{...}]}.
            String res="{\"eventList\":"+result+"}";
            // A parse error shows the no-data text.
            try {
                emVendorEventListClass=gson.fromJson(res,EmVendorEventListClass.class);
                eventList=emVendorEventListClass.getEventList();
                if (eventList!=null && eventList.size()>0){

                    // The loop has no break. Each event whose ID matches rewrites the preference
                    // and starts its own pickup-image request, so with several matches the last
                    // write stays.
                    for (int i=0;i<eventList.size();i++){

                        if (EventTypeID.equals(eventList.get(i).getEventID())){

                            // Saves the matched event's location under "taxvalue" in the private
                            // "emkit_info" preferences. commit writes synchronously before the
                            // image request starts.
                            SharedPreferences pref =getActivity()
                                    .getSharedPreferences("emkit_info",
                                            Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("taxvalue",eventList.get(i).getLocation());
                            editor.commit();
                            EmkitInstance.getInstance(getActivity()).getPickupImageData(getActivity(), this, eventList.get(i).getPresaleLink());
                        }
                    }
                }else {
                    nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }catch (Exception e){
                Logger.i(TAG,"EventListSuccess parse error "+e);
                nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void EventListFailure() {
        Logger.i(TAG,"EventListFailure");
        nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void PickuplocationSuccess(String result) {
        Logger.i(TAG,"PickuplocationSuccess"+result);

        // All five lists are cleared before parsing, so a repeated response replaces the old
        // locations instead of adding to them.
        if (pickupLocationImageLists!=null){
            pickupLocationImageLists.clear();
            imageList.clear();
            locationList.clear();
            locationIdList.clear();
            pickupImages.clear();
        }

        Gson gson=new Gson();
        // Uses the same wrapping as the event list, here under the key pickupLocationImageList.
        String res="{\"pickupLocationImageList\":"+result+"}";
        // A parse error shows the no-data text.
        try {
            pickupLocationImageListCalss=gson.fromJson(res,EmvendorPickupLocationImageListCalss.class);
            pickupLocationImageLists=pickupLocationImageListCalss.getPickupLocationImageList();

            if (pickupLocationImageLists!=null && pickupLocationImageLists.size()>0) {

                for (int i=0;i<pickupLocationImageLists.size();i++) {
                    // Keeps only entries whose UserField2 equals the merchandise category ID
                    // resource. Every value added to locationIdList is therefore that same ID.
                    if (getResources().getString(R.string.emkit_vendor_merchandise_catid).equals(pickupLocationImageLists.get(i).getUserField2())) {
                        pickupImages.add(pickupLocationImageLists.get(i));
                        // Only the first image's src is used. A kept entry with an empty image
                        // list adds a title but no image, and the adapter pairs titles and images
                        // by position.
                        if (pickupLocationImageLists.get(i).getImages().size() > 0) {
                            imageList.add(pickupLocationImageLists.get(i).getImages().get(0).getSrc());
                        }
                        locationList.add(pickupLocationImageLists.get(i).getTitle());
                        locationIdList.add(pickupLocationImageLists.get(i).getUserField2());
                    }
                }
                Logger.i(TAG,"the pickupLocationImageLists size is"+pickupImages.size());

                if (locationList!=null && locationList.size()>0) {
                    nodata.setVisibility(View.GONE);
                    pickUpLocationAdapter = new PickUpLocationAdapter(getActivity(), locationList, imageList, pickupImages);
                    // The adapter and click listener are set inside runOnUiThread, so the list
                    // view is touched on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            merchandise_location_listview.setAdapter(pickUpLocationAdapter);
                            merchandise_location_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                    Logger.i(TAG,"the sected pos are: "+slectedLocation+"are "+pickupImages.get(position).getTitle());
                                    // There are three cases. With no pending order, or with a
                                    // pending order whose shipping details equal this title
                                    // ignoring case, the product list opens. A pending order at
                                    // any other location shows the delete dialog instead.
                                    if (!slectedLocation.equals("")){

                                        if (slectedLocation.equalsIgnoreCase(locationList.get(position))){
                                            // Resets EmkitMerchandiseFragment's own static counter
                                            // before a new instance of it is shown.
                                            EmkitMerchandiseFragment.merchonResCall=0;
                                            FragmentActivity fa = getActivity();
                                            fragmentManager = fa.getSupportFragmentManager();
                                            fragmentTransaction = fragmentManager.beginTransaction();

                                            EmkitMerchandiseFragment fr = new EmkitMerchandiseFragment();
                                            Bundle bundle=new Bundle();
                                            Logger.i(TAG,"fullResponse is:::"+fullResponse);
                                            // fullResponse is still null here if the SignalR reply
                                            // has not arrived yet.
                                            bundle.putString("DataResponse",fullResponse);
                                            if (locationIdList.get(position)!=null) {
                                                bundle.putString("foodId", locationIdList.get(position));
                                            }else {
                                                bundle.putString("foodId",getResources().getString(R.string.emkit_vendor_merchandise_catid));
                                            }
                                            bundle.putString("locationName", locationList.get(position));
                                            fr.setArguments(bundle);
                                            // The product fragment is added on top under a tag
                                            // taken from a string resource, so it can be looked up
                                            // by that tag later.
                                            fragmentTransaction.add(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.emvendor_merchandise_fragment));
                                            fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                                        }else {

                                            showAlertDialog();
                                        }
                                    }else {
                                        // Same navigation as the matching-location case, used when
                                        // no pending order is known.
                                        EmkitMerchandiseFragment.merchonResCall=0;
                                        FragmentActivity fa = getActivity();
                                        fragmentManager = fa.getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();

                                        EmkitMerchandiseFragment fr = new EmkitMerchandiseFragment();
                                        Bundle bundle=new Bundle();
                                        bundle.putString("DataResponse",fullResponse);
                                        if (locationIdList.get(position)!=null) {
                                            bundle.putString("foodId", locationIdList.get(position));
                                        }else {
                                            bundle.putString("foodId",getResources().getString(R.string.emkit_vendor_merchandise_catid));
                                        }
                                        bundle.putString("locationName", locationList.get(position));
                                        fr.setArguments(bundle);
                                        fragmentTransaction.add(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.emvendor_merchandise_fragment));
                                        fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                                    }
                                }
                            });
                        }
                    });

                }else {
                    nodata.setVisibility(View.VISIBLE);
                }
            }else {
                nodata.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Logger.i(TAG,"PickuplocationSuccess parse error "+e);
            nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void PickuplocationFailure() {
        Logger.i(TAG,"PickuplocationFailure");
        nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void signalResponse(String response) {
        Logger.i(TAG,"onReceivedSignalResponse"+response);
    }

    @Override
    public void onReceivedSignalResponse(String response) {

        // The reply is stored before the activity check, so it is kept even when the fragment has
        // no activity.
        fullResponse=response;

        Logger.i(TAG,"onReceivedSignalResponse"+response);
        // Disconnects the shared static connection once the first reply is in.
        MiscTests.connection.disconnect();
        if (getActivity()==null) {
            return;
        }
        Gson gson=new Gson();
        // This parse is not inside a try block. A reply that Gson cannot map throws out of this
        // callback.
        data=gson.fromJson(response, Data.class);

        ArrayList<String> tagsList=new ArrayList<>();
        // Hides the progress dialog shown in onCreateView. The hide is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmkitProximityService.hideProgressDlg();
            }
        });

        items.clear();
        if (data!=null && data.getData()!=null && data.getData().size()>0) {
            Logger.i(TAG,"the total data is:::"+data.getData().size());
            for (int i = 0; i < data.getData().size(); i++) {
                Logger.i(TAG, "the total data is:::" + data.getData().size());

                if (data.getData().get(i).getRewards()!=null && data.getData().get(i).getRewards().size()>0) {
                    Logger.i(TAG, "the total data getRewardCategoryName is:::" + data.getData().get(i).getRewardCategoryName());
                    // Only categories that have at least one reward and whose integer ID equals
                    // the merchandise category resource contribute tags.
                    if (data.getData().get(i).getRewardCategoryID()==Integer.parseInt(getResources().getString(R.string.emkit_vendor_merchandise_catid))) {

                        if (data.getData().get(i).getTags()!=null && data.getData().get(i).getTags().size()>0){


                            for (int j=0;j<data.getData().get(i).getTags().size();j++){
                                Logger.i(TAG,"the catagoryTags are "+data.getData().get(i).getTags().get(j).getTagTypeName());

                                // Tag names are appended on every reply, so a second reply adds
                                // the same names again.
                                catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());
                            }



                        }

                    }
                }
            }
        }
    }


    /**
     * Offered when the user taps a location other than the pending order's. OK asks
     * EmvendorInappMaster to delete that order, and the result comes back through
     * InAppDeleteOrderSuccess or InAppDeleteOrderFailure. Both clear slectedLocation, so the next
     * tap opens the product list.
     */
    private void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));

        String msg = getResources().getString(R.string.emvendor_udate_location_msg);
        // set dialog title
        alertDialog.setTitle("");

        // on pressing ok button, delete the pending order
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                EmvendorInappMaster.getInstance(getActivity()).deleteOrder(EmkitMerchandisePickupLocationFragment.this, inappOrderCreated.getUserID(), inappOrderCreated.getOrderID());
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emkit_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // set dialog message
        alertDialog.setMessage(msg);
        AlertDialog alertDialog1 = alertDialog.create();
        // show alert
        alertDialog1.show();
    }

    /**
     * Parses the stored login response as UserData and takes the value of the profile property
     * named by the emkit_inapp_cartid_merch resource. It stops at the first match. A real cart ID
     * triggers an order-detail request whose result arrives in InappAddOrderDetailsSuccess. A
     * missing, "0" or empty value clears slectedLocation. If there is no stored login response,
     * nothing changes.
     */
    private void callingOrderDetail(){
        String res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        if (res != null && res.length() > 0) {
            Logger.d(TAG, "The Res is: " + res);
        }

        if (res != null && res.length() > 0) {
            String cartId=null;
            String UserId=null;
            Logger.d("Vendor utility", "Res: " + res);
            Gson gson = new Gson();
            UserData tempHolder = gson.fromJson(res, UserData.class);


            // UserId is set only when the profile has properties. Without them cartId stays null
            // and the else branch runs.
            if (tempHolder != null && tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                UserId=tempHolder.getUserID();
                for (int j = 0; j < tempHolder.getProfileProperties().size(); j++) {
                    Logger.i("", "getPropertyName" + tempHolder.getProfileProperties().get(j).getPropertyName());
                    if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(getActivity().getResources().getString(R.string.emkit_inapp_cartid_merch))) {
                        cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                        Logger.d("", "ticketAccountID: " + cartId);
                        break;
                    }

                }
            }

            // "0" is the value this class writes back to the profile when the order is no longer
            // open. For example, a property value of "0" leaves no pending location.
            if (cartId!=null && !cartId.equals("0") && !cartId.equals("")){
                EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(this,UserId,cartId,true);
            }else {
                slectedLocation="";
            }
        }
    }

    @Override
    public void InappAddOrderDetailsSuccess(String res) {

        if (getActivity()==null) {
            return;
        }
        // An empty or null response leaves inappOrderCreated and slectedLocation as they were.
        if (res!=null && !res.equals("")){
            Gson gson=new Gson();
            inappOrderCreated=gson.fromJson(res,EmvendorInappOrderCreated.class);
            if (inappOrderCreated!=null){
                // A non-Pending order resets the profile cart ID to "0", so later lookups skip it.
                // A Pending order makes its shipping details the current location.
                if (!"Pending".equals(inappOrderCreated.getOrderStatus())){
                    EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_merch), "0", false);
                }else {
                    slectedLocation=inappOrderCreated.getShippingDetails();
                    Logger.i(TAG,"the slectedLocation is"+slectedLocation);
                }

            }
        }
    }

    /**
     * Failure leaves inappOrderCreated and slectedLocation unchanged.
     */
    @Override
    public void InappAddOrderDetailsFailure() {

    }

    @Override
    public void InAppDeleteOrderSuccess(String res) {
        if (getActivity()==null) {
            return;
        }
        // After a successful delete there is no pending location, and the profile cart ID is reset
        // to "0" to match.
        slectedLocation="";
        EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_merch), "0", false);
    }

    @Override
    public void InAppDeleteOrderFailure() {
        // Failure also clears the location. The next tap on any location then opens its product
        // list without another delete.
        slectedLocation="";
    }


    /**
     * Adapter for the location list. It shows each title from locationList and the image at the
     * same position in imageList. The fourth constructor argument is not stored.
     */
    public class PickUpLocationAdapter extends BaseAdapter{
        ArrayList<String>locationList;
        private Context context;
        ArrayList<String>imageList;
        public PickUpLocationAdapter(Context context, ArrayList<String>locationList, ArrayList<String>imageList, ArrayList<PickupLocationImageList>pickupLocationImageLists){
            this.locationList=locationList;
            this.context=context;
            this.imageList=imageList;
            Logger.i(TAG,"the total data in adapter :::"+locationList.size());
        }
        @Override
        public int getCount() {
            return locationList.size();
        }

        @Override
        public Object getItem(int i) {
            return locationList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row ID is just the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Logger.i(TAG,"the total data in adapter convertview:::");
            // Recycled rows are reused. A new row is inflated without a parent.
            if (convertView==null){
                LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=mInflater.inflate(R.layout.emvendor_pickup_list_items,null);
            }
            ImageView pickup_location_imageview=(ImageView)convertView.findViewById(R.id.pickup_location_imageview);

            TextView foodlist_title_textview=(TextView)convertView.findViewById(R.id.foodlist_title_textview);
            foodlist_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
            foodlist_title_textview.setTextColor(getResources().getColor(R.color.emkit_white));
            foodlist_title_textview.setText(locationList.get(i));
            View view=(View)convertView.findViewById(R.id.view);
            view.setVisibility(View.VISIBLE);
            try {
                // A position beyond imageList, or a null URL, gets the dark grey color resource
                // instead of an image. For example, with three titles and two images, row 2 shows
                // grey.
                if(imageList.size()>0){
                    if (i<imageList.size() && imageList.get(i)!=null) {
                        Picasso.with(context).load(imageList.get(i)).into(pickup_location_imageview);
                    }else {
                        Picasso.with(context).load(R.color.emkit_grey_dark).into(pickup_location_imageview);
                    }
                }else {
                    Picasso.with(context).load(R.color.emkit_grey_dark).into(pickup_location_imageview);
                }
            }catch (Exception e){

            }
            // Applies a half-transparent black overlay on top of whatever image was loaded.
            pickup_location_imageview.setColorFilter(Color.parseColor("#80000000"), PorterDuff.Mode.SRC_ATOP);


            return convertView;
        }
    }


    /**
     * Binds product entries to rows that show title, description, points price and image. A tap
     * opens the cart dialog for that position.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        private Activity activity;
        ArrayList<EmVendorItem> items;

        public RecyclerAdapter(Activity activity, ArrayList<EmVendorItem> items) {
            this.items = items;
            this.activity=activity;
            Logger.i(TAG,"the total data in adapter :::");
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvendor_merchandise_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            Logger.i(TAG,"the total data in adapter 1:::");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            Logger.i(TAG,"the total data in adapter 2:::");

            viewHolder.name_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            viewHolder.desc_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
            viewHolder.price_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            final EmVendorItem i = items.get(position);
            // Every entry must be an EmVendorRedeemableEntryItem, or this cast throws.
            EmVendorRedeemableEntryItem ei = (EmVendorRedeemableEntryItem) i;

            // Update Views
            viewHolder.name_textView.setText(Html.fromHtml(ei.vendorProduct.getTitle()));
            viewHolder.desc_textView.setText(Html.fromHtml(ei.vendorProduct.getDescription()));
            viewHolder.price_textView.setText(ei.vendorProduct.getCostInPoints() + " PTS");

            /* set item image for corresponding card */
            String str = null;
            // str is always null at this check. The image therefore always comes from the
            // product's first reward, which must exist.
            if (str == null) {
                str = ei.vendorProduct.getRewards().get(0).getGridImage();
            }
            // A null or empty image URL loads the placeholder. A real URL also falls back to the
            // placeholder if loading fails.
            if (str == null || str.equals("")) {
                /* If no image is available load the placeholder */
                Picasso.with(getActivity()).load(R.drawable.emkit_listview_placeholder)
                        .error(R.drawable.emkit_listview_placeholder)
                        .into(viewHolder.imageview);
            }

            else {
                /* If image is available apply it on the product strip */
                Picasso.with(getActivity()).load(str).error(R.drawable.emkit_listview_placeholder).into(viewHolder.imageview);
            }


            viewHolder.merchandise_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog gets the whole list and the tapped position, not just the item.
                    EmVendorCartProcessDialog cartDialog = new EmVendorCartProcessDialog(getActivity());
                    cartDialog.setPosition(position);
                    cartDialog.setItems(items);
                    cartDialog.showDialog();

                }
            });


        }


        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return (items != null) ? items.size() : 0;
        }


        protected class ViewHolder extends RecyclerView.ViewHolder {

            private TextView name_textView;
            private TextView desc_textView;
            private TextView price_textView;
            private ImageView imageview;
            private LinearLayout merchandise_layout;


            public ViewHolder(View view) {

                super(view);
                name_textView = (TextView) view.findViewById(R.id.name_textView);
                desc_textView = (TextView) view.findViewById(R.id.desc_textView);
                price_textView = (TextView) view.findViewById(R.id.price_textView);
                imageview = (ImageView) view.findViewById(R.id.imageview);
                merchandise_layout = (LinearLayout) view.findViewById(R.id.merchandise_layout);

            }

        }
    }


    /**
     * Runs the SignalR request off the main thread. It registers this fragment as the reply
     * notifier on the static ApplicationContext, and the reply comes back through
     * onReceivedSignalResponse.
     */
    public class SignalRAsyncClass extends AsyncTask<String, Void, String> {
        private Context context;
        private CardNotifier notify;

        public SignalRAsyncClass() {

        }

        public SignalRAsyncClass(Context context){
            this.context = context;
            this.notify = notify;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Needs an attached activity while it runs, because context, resources and the test
            // platform context all come from getActivity.
            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
            ApplicationContext.setTestPlatformContext(testPlatformContext);
            ApplicationContext.setContext(getActivity().getApplicationContext());
            // The notifier is static, so the last instance to register receives the replies.
            ApplicationContext.setNotifier(EmkitMerchandisePickupLocationFragment.this);
            ApplicationContext.setCallbackResponse(getActivity().getResources().getString(R.string.emkit_rewards_all_callback));
            ApplicationContext.setSignalrExternalNotifier(EmkitMerchandisePickupLocationFragment.this);

            MiscTests misc= new MiscTests();
            misc.setContext(getActivity());
            // Calls the rewards endpoint with its callback name over server-sent events. The
            // return value is unused.
            misc.callSignalrEndpoint(getActivity().getResources().getString(R.string.emkit_rewards_all_endpoint),
                    getActivity().getResources().getString(R.string.emkit_rewards_all_callback), TransportType.ServerSentEvents,null);

            return null;
        }

        @Override
        protected void onPostExecute(String cardDetails) {

        }
    }

    @Override
    public void onResume() {
        // For example, the first resume moves the counter from 0 to 1 and fetches the order. Later
        // resumes do nothing until the counter is set back to 0.
        if (merchonResCall==0) {
            merchonResCall=1;
            callingOrderDetail();
            Logger.i(TAG,"FoodPicupfragment onResume");
            // The handler belongs to the thread running onResume, the main thread. After 10000 ms
            // it repeats the lookup, but only if EmVendorCartProcessDialog.cartOrderFlag is 1. Any
            // exception, for example one caused by the fragment having left its activity by then,
            // is caught and printed.
            final Handler handler=new Handler();
            // re-check the order details once the cart dialog may have created an order
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (EmVendorCartProcessDialog.cartOrderFlag == 1) {
                            callingOrderDetail();

                        }
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }, 10000);
        }
        super.onResume();
    }
}
