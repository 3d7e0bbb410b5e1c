/*
 * Shows the food pickup locations for one event and opens the food list for the location the user
 * taps, while respecting any pending food order. On create it asks for the event list;
 * EventListSuccess finds the event matching the EventTypeID argument, saves its location under
 * "taxvalue" and requests that event's pickup-location images. PickuplocationSuccess keeps the
 * entries tagged with the food category id and binds them to the list view through
 * PickUpLocationAdapter. In parallel, SignalRAsyncClass fetches the rewards data, which is kept
 * whole in fullResponse for the next fragment and scanned for Pickup_Location titles. On resume
 * the saved food cart id is looked up; a Pending order sets slectedLocation, and tapping any other
 * location offers to delete that order first.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppDeleteOrderNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * Foodlist Fragment returns different foodlist based (restaurant) based on click.
 */
public class EmkitFoodPickupLocationFragment extends Fragment implements SignalRNotifier, SignalrExternalNotifier, EmvendorEventListNotifier, EmvendorPickuplocationImageNotifier, EmvendorInAppOrderDetailsNotifier, EmvendorInAppDeleteOrderNotifier {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * The tag is built from EmkitFoodFragment, so log lines from this class carry that class's
     * name.
     */
    String TAG = EmkitFoodFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private String categoryList[] = {"Categories", "List", "Product"};
    private Spinner category_spinner;
    /**
     * Cleared on each new view and on each SignalR response; this is the item list a
     * RecyclerAdapter would bind, while onCreateView hides the recycler here.
     */
    ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
    /**
     * Two paths write this list: PickuplocationSuccess clears it and adds food entry titles, and
     * onReceivedSignalResponse appends Pickup_Location definition titles and then removes
     * duplicates, so whichever ran last decides its content.
     */
    ArrayList<String> locationList = new ArrayList<String>();
    /**
     * Appended in the same loop step as pickupImages, so a list-view position indexes both lists
     * alike.
     */
    ArrayList<String> locationIdList = new ArrayList<String>();
    /**
     * Static, so the gate is shared by every instance of this fragment; onResume runs the order
     * lookup only while it is 0, and within this class it is only ever set to 1.
     */
    public static int foodpickuponResCall = 0;
    Data data;
    private ArrayList<String> stringArrayList;
    /**
     * Tag type names of food-category rewards taken from the SignalR data; each response appends
     * to it.
     */
    ArrayList<String> catagoryTags = new ArrayList<String>();
    ListView food_location_listview;
    TextView food_pickup_location_textview;
    private TextView nodata;
    EmVendorEventListClass emVendorEventListClass;
    ArrayList<EmVendorEventList> eventList = new ArrayList<EmVendorEventList>();
    /**
     * Set from the "EventTypeID" argument and matched against each event's ID in EventListSuccess.
     */
    String EventTypeID;

    EmvendorPickupLocationImageListCalss pickupLocationImageListCalss;
    ArrayList<PickupLocationImageList> pickupLocationImageLists = new ArrayList<PickupLocationImageList>();
    /**
     * The subset of the pickup entries whose UserField2 equals the food category id; these are the
     * rows of the list view and the source for tap handling.
     */
    ArrayList<PickupLocationImageList> pickupImages = new ArrayList<PickupLocationImageList>();
    /**
     * First image source of each food entry that has one; the adapter only checks its size to
     * choose between real images and the grey placeholder.
     */
    ArrayList<String> imageList = new ArrayList<String>();
    PickUpLocationAdapter pickUpLocationAdapter;
    /**
     * Raw SignalR JSON, passed unchanged to EmkitFoodFragment as "DataResponse"; it stays null
     * until the first response arrives.
     */
    public String fullResponse;
    /**
     * Holds the shipping details of a Pending order; null or "" means no pending order, so any
     * location may be opened.
     */
    String slectedLocation = "";
    /**
     * Last order parsed in InappAddOrderDetailsSuccess; checkout and the delete dialog read its
     * order and user IDs.
     */
    EmvendorInappOrderCreated inappOrderCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.emvendor_food_fragment, container,
                false);

        // Arguments are optional; without them EventTypeID stays null.
        if (getArguments() != null) {
            EventTypeID = getArguments().getString("EventTypeID");
        }
        // Fragment fields outlive the view, so when the view is rebuilt from the back stack the
        // old entries are dropped before new data arrives.
        if (items != null) {
            items.clear();
            locationList.clear();
        }

        // Starts the event-list request; the answer comes back through EventListSuccess or
        // EventListFailure, since this fragment is the notifier.
        EmkitInstance.getInstance(getActivity()).getEventListData(getActivity(), this);

        // The dialog stays up until onReceivedSignalResponse parses the rewards data, so it tracks
        // the SignalR call and not the event-list requests.
        EmkitProximityService.showProgressDlg();
        // The SignalR setup and call run off the main thread; the response returns through
        // onReceivedSignalResponse.
        SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
        async.execute();

        // The layout is shared with other food screens; this screen hides the bottom bar, category
        // row, cart icon and spinner and shows the location list and its header.
        final RelativeLayout spinner_layout = (RelativeLayout) v.findViewById(R.id.spinner_layout);
        final LinearLayout bottom_layout = (LinearLayout) v.findViewById(R.id.bottom_layout);
        bottom_layout.setVisibility(View.GONE);
        spinner_layout.setVisibility(View.VISIBLE);

        RelativeLayout category_layout = (RelativeLayout) v.findViewById(R.id.category_layout);
        category_layout.setVisibility(View.GONE);

        final ImageView cart_imageview = (ImageView) v.findViewById(R.id.cart_imageview);
        cart_imageview.setVisibility(View.GONE);
        category_spinner = (Spinner) v.findViewById(R.id.category_spinner);
        category_spinner.setVisibility(View.GONE);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        food_location_listview = (ListView) v.findViewById(R.id.food_location_listview);
        View food_location_view = v.findViewById(R.id.food_location_view);
        food_location_listview.setVisibility(View.VISIBLE);
        food_location_view.setVisibility(View.VISIBLE);

        // The recycler is configured below but hidden; rows of this screen come from
        // food_location_listview.
        recyclerView.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        nodata = (TextView) v.findViewById(R.id.nodata);
        nodata.setTypeface(EmVendorUtility.UniversLTStdCn);
        nodata.setVisibility(View.GONE);

        // Fills stringArrayList with ten placeholder labels.
        setData();

        title_textview = (TextView) v.findViewById(R.id.title_textview);
        done_textview = (TextView) v.findViewById(R.id.done_textview);
        order_button = (Button) v.findViewById(R.id.order_button);
        checkout_button = (Button) v.findViewById(R.id.checkout_button);

        food_pickup_location_textview = (TextView) v.findViewById(R.id.food_pickup_location_textview);
        food_pickup_location_textview.setVisibility(View.VISIBLE);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        done_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        order_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        checkout_button.setTypeface(EmVendorUtility.UniversLTStdCn);

        food_pickup_location_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

        // Checkout adds the cart fragment on top of this one and records it in the back stack, so
        // Back returns here; commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        checkout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                EmvendorMycartFragment fr = new EmvendorMycartFragment();

                Bundle bundle = new Bundle();
                // A non-empty slectedLocation means a Pending order is open there.
                bundle.putString("locationName", slectedLocation);
                // slectedLocation becomes non-empty only in InappAddOrderDetailsSuccess, after
                // inappOrderCreated has been assigned, so the order ID can be read; without a
                // pending order an empty cart id is sent.
                bundle.putString("cartId", slectedLocation != null && !slectedLocation.equals("") ? inappOrderCreated.getOrderID() : "");
                bundle.putString("from", "Food");
                fr.setArguments(bundle);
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

    /**
     * Builds ten labels, "Item 1" through "Item 10"; the loop bound of 10 is the only source of
     * the count.
     */
    private void setData() {
        stringArrayList = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            stringArrayList.add("Item " + (i + 1));
        }

    }


    /**
     * List-view adapter for pickup locations; row count and row content come from
     * pickupLocationImageLists (the pickupImages passed in), not from locationList.
     */
    public class PickUpLocationAdapter extends BaseAdapter {

        ArrayList<String> locationList;
        private Context context;
        ArrayList<String> imageList;
        ArrayList<PickupLocationImageList> pickupLocationImageLists;

        public PickUpLocationAdapter(Context context, ArrayList<String> locationList, ArrayList<String> imageList, ArrayList<PickupLocationImageList> pickupLocationImageLists) {
            this.locationList = locationList;
            this.context = context;
            this.imageList = imageList;
            this.pickupLocationImageLists = pickupLocationImageLists;
            Logger.i(TAG, "the total data in adapter :::");
        }

        @Override
        public int getCount() {
            // Counts the filtered pickup entries, so each food location gets exactly one row.
            return pickupLocationImageLists.size();
        }

        @Override
        public Object getItem(int i) {
            return pickupLocationImageLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row only when no recycled view is given, then sets visibility, title and
         * image for entry i.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            Logger.i(TAG, "the total data in adapter convertview:::");
            if (convertView == null) {

                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.emvendor_pickup_list_items, null);
            }

            // An entry with UserField2 shows only if it equals the food category id; one without
            // UserField2 shows only if UserField1 equals the food image string. Entries from
            // PickuplocationSuccess all pass the first check.
            if (pickupLocationImageLists.get(i).getUserField2() != null) {
                if (pickupLocationImageLists.get(i).getUserField2().equals(getResources().getString(R.string.emkit_vendor_food_catid))) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView.setVisibility(View.GONE);
                }
            } else if (pickupLocationImageLists.get(i).getUserField1() != null) {
                if (pickupLocationImageLists.get(i).getUserField1().equals(getResources().getString(R.string.emkit_vendor_food_image))) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView.setVisibility(View.GONE);
                }
            }

            ImageView pickup_location_imageview = (ImageView) convertView.findViewById(R.id.pickup_location_imageview);
            final TextView foodlist_title_textview = (TextView) convertView.findViewById(R.id.foodlist_title_textview);
            foodlist_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
            // The title is white because it is drawn over an image that is darkened below.
            foodlist_title_textview.setTextColor(getResources().getColor(R.color.emkit_white));
            foodlist_title_textview.setText(pickupLocationImageLists.get(i).getTitle());
            View view = convertView.findViewById(R.id.view);
            view.setVisibility(View.VISIBLE);
            // Any exception from the image loading is swallowed, so one bad source does not stop
            // the row from being returned.
            try {
                // imageList only tells whether any entry had an image; each row loads from its own
                // entry. An entry with an empty image list gets the grey placeholder.
                if (imageList.size() > 0) {
                    if (pickupLocationImageLists.get(i).getImages().size() > 0 && pickupLocationImageLists.get(i).getImages().get(0).getSrc() != null) {
                        Picasso.with(context).load(pickupLocationImageLists.get(i).getImages().get(0).getSrc()).into(pickup_location_imageview);
                    } else {
                        Picasso.with(context).load(R.color.emkit_grey_dark).into(pickup_location_imageview);
                    }
                } else {
                    Picasso.with(context).load(R.color.emkit_grey_dark).into(pickup_location_imageview);
                }

            } catch (Exception e) {

            }
            // #80000000 is black with alpha 0x80 (128 of 255, about half); SRC_ATOP tints only the
            // image's drawn pixels, darkening it so the white title stays readable.
            pickup_location_imageview.setColorFilter(Color.parseColor("#80000000"), android.graphics.PorterDuff.Mode.SRC_ATOP);


            return convertView;
        }
    }

    /**
     * Handles the event list: picks the event whose ID equals EventTypeID, stores its location and
     * requests its pickup-location images.
     */
    @Override
    public void EventListSuccess(String result) {
        Logger.i(TAG, "EventListSuccess" + result);

        if (eventList != null) {
            eventList.clear();
        }
        final Gson gson = new Gson();
        // The server sends a bare JSON array, so it is wrapped as an object for Gson; for example
        // "[{...},{...}]" becomes {"eventList":[{...},{...}]}, which fills
        // EmVendorEventListClass's list.
        String res = "{" + '"' + "eventList" + '"' + ":" + result + "}";
        try {
            emVendorEventListClass = gson.fromJson(res, EmVendorEventListClass.class);
            eventList = emVendorEventListClass.getEventList();
            if (eventList != null && eventList.size() > 0) {
                for (int i = 0; i < eventList.size(); i++) {
                    // Every matching event writes the preference and starts a request, so with
                    // several matches the last one's location is what stays stored.
                    if (EventTypeID.equals(eventList.get(i).getEventID())) {
                        // Stores the event's location in the private "emkit_info" preferences
                        // under "taxvalue"; commit writes it synchronously before the image
                        // request starts.
                        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("taxvalue", eventList.get(i).getLocation());
                        editor.commit(); // commit changes
                        // The event's presale link selects the pickup image data; the answer
                        // returns through PickuplocationSuccess or PickuplocationFailure.
                        EmkitInstance.getInstance(getActivity()).getPickupImageData(getActivity(), this, eventList.get(i).getPresaleLink());
                    }
                }
            } else {
                nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.i(TAG, "EventListSuccess parse error " + e);
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void EventListFailure() {
        Logger.i(TAG, "EventListFailure");
        nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * Parses the pickup-location entries, keeps the food ones and binds them to the list view with
     * a tap handler.
     */
    @Override
    public void PickuplocationSuccess(String result) {
        Logger.i(TAG, "PickuplocationSuccess" + result);

        // All five lists are cleared together so a repeated response does not append to the
        // previous rows.
        if (pickupLocationImageLists != null) {
            pickupLocationImageLists.clear();
            imageList.clear();
            locationList.clear();
            locationIdList.clear();
            pickupImages.clear();
        }
        final Gson gson = new Gson();
        // Same wrapping as the event list: a bare array becomes {"pickupLocationImageList":[...]}
        // so Gson can fill the holder class.
        String res = "{" + '"' + "pickupLocationImageList" + '"' + ":" + result + "}";
        try {
            pickupLocationImageListCalss = gson.fromJson(res, EmvendorPickupLocationImageListCalss.class);
            pickupLocationImageLists = pickupLocationImageListCalss.getPickupLocationImageList();
            if (pickupLocationImageLists != null && pickupLocationImageLists.size() > 0) {
                for (int i = 0; i < pickupLocationImageLists.size(); i++) {
                    // The resource string is the receiver of equals, so an entry with a null
                    // UserField2 simply fails the match.
                    if (getResources().getString(R.string.emkit_vendor_food_catid).equals(pickupLocationImageLists.get(i).getUserField2())) {
                        pickupImages.add(pickupLocationImageLists.get(i));
                        if (pickupLocationImageLists.get(i).getImages().size() > 0) {
                            imageList.add(pickupLocationImageLists.get(i).getImages().get(0).getSrc());
                        }
                        locationList.add(pickupLocationImageLists.get(i).getTitle());
                        locationIdList.add(pickupLocationImageLists.get(i).getUserField2());
                    }
                }
                Logger.i(TAG, "PickuplocationSuccess locationList " + locationList.size());
                if (locationList != null && locationList.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    // The adapter reads pickupImages, so a tapped position indexes pickupImages
                    // and locationIdList alike.
                    pickUpLocationAdapter = new PickUpLocationAdapter(getActivity(), locationList, imageList, pickupImages);
                    // The adapter and tap listener are attached on the main thread, where the list
                    // view may be touched.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            food_location_listview.setAdapter(pickUpLocationAdapter);
                            food_location_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                    // With a pending order, only its own location can be opened;
                                    // tapping another location asks whether to delete that order.
                                    if (slectedLocation != null && !slectedLocation.equals("")) {
                                        if (slectedLocation.equals(pickupImages.get(position).getTitle())) {
                                            // The static flag of EmkitFoodFragment is set to 0
                                            // before each new instance of that fragment is opened.
                                            EmkitFoodFragment.onResCall = 0;
                                            FragmentActivity fa = getActivity();
                                            fragmentManager = fa.getSupportFragmentManager();
                                            fragmentTransaction = fragmentManager.beginTransaction();

                                            EmkitFoodFragment fr = new EmkitFoodFragment();

                                            // to send selected category info to next fragment
                                            Bundle bundle = new Bundle();
                                            bundle.putString("DataResponse", fullResponse);
                                            // locationIdList holds only values that passed the
                                            // food category filter, so both branches yield the
                                            // food category id.
                                            if (locationIdList.get(position) != null) {
                                                bundle.putString("foodId", locationIdList.get(position));
                                            } else {
                                                bundle.putString("foodId", getResources().getString(R.string.emkit_vendor_food_catid));
                                            }

                                            bundle.putString("locationName", pickupImages.get(position).getTitle());
                                            fr.setArguments(bundle);
                                            // The new fragment is added on top under the
                                            // emvendor_food_pickupitem tag and recorded in the
                                            // back stack, so Back returns to this list.
                                            fragmentTransaction.add(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.emvendor_food_pickupitem));
                                            fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                                        } else {
                                            // The dialog does not open the tapped location itself;
                                            // after a successful delete slectedLocation is empty,
                                            // so the next tap proceeds.
                                            showAlertDialog();
                                        }
                                    } else {
                                        // With no pending order, any location opens directly.
                                        EmkitFoodFragment.onResCall = 0;
                                        FragmentActivity fa = getActivity();
                                        fragmentManager = fa.getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();

                                        EmkitFoodFragment fr = new EmkitFoodFragment();

                                        // to send selected category info to next fragment
                                        Bundle bundle = new Bundle();
                                        bundle.putString("DataResponse", fullResponse);
                                        // A null UserField2 falls back to the food category id, so
                                        // "foodId" is never null.
                                        if (pickupImages.get(position).getUserField2() != null) {
                                            bundle.putString("foodId", pickupImages.get(position).getUserField2());
                                        } else {
                                            bundle.putString("foodId", getResources().getString(R.string.emkit_vendor_food_catid));
                                        }

                                        bundle.putString("locationName", pickupImages.get(position).getTitle());
                                        fr.setArguments(bundle);
                                        fragmentTransaction.add(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.emvendor_food_pickupitem));
                                        fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                                    }
                                }
                            });
                        }
                    });

                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.i(TAG, "PickuplocationSuccess parse error " + e);
            nodata.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A failed image request leaves the list empty and shows the no-data message.
     */
    @Override
    public void PickuplocationFailure() {
        Logger.i(TAG, "PickuplocationFailure");
        nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        Logger.i(TAG, "the onStart calling from food pickuplocation:::");
        super.onStart();

    }


    /**
     * Only logs the response; data handling happens in onReceivedSignalResponse.
     */
    @Override
    public void signalResponse(final String response) {
        Logger.i(TAG, "onReceivedSignalResponse" + response);

    }

    /**
     * Stores the rewards JSON, closes the SignalR connection and collects the Pickup_Location
     * titles of food rewards.
     */
    @Override
    public void onReceivedSignalResponse(final String response) {
        // Stored before the activity check, so a later tap can hand the response on even if this
        // callback returns early.
        fullResponse = response;
        Logger.i(TAG, "onReceivedSignalResponse" + response);
        // One response per request: the shared connection is closed as soon as data arrives.
        MiscTests.connection.disconnect();
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Parsing and the list changes run on the UI thread, where the lists are shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may detach between posting and running, so the activity is checked
                // again on the main thread.
                if (getActivity() == null) {
                    return;
                }
        final Gson gson = new Gson();
        data = gson.fromJson(response, Data.class);
        ArrayList<String> foodArraylist;
        foodArraylist = new ArrayList<String>();

        // This code already runs on the main thread, so runOnUiThread runs the runnable at once
        // and the dialog is hidden before parsing continues.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmkitProximityService.hideProgressDlg();
            }
        });

        items.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            Logger.i(TAG, "the total data is:::" + data.getData().size());
            for (int i = 0; i < data.getData().size(); i++) {
                Logger.i(TAG, "the total data is:::" + data.getData().size());
                if (data.getData().get(i).getRewards() != null && data.getData().get(i).getRewards().size() > 0) {
                    Logger.i(TAG, "the total data getRewardCategoryName is:::" + data.getData().get(i).getRewardCategoryName());
                    // The food category id resource must be a numeric string, since
                    // Integer.parseInt compares it with the numeric RewardCategoryID and throws
                    // NumberFormatException otherwise.
                    if (data.getData().get(i).getRewardCategoryID() == Integer.parseInt(getResources().getString(R.string.emkit_vendor_food_catid))) {
                        if (data.getData().get(i).getTags() != null && data.getData().get(i).getTags().size() > 0) {
                            for (int j = 0; j < data.getData().get(i).getTags().size(); j++) {
                                Logger.i(TAG, "the catagoryTags are " + data.getData().get(i).getTags().get(j).getTagTypeName());
                                catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());
                            }
                        }

                        if (data.getData().get(i).getAttributes() != null && data.getData().get(i).getAttributes().size() > 0) {
                            for (int k = 0; k < data.getData().get(i).getAttributes().size(); k++) {
                                if (data.getData().get(i).getAttributes().get(k).getDefinitions() != null && data.getData().get(i).getAttributes().get(k).getDefinitions().size() > 0) {
                                    // Only attributes titled exactly "Pickup_Location" with at
                                    // least one definition contribute location titles.
                                    if (data.getData().get(i).getAttributes().get(k).getTitle().equals("Pickup_Location")) {
                                        for (int m = 0; m < data.getData().get(i).getAttributes().get(k).getDefinitions().size(); m++) {
                                            Logger.i(TAG, "the locations are:" + data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getLoyaltyProductAttributeID());
                                            locationList.add(data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getTitle());
                                        }
                                    }
                                }

                            }
                        }

                    }

                }


            }
            if (locationList != null && locationList.size() > 0) {
                // imageList is the same list object the pickup adapter reads, so clearing it also
                // affects rows that adapter draws afterwards.
                if (imageList != null) {
                    imageList.clear();
                }

                // remove duplicate locations
                HashSet hashSet = new HashSet();
                // Duplicates collapse through the set; for example [North, South, North] becomes
                // two entries, and since HashSet keeps no order the list order may change.
                hashSet.addAll(locationList);
                locationList.clear();
                locationList.addAll(hashSet);
                Logger.i(TAG, "the locations are size:::" + locationList.size());


            }

        }
            }
        });
    }


    /**
     * Header and button views found in onCreateView and given the condensed typeface there.
     */
    TextView title_textview, done_textview;
    Button order_button, checkout_button;

    /**
     * AlertDialog for user Information
     */
    private void showAlertDialog() {

        // The builder is themed with R.style.AboutDialog through a ContextThemeWrapper around the
        // activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));

        String msg = getResources().getString(R.string.emvendor_udate_location_msg);
        alertDialog.setTitle("");

        // On pressing OK button the pending order is deleted
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the order with the user and order IDs of inappOrderCreated; the outcome
                // returns through InAppDeleteOrderSuccess or InAppDeleteOrderFailure.
                EmvendorInappMaster.getInstance(getActivity()).deleteOrder(EmkitFoodPickupLocationFragment.this, inappOrderCreated.getUserID(), inappOrderCreated.getOrderID());
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emkit_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setMessage(msg);
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();

    }

    /**
     * Reads the stored login response, finds the food cart id among the profile properties and, if
     * one is set, requests that order's details.
     */
    private void callingOrderDetail() {
        String res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        if (res != null && res.length() > 0) {
            Logger.d(TAG, "The Res is: " + res);
        }
        if (res != null && res.length() > 0) {
            String cartId = null;
            String UserId = null;
            Logger.d("Vendor utility", "Res: " + res);
            Gson gson = new Gson();
            UserData tempHolder = gson.fromJson(res, UserData.class);
            if (tempHolder != null && tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                UserId = tempHolder.getUserID();
                for (int j = 0; j < tempHolder.getProfileProperties().size(); j++) {
                    Logger.i("", "getPropertyName" + tempHolder.getProfileProperties().get(j).getPropertyName());
                    // The property named by emkit_inapp_cartid_fnb holds the food cart id; the
                    // loop stops at the first match.
                    if (tempHolder.getProfileProperties().get(j).getPropertyName().equals(getActivity().getResources().getString(R.string.emkit_inapp_cartid_fnb))) {
                        cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
                        Logger.d("", "ticketAccountID: " + cartId);
                        break;
                    }
                }
            }
            Logger.i(TAG, "Jordan checking FoodPicupfragment getOrderDetail:::" + cartId);
            // "0" is what this class writes back after a delete or a non-pending order, so "0",
            // empty or missing all mean there is no cart to look up.
            if (cartId != null && !cartId.equals("0") && !cartId.equals("")) {
                Logger.i(TAG, "Jordan checking FoodPicupfragment getOrderDetail:::");
                EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(this, UserId, cartId, true);
            } else {
                // With no cart the pending-order lock is lifted, so every location opens directly.
                slectedLocation = "";
            }

        }
    }

    /**
     * A Pending order locks the list to its shipping location; any other status resets the saved
     * cart id to "0" so later lookups skip it.
     */
    @Override
    public void InappAddOrderDetailsSuccess(String res) {
        if (getActivity() == null) {
            return;
        }
        if (res != null && !res.equals("")) {
            Gson gson = new Gson();
            inappOrderCreated = gson.fromJson(res, EmvendorInappOrderCreated.class);
            if (inappOrderCreated != null) {
                if ("Pending".equals(inappOrderCreated.getOrderStatus())) {
                    // The click handler compares this value with location titles, so the shipping
                    // details must hold the same text as the title for that location to open.
                    slectedLocation = inappOrderCreated.getShippingDetails();

                } else {
                    EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_fnb), "0", false);
                }
            }
        }
    }

    /**
     * On failure nothing changes; slectedLocation keeps whatever value it had.
     */
    @Override
    public void InappAddOrderDetailsFailure() {

    }

    /**
     * After a successful delete the lock is cleared and the saved cart id is reset to "0", so the
     * next lookup finds no cart.
     */
    @Override
    public void InAppDeleteOrderSuccess(String res) {
        if (getActivity() == null) {
            return;
        }
        slectedLocation = "";
        EmkitInstance.getInstance(getActivity().getApplicationContext()).updateSkidataProfile(getActivity().getResources().getString(R.string.emkit_inapp_cartid_fnb), "0", false);
    }

    /**
     * A failed delete also clears the lock, but the saved cart id is untouched, so a later lookup
     * can find the order again.
     */
    @Override
    public void InAppDeleteOrderFailure() {
        slectedLocation = "";
    }

    /**
     * Runs the order lookup once while the static gate is 0, then checks again after a delay in
     * case a cart order was placed meanwhile.
     */
    @Override
    public void onResume() {
        if (foodpickuponResCall == 0) {
            foodpickuponResCall = 1;
            Logger.i(TAG, "Jordan checking FoodPicupfragment onResume:::" + foodpickuponResCall);
            callingOrderDetail();
            // The Handler is created on the main thread, so the runnable runs there after 10000 ms
            // (10 s), and only repeats the lookup if cartOrderFlag is 1.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (EmVendorCartProcessDialog.cartOrderFlag == 1) {
                            callingOrderDetail();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 10000);
        }
        super.onResume();
    }


    /**
     * Configures the shared SignalR context with this fragment as notifier and calls the rewards
     * endpoint off the main thread.
     */
    public class SignalRAsyncClass extends AsyncTask<String, Void, String> {
        private CardNotifier notify;

        private Context context;

        public SignalRAsyncClass() {

        }

        public SignalRAsyncClass(Context context) {
            this.context = context;
            this.notify = notify;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            final AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
            // These static setters configure the SignalR client; because this fragment is the
            // notifier, responses arrive in signalResponse and onReceivedSignalResponse.
            ApplicationContext.setTestPlatformContext(testPlatformContext);
            ApplicationContext.setContext(getActivity().getApplicationContext());
            ApplicationContext.setNotifier(EmkitFoodPickupLocationFragment.this);
            ApplicationContext.setCallbackResponse(getActivity().getResources().getString(R.string.emkit_rewards_all_callback));
            ApplicationContext.setSignalrExternalNotifier(EmkitFoodPickupLocationFragment.this);
            MiscTests misc = new MiscTests();
            misc.setContext(getActivity());
            // Calls the rewards endpoint with its callback name, both from resources, over
            // Server-Sent Events.
            misc.callSignalrEndpoint(getActivity().getResources().getString(R.string.emkit_rewards_all_endpoint), getActivity().getResources().getString(R.string.emkit_rewards_all_callback), TransportType.ServerSentEvents, null);

            // The result comes through the notifier callbacks, so nothing is returned and
            // onPostExecute does nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String cardDetails) {

        }
    }


    //Recycler adapter class
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        /**
         * RecyclerView adapter for reward items; each row shows title, description, points price
         * and image, and a tap opens the cart dialog for that item.
         */
        ArrayList<EmVendorItem> items;
        private Activity activity;


        public RecyclerAdapter(Activity context, ArrayList<EmVendorItem> items) {
            this.items = items;
            this.activity = context;
            Logger.i(TAG, "the total data in adapter :::");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvendor_merchandise_list_item, viewGroup, false);
            final ViewHolder viewHolder = new ViewHolder(view);
            Logger.i(TAG, "the total data in adapter 1:::");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            Logger.i(TAG, "the total data in adapter 2:::");


            viewHolder.name_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            viewHolder.desc_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
            viewHolder.price_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);


            // Every item must be an EmVendorRedeemableEntryItem, since the cast fails with
            // ClassCastException otherwise.
            final EmVendorItem i = items.get(position);
            final EmVendorRedeemableEntryItem ei = (EmVendorRedeemableEntryItem) i;
            viewHolder.name_textView.setText(Html.fromHtml(ei.vendorProduct.getTitle()));
            viewHolder.desc_textView.setText(Html.fromHtml(ei.vendorProduct.getDescription()));
            // The price is the point cost followed by " PTS"; for example a cost of 250 shows "250
            // PTS".
            viewHolder.price_textView.setText(ei.vendorProduct.getCostInPoints() + " PTS");

            // str starts as null, so the image always comes from the first reward's grid image,
            // and the rewards list must have at least one element.
            String str = null;
            if (null == str) {
                str = ei.vendorProduct.getRewards().get(0).getGridImage();
            }

            // A null or empty image source loads the placeholder directly; a failed load also
            // falls back to the placeholder through error().
            if (str != null && !str.equals("")) {
                Picasso.with(getActivity()).load(str).error(R.drawable.emkit_listview_placeholder).into(viewHolder.imageview);
            } else {
                Picasso.with(getActivity()).load(R.drawable.emkit_listview_placeholder).error(R.drawable.emkit_listview_placeholder).into(viewHolder.imageview);
            }


            // A tap passes the row's position and the whole list to the cart dialog, which then
            // works out which item was chosen.
            viewHolder.merchandise_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmVendorCartProcessDialog cartDialog = new EmVendorCartProcessDialog(getActivity());
                    cartDialog.setPosition(position);
                    cartDialog.setItems(items);
                    cartDialog.showDialog();
                }
            });


        }

        @Override
        public int getItemCount() {

            // A null list counts as zero rows.
            return (null != items ? items.size() : 0);
        }

        /**
         * Holds the row's text views, image and the clickable container found once per inflated
         * row.
         */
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
}
