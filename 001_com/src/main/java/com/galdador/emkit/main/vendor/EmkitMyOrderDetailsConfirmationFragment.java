/*
 * Shows the confirmation screen for a placed order and keeps it refreshed. onCreateView reads
 * orderDetail, userId and from from the arguments, asks EmvendorInappMaster for the order with
 * this fragment as notifier, binds the views and starts doingRefresh, whose Timer repeats the
 * request every 30 seconds. Each reply reaches InappAddOrderDetailsSuccess, which parses it with
 * Gson and fills the item list, pickup location and order number. Both reply callbacks reset the
 * same static flags on EmkitFoodFragment, EmkitMerchandiseFragment and EmVendorCartProcessDialog.
 * The Timer is cancelled on close, on the My Orders button and in onDestroyView.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.maps.EmkitMapMaster;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class EmkitMyOrderDetailsConfirmationFragment extends Fragment implements EmvendorInAppOrderDetailsNotifier {
    TextView close, thankyou_message, thankyousub_message, location_textview, header_title_value;
    LinearLayout orderconfirmation_list_layout, order_layout;
    ListView orderconfirmation_item_listview;
    TextView quantity_textview, pickup_location_textview, order_number_textview, order_number, item, qty;
    TextView item_textview, order_information_textview, thankyou_textview;
    Button myorder_button;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    String userId;
    /**
     * locationId holds ShipTo_Address1 from the latest parsed reply and is tried first when the
     * location is tapped.
     */
    String orderDetail, locationId;
    /**
     * Static, so it refers to the Timer of whichever instance last ran doingRefresh; the close and
     * My Orders listeners and onDestroyView cancel through it.
     */
    public static Timer ordertimer;
    String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.em_vendor_order_confirmation_layout, container, false);

        // Without arguments no initial request is made here and orderDetail stays null, though
        // doingRefresh still starts its timer.
        if (getArguments() != null) {
            orderDetail = getArguments().getString("orderDetail");
            userId = getArguments().getString("userId");
            from = getArguments().getString("from");
            EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(this, userId, orderDetail, true);
        }
        header_title_value = (TextView) v.findViewById(R.id.header_title_value);
        close = (TextView) v.findViewById(R.id.header_closetext);


        orderconfirmation_list_layout = (LinearLayout) v.findViewById(R.id.orderconfirmation_list_layout);
        quantity_textview = (TextView) v.findViewById(R.id.quantity_textview);
        orderconfirmation_item_listview = (ListView) v.findViewById(R.id.orderconfirmation_item_listview);
        pickup_location_textview = (TextView) v.findViewById(R.id.pickup_location_textview);
        location_textview = (TextView) v.findViewById(R.id.location_textview);
        order_layout = (LinearLayout) v.findViewById(R.id.order_number_subtext_layout);
        order_number_textview = (TextView) v.findViewById(R.id.order_number_textview);
        order_number = (TextView) v.findViewById(R.id.order_number);
        myorder_button = (Button) v.findViewById(R.id.myorder_button);
        item_textview = (TextView) v.findViewById(R.id.item_textview);
        order_information_textview = (TextView) v.findViewById(R.id.order_information_textview);

        thankyou_textview = (TextView) v.findViewById(R.id.thankyou_textview);
        thankyou_message = (TextView) v.findViewById(R.id.thankyou_message);
        thankyousub_message = (TextView) v.findViewById(R.id.thankyousub_message);


        orderconfirmation_item_listview.setDivider(null);
        close.setTypeface(EmVendorUtility.UniversLTStdCn);
        quantity_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        pickup_location_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        location_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        order_number_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        order_number.setTypeface(EmVendorUtility.UniversLTStdCn);
        item_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        order_information_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);

        thankyou_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        thankyou_message.setTypeface(EmVendorUtility.UniversLTStdCn);
        thankyousub_message.setTypeface(EmVendorUtility.UniversLTStdCn);
        header_title_value.setTypeface(EmVendorUtility.UniversLTStdCn);
        myorder_button.setTypeface(EmVendorUtility.UniversLTStdCn);
        // "Food" is the receiver, so a null from takes the else branch; only food orders show the
        // HTML subtext from resources.
        if ("Food".equals(from))
            thankyousub_message.setText(Html.fromHtml(getResources().getString(R.string.emvendor_thankyou_description_subtext)));
        else
            thankyousub_message.setText("");

        close.setOnClickListener(new View.OnClickListener() {//Function Close
            @Override
            public void onClick(View v) {
                // Finishes the host activity, then stops the refresh timer; ordertimer is already
                // set because doingRefresh runs before onCreateView returns.
                getActivity().finish();
                ordertimer.cancel();


            }
        });
        myorder_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmVendorUtility utility = new EmVendorUtility();
                utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_orderconfirametion), myorder_button.getText().toString());
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                EmkitMyOrdersFragment fr = new EmkitMyOrdersFragment();
                // Adds EmkitMyOrdersFragment on top of this one in acctabContent rather than
                // replacing it and records it on the back stack. commitAllowingStateLoss keeps the
                // commit from throwing if the activity state is already saved, and the timer is
                // then stopped.
                fragmentTransaction.add(R.id.acctabContent, fr);
                fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                ordertimer.cancel();

            }
        });

        location_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the location text is empty.
                if (location_textview.getText().toString().length() > 0) {
                    HashMap<String, String> values = new HashMap<String, String>();
                    values.put("poi_title", location_textview.getText().toString());
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    String locId = sharedPreferences.getString("current_location_id", "0");

                    try {
                        // Picks the location id from the latest reply unless it is null or "0",
                        // and otherwise uses current_location_id from the emkit_info preferences,
                        // whose default is "0"; when neither is usable nothing opens. For example,
                        // locationId "0" with a stored "12" opens pickup location "12" with the
                        // shown text as poi_title. Any exception from the map call is caught and
                        // the tap ends quietly.
                        if (locationId != null && !locationId.equals("0")) {
                            EmkitMapMaster.getInstance(getActivity().getApplicationContext()).openPickuplocation(locationId, values);

                        } else if (locId != null && !locId.equals("0")) {
                            EmkitMapMaster.getInstance(getActivity().getApplicationContext()).openPickuplocation(locId, values);

                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
        doingRefresh();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops the periodic refresh when the view is torn down.
        if (ordertimer != null)
            ordertimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void InappAddOrderDetailsSuccess(String data) {

        Gson orderHistoryGson = new Gson();
        // The static flags are reset before parsing, and the failure callback resets the same
        // three, so every reply, good or bad, leaves them at the same values.
        EmkitFoodFragment.onResCall = 0;
        EmkitMerchandiseFragment.merchonResCall = 0;
        EmVendorCartProcessDialog.cartOrderFlag = 1;
        EmvendorInappOrderCreated emvendorInappOrderCreated = orderHistoryGson.fromJson(data, EmvendorInappOrderCreated.class);
        // Gson returns null for empty JSON input, and in that case the screen is left as it was.
        if (emvendorInappOrderCreated != null) {

            // A new adapter is made for each reply, so every 30-second refresh rebuilds the list;
            // the ListView height is then fixed to fit all rows.
            DetailsConfimationAdapter detailsConfimationAdapter = new DetailsConfimationAdapter(getActivity(), emvendorInappOrderCreated);
            orderconfirmation_item_listview.setAdapter(detailsConfimationAdapter);
            setListViewHeightBasedOnChildren(orderconfirmation_item_listview);


            location_textview.setText(emvendorInappOrderCreated.getShippingDetails());
            locationId = emvendorInappOrderCreated.getShipTo_Address1();
            order_number.setText(emvendorInappOrderCreated.getOrderID());


        }

    }

    @Override
    public void InappAddOrderDetailsFailure() {
        EmkitFoodFragment.onResCall = 0;
        EmkitMerchandiseFragment.merchonResCall = 0;
        EmVendorCartProcessDialog.cartOrderFlag = 1;
    }


    /**
     * Sets the ListView height to the sum of its rows' measured heights plus the dividers between
     * them, so the list shows every row without scrolling inside its parent. For example, three
     * rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184 px. A list with no adapter is left
     * unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View view = null;
        int desiredWidth = EmVendorUtility.listRowWidthSpec(listView);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One view is passed back as convertView each time, so an adapter that recycles builds
            // a single row and rebinds it. Layout params are set once, on the first row, with the
            // width spec from EmVendorUtility.listRowWidthSpec.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Measured UNSPECIFIED in height so each row reports its full wanted height.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * Renders each item of the parsed order as a row with title, quantity and price.
     */
    public class DetailsConfimationAdapter extends BaseAdapter {
        EmvendorInappOrderCreated data;
        String[] values = {"1", "2", "3", "4", "5"};

        private Context context;
        private LayoutInflater vi;

        public DetailsConfimationAdapter(Context context, EmvendorInappOrderCreated data) {
            this.data = data;
            this.context = context;

        }

        /**
         * Count and rows come straight from data.getItems(), read anew on each call.
         */
        @Override
        public int getCount() {
            return data.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return data.getItems().get(position);
        }

        /**
         * Every row has id 0.
         */
        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = mInflater.inflate(
                        R.layout.em_vendor_orderconfirmation_item, null);
            }

            TextView item = (TextView) view.findViewById(R.id.item);
            TextView qty = (TextView) view.findViewById(R.id.qty);
            TextView item_price = (TextView) view.findViewById(R.id.item_price);
            item.setTypeface(EmVendorUtility.UniversLTStdCn);
            qty.setTypeface(EmVendorUtility.UniversLTStdCn);
            item_price.setTypeface(EmVendorUtility.UniversLTStdCn);

            item.setText(data.getItems().get(position).getReward().getTitle());
            qty.setText(data.getItems().get(position).getQuantity());
            // Price is shown only when buyNowCost is non-null and non-empty, parsed as a double
            // and formatted with two decimals in US style, so "4.5" becomes "($4.50)". A
            // non-numeric cost throws NumberFormatException from parseDouble.
            if (data.getItems().get(position).getReward().getBuyNowCost() != null && !data.getItems().get(position).getReward().getBuyNowCost().equals(""))
                item_price.setText("($" + String.format(Locale.US, "%.2f", Double.parseDouble("" + data.getItems().get(position).getReward().getBuyNowCost())) + ")");

            return view;
        }
    }

    /**
     * Starts a new Timer whose task runs at once and then every 30,000 ms on the Timer's own
     * thread. Each run fetches the current user id through EmkitInstance and requests orderDetail
     * again with false as the last argument, where onCreateView passed true; replies come back
     * through this fragment's notifier methods.
     */
    public void doingRefresh() {
        Logger.i("", "it is coming here");
        ordertimer = new Timer();
        long delay = 0;
        long intervalPeriod = (1000 * 30);
        // schedules the task to be run in an interval
        ordertimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String userId = EmkitInstance.getSKIDATAInstance(getActivity())
                        .getStoreDetailsExternal()
                        .getUseridExternal(getActivity());
                EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(EmkitMyOrderDetailsConfirmationFragment.this, userId, orderDetail, false);


            }

        }, delay, intervalPeriod);
    }
}
