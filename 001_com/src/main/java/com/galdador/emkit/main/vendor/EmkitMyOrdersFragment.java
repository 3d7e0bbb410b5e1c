/*
 * Shows the current user's orders as a scrolling list and as a table with fixed headers, and keeps
 * them up to date. On view creation it asks EmvendorInappMaster for the order list, then a static
 * Timer asks again every 30 seconds. Each reply comes back through InappAddOrderlistSuccess, which
 * parses the JSON, sorts it and filters it into myOrderArrayList. That list drives both
 * OrderListAdapter and FamilyNexusAdapter. Tapping a table cell stops the timer and stacks
 * EmkitMyOrderDetailsFragment on top. onDestroy also stops the timer.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrdersList;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderListNotifer;
import com.galdador.emkit.tablefixheaders.TableFixHeaders;
import com.galdador.emkit.tablefixheaders.adapters.BaseTableAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives order-list results as an EmvendorInAppOrderListNotifer. Table row r (counting from 1)
 * and myOrderArrayList index r - 1 refer to the same order, and the click handlers depend on that
 * alignment.
 */
public class EmkitMyOrdersFragment extends Fragment implements EmvendorInAppOrderListNotifer {
    /**
     * Holds a single group named "Mobiles" whose rows are the table body. Each successful response
     * replaces it, so the table never mixes rows from an older response.
     */
    NexusTypes[] familysvalues;
    TextView title_textview;
    TextView order;
    TextView description;
    TextView date;
    TextView pickup;
    TextView status;
    TextView order_disclaimer_textview;
    TextView order_disclaimer_title_textview;
    int weekdata_length;
    /**
     * Header labels for the table: an empty corner label followed by five column titles. Each
     * response rebuilds them, so they must be cleared first or they would pile up.
     */
    ArrayList<String> keyValues = new ArrayList<>();
    String[] headerscolorValues;
    String[] headersStringcolorValues;
    TextView nodata;
    private RecyclerView recyclerView;
    /**
     * Orders left after sorting and filtering. The recycler adapter, the table adapter and every
     * row click read this list, and it is replaced whole on each success.
     */
    private ArrayList<EmvendorInappOrderCreated> myOrderArrayList;
    private TableFixHeaders tableFixHeaders;
    int[] widthsValues;
    String[] headersValues;
    private LayoutInflater layoutInflater;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    Handler handler = new Handler();
    int delay = 10000;
    /**
     * Static, so it is shared by every instance of this fragment: a new instance's doingRefresh
     * cancels the refresh loop of any earlier one.
     */
    public static Timer timer;
    private String TAG = EmkitMyOrdersFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.em_vendor_myorders, container, false);

        layoutInflater = inflater;
        String userId = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getUseridExternal(getActivity());
        // First fetch, passing true. doingRefresh below schedules another fetch with delay 0 that
        // passes false, so two requests go out almost at once on creation.
        EmvendorInappMaster.getInstance(getActivity()).getOrdersList(this, userId,true);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        title_textview = (TextView) v.findViewById(R.id.titlemyorder);
        order = (TextView) v.findViewById(R.id.order);
        description = (TextView) v.findViewById(R.id.description);
        date = (TextView) v.findViewById(R.id.date);
        pickup = (TextView) v.findViewById(R.id.pickup);
        nodata = (TextView) v.findViewById(R.id.nodata);
        status = (TextView) v.findViewById(R.id.status);
        order_disclaimer_title_textview = (TextView) v.findViewById(R.id.order_disclaimer_title_textview);
        order_disclaimer_textview = (TextView) v.findViewById(R.id.order_disclaimer_textview);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        nodata.setTypeface(EmVendorUtility.UniversLTStdCn);
        order.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        date.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        pickup.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        status.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        description.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        order_disclaimer_title_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        order_disclaimer_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        tableFixHeaders = (TableFixHeaders) v.findViewById(R.id.table);
        // use a linear layout manager
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts the periodic refresh. The only places that stop it are onDestroy and a tap on a
        // table cell.
        doingRefresh();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the raw order JSON, sorts it and filters it. It then rebuilds the recycler adapter
     * and the table adapter from scratch. Any exception is printed and swallowed, so the screen
     * keeps whatever it showed before the failing step.
     */
    @Override
    public void InappAddOrderlistSuccess(String res) {
        Logger.i(TAG, "Alex is checking" + res);
        // myOrderArrayList is null only before the first successful parse, when keyValues is still
        // empty. On every later call this clear keeps the header list at six entries.
        if (myOrderArrayList != null) {
            keyValues.clear();
        }
        Logger.i(TAG, "InappAddOrderlistSuccess is" + res);
        Gson gson = new Gson();
        // The response body is a bare JSON array. Wrapping it as {"orderList": [...]} lets Gson
        // bind it to the list field read by getOrderList. For example, [{...},{...}] becomes
        // {"orderList":[{...},{...}]}.
        String response = "{\"orderList\":" + res + "}";

        try {
            EmvendorInappOrdersList orderList = gson.fromJson(response, EmvendorInappOrdersList.class);
            Logger.i(TAG, "InappAddOrderlistSuccess size::" + orderList.getOrderList().size());
            // Sorts before filtering. Both filters keep the relative order of the orders they
            // retain, so the displayed lists follow this sort.
            Collections.sort(orderList.getOrderList(),EmvendorInappOrderCreated.orderComparator);
            // Drops orders that are pending or have no status, then drops orders without a usable
            // external payment ID. Only orders passing both filters are shown or clickable.
            myOrderArrayList = filterPendingOrderList(orderList.getOrderList());
            myOrderArrayList = filterExtreanlOrderList(myOrderArrayList);
            // The recycler list is set before the table is built, so an exception further down
            // still leaves the list updated.
            OrderListAdapter mAdapter = new OrderListAdapter(myOrderArrayList);
            recyclerView.setAdapter(mAdapter);
            // A fresh group is created on every call, so rows are appended to an empty list rather
            // than to the previous response's rows.
            NexusTypes familys[] = new NexusTypes[]{new NexusTypes("Mobiles")};
            familysvalues = familys;
            Logger.i(TAG, "Alex is checking1");
            // Index 0 is the corner cell above the status-strip column. Indices 1 to 5 become the
            // titles of table columns 0 to 4.
            keyValues.add("");
            keyValues.add(getResources().getString(R.string.emvendor_myorder_order));
            keyValues.add(getResources().getString(R.string.emvendor_myorder_description));
            keyValues.add(getResources().getString(R.string.emvendor_myorder_status));
            keyValues.add(getResources().getString(R.string.emvendor_myorder_pickup));
            keyValues.add(getResources().getString(R.string.emvendor_myorder_date));

            // Both arrays get one slot more than there are labels: 7 for 6 labels. The last slot
            // keeps its default 0 or null and no column reads it, because getColumnCount is
            // headers.length - 2 = 5.
            widthsValues = new int[keyValues.size() + 1];
            headersValues = new String[keyValues.size() + 1];
            ArrayList<String> al = new ArrayList<String>();

            Logger.i(TAG, "Alex is checking2");

            for (int i = 0; i < keyValues.size(); i++) {

                Logger.i(TAG, "Alex is checking3");
                Logger.i(TAG, "the key values are ::" + keyValues.get(i));
                headersValues[i] = keyValues.get(i);
                al.add(keyValues.get(i));

                // Widths are in dp: 10 for the narrow status strip, 75 for the order ID, 110 for
                // description, status and pickup, and 75 for the date. getWidth scales them by
                // screen density.
                if (i ==0) {
                    widthsValues[i] = 10;

                }else if(i == 1){
                    widthsValues[i] = 75;

                }
                else if(i == 2){
                    widthsValues[i] = 110;

                }
                else if(i == 3){
                    widthsValues[i] = 110;

                }else if(i == 4){
                    widthsValues[i] = 110;

                }else {
                    widthsValues[i] = 75;


                }

            }


            // The number of data rows. getRowCount adds one to it for the group row.
            weekdata_length = myOrderArrayList.size();
            Logger.i(TAG, "Alex is checking4");
            for (int iRes = 0; iRes < myOrderArrayList.size(); iRes++) {
                Logger.i(TAG, "Alex is checking4");

                // One row holds 7 slots. Slot 0 is the status read by the colored strip, slots 1
                // to 5 are ID, description, status, shipping details and formatted date, and slot
                // 6 stays null.
                String weekData_array[] = new String[keyValues.size() + 1];

                for (int j = 0; j < weekData_array.length; j++) {

                    for (int k = 0; k < myOrderArrayList.size(); k++) {

                        // The inner loop over k rewrites each slot with the same value for order
                        // iRes, so each slot ends up holding that order's field.
                        if (j == 0) {
                            Logger.i(TAG, "Alex is checking6" + myOrderArrayList.get(iRes).getOrderID());
                            Logger.i(TAG, "the benefit title is :::" + myOrderArrayList.get(iRes).getOrderID());

                            weekData_array[j] = myOrderArrayList.get(iRes).getOrderStatus();

                        } else if(j == 1){
                            Logger.i(TAG, "Alex is checking6" + myOrderArrayList.get(iRes).getOrderID());
                            Logger.i(TAG, "the benefit title is :::" + myOrderArrayList.get(iRes).getOrderID());

                            weekData_array[j] = myOrderArrayList.get(iRes).getOrderID();

                        } else if (j == 2) {
                            weekData_array[j] = myOrderArrayList.get(iRes).getCustomDescription();
                        } else if (j == 3) {
                            weekData_array[j] = myOrderArrayList.get(iRes).getOrderStatus();

                        }
                        else if (j == 4) {
                            weekData_array[j] = myOrderArrayList.get(iRes).getShippingDetails();

                        }
                        else if (j == 5) {
                            // Turns an ISO-like timestamp into a short date, for example
                            // 2020-03-05T14:30:00.000 into 03/05/20.
                            weekData_array[j] = EmVendorUtility.formatDate( myOrderArrayList.get(iRes).getOrderedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "MM/dd/yy");

                        }
                    }
                }

                Logger.i(TAG, "Alex is checking7" + weekData_array.length);

                // Rows are appended in list order, so table row r maps back to myOrderArrayList
                // index r - 1.
                familysvalues[0].list.add(new Nexus(weekData_array));


            }

            Logger.i(TAG, "Alex is checking8" + headersValues.length);

            // When no orders are left after filtering, the no-data text is shown over a table
            // with no order rows.
            FamilyNexusAdapter baseTableAdapter = new FamilyNexusAdapter(getActivity(), headersValues, widthsValues, familysvalues, weekdata_length, headerscolorValues, headersStringcolorValues);
            tableFixHeaders.setAdapter(baseTableAdapter);
            if (myOrderArrayList.size() <= 0) {
                nodata.setVisibility(View.VISIBLE);

            } else {
                nodata.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            // Parse or build failures end up here. Nothing is shown to the user and the previous
            // table stays in place.
            e.printStackTrace();
        }


    }

    /**
     * A failed fetch is only logged. The next timer tick tries again, and the previous data stays
     * on screen.
     */
    @Override
    public void InappAddOrderlistFailure() {

        Logger.i(TAG, "InappAddOrderlistFailure is");

    }

    /**
     * Keeps orders whose status is non-null and not "Pending" in any letter case. For example,
     * statuses Ordered, pending and null leave only the Ordered order.
     */
    private ArrayList<EmvendorInappOrderCreated> filterPendingOrderList(ArrayList<EmvendorInappOrderCreated> orderList) {
        ArrayList<EmvendorInappOrderCreated> tempOrderList = new ArrayList<EmvendorInappOrderCreated>();
        for (EmvendorInappOrderCreated order : orderList) {
            if (order.getOrderStatus() != null && !order.getOrderStatus().equalsIgnoreCase("Pending")) {
                tempOrderList.add(order);
            }
        }
        return tempOrderList;
    }

    /**
     * Keeps orders whose external payment ID is non-null, non-empty and not "-1". The kept ID is
     * later passed to the details fragment under "externalPaymentID".
     */
    private ArrayList<EmvendorInappOrderCreated> filterExtreanlOrderList(ArrayList<EmvendorInappOrderCreated> orderList) {
        ArrayList<EmvendorInappOrderCreated> tempOrderList = new ArrayList<EmvendorInappOrderCreated>();
        for (EmvendorInappOrderCreated order : orderList) {
            if (order.getExternalPaymentID() != null && !order.getExternalPaymentID().equals("") && !order.getExternalPaymentID().equals("-1")) {
                Logger.i(TAG, "getExternalPaymentID is" + order.getExternalPaymentID());
                tempOrderList.add(order);
            }
        }
        return tempOrderList;
    }

    /**
     * A named group of table rows. Only list is read here, through size and get. The table's row
     * math treats each group as one header row followed by its rows.
     */
    private class NexusTypes {
        private final String name;
        private final List<Nexus> list;

        NexusTypes(String name) {
            this.name = name;
            this.list = new ArrayList<Nexus>();
        }

        public int size() {
            return list.size();
        }

        public Nexus get(int i) {
            return list.get(i);
        }
    }

    /**
     * One table row's cell strings, indexed by table column + 1. Index 0 is the status used for
     * the strip color.
     */
    private class Nexus {
        private final String[] data;

        private Nexus(String[] data) {
            this.data = data;
        }
    }


    /**
     * Adapts the grouped rows to TableFixHeaders. Row -1 is the header row and column -1 is the
     * fixed first column. With a single group, row 0 is a zero-height group row and rows 1 to n
     * are orders.
     */
    public class FamilyNexusAdapter extends BaseTableAdapter {

        private final String[] headers;
        private final int[] widths;
        private final float density;
        private final NexusTypes[] familys;
        private final int rowdata_len;
        private Context context;

        public FamilyNexusAdapter(Context context, String[] headers, int[] widths, NexusTypes[] familys, int rowdata_len, String[] headerscolorValue, String[] headersStringcolorValues) {
            this.headers = headers;
            this.widths = widths;
            // Density turns the dp widths and heights into pixels. For example, 110 dp at density
            // 2.0 becomes 220 px.
            this.density = context.getResources().getDisplayMetrics().density;
            this.familys = familys;
            this.rowdata_len = rowdata_len;
            this.context = context;
            Logger.i(TAG, "Alex is checking9");
        }

        @Override
        public int getRowCount() {

            Logger.i(TAG, "Alex is checking10" + rowdata_len + "1");
            // One extra row for the group row at index 0. With 3 orders the table reports 4 rows,
            // 0 to 3.
            return rowdata_len + 1;
        }

        @Override
        public int getColumnCount() {
            // Seven header slots minus the corner label and the unused last slot gives 5 scrolling
            // columns, headers 1 to 5.
            return headers.length -2;
        }
        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            Logger.i(TAG, "Alex is checking11 row" + getItemViewType(row, column));

            View view;
            // The type codes come from getItemViewType: 0 is the corner, 1 a column header, 2 the
            // status strip, 3 a data cell and 4 the group row.
            switch (getItemViewType(row, column)) {
                case 0:
                    view = getFirstHeader(row, column, convertView, parent);
                    break;
                case 1:
                    view = getHeader(row, column, convertView, parent);
                    break;
                case 2:
                    view = getFirstBody(row, column, convertView, parent);
                    break;
                case 3:
                    view = getBody(row, column, convertView, parent);
                    break;
                case 4:
                    view = getFamilyView(row, column, convertView, parent);
                    break;
                default:
                    throw new RuntimeException("RuntimeException::");
            }
            return view;
        }

        /**
         * The top-left corner cell shows headers[0], the empty label, with its second text view
         * hidden.
         */
        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.emvendor_myorder_table_row, parent, false);
            }

            ((TextView) convertView.findViewById(android.R.id.text1)).setText(headers[0]);
            ((TextView) convertView.findViewById(android.R.id.text2)).setVisibility(View.GONE);

            ((TextView) convertView.findViewById(android.R.id.text1)).setTypeface(EmVendorUtility.UniversLTStdBoldCn);

            return convertView;

        }

        /**
         * Column c shows headers[c + 1], so columns 0 to 4 get the order, description, status,
         * pickup and date titles.
         */
        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.emvendor_myorder_table_row, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(headers[column + 1]);

            ((TextView) convertView.findViewById(android.R.id.text1)).setTypeface(EmVendorUtility.UniversLTStdBoldCn);

            return convertView;
        }

        /**
         * Builds the fixed first column, a colored strip. getDevice(row).data[0] holds the status,
         * compared case-insensitively against localized status strings. An unmatched status gets
         * the complete color. A null or empty status leaves the background unchanged.
         */
        private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.emvendor_myorder_table_body_item, parent, false);
            }
            View order_view = convertView.findViewById(R.id.order_view);
            order_view.setVisibility(View.VISIBLE);
            try {
                // column is -1 here, so column + 1 reads slot 0, the status.
                if (getDevice(row).data[column + 1] != null && !getDevice(row).data[column + 1].equals("")) {
                    System.out.println("Sam order status " + getDevice(row).data[column + 1]);

                    if (getDevice(row).data[column+ 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_readyfor))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_ready_color));
                    } else if (getDevice(row).data[column + 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_inprocess))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_inprogress_color));
                    } else if (getDevice(row).data[column + 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_complete))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_complete_color));
                    } else if (getDevice(row).data[column + 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_pending))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_pending_color));
                    } else if (getDevice(row).data[column + 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_ordered))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_ordered_color));
                    } else if (getDevice(row).data[column + 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_fulfilled))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_fulfilled_color));
                    } else if (getDevice(row).data[column + 1].equalsIgnoreCase(getResources().getString(R.string.emvendor_myorder_cancelled))) {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_cancelled_color));
                    } else {
                        order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_complete_color));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // A tap on the strip opens the details of order row - 1, the same order getDevice(row)
            // returned.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops the periodic refresh while the details are shown. Only doingRefresh
                    // restarts it, and only onCreateView calls that.
                    if (timer != null) {
                        timer.cancel();
                    }
                    Logger.i(TAG, "the ids are::" + myOrderArrayList.get(row - 1).getExternalPaymentID());

                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmkitMyOrderDetailsFragment fr = new EmkitMyOrderDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", myOrderArrayList.get(row - 1).getUserID());
                    bundle.putString("from", myOrderArrayList.get(row - 1).getCustomDescription());
                    bundle.putString("orderDetail", myOrderArrayList.get(row - 1).getOrderID());
                    Logger.i(TAG, "the final getExternalPaymentID is:::" + myOrderArrayList.get(row - 1).getExternalPaymentID());
                    bundle.putString("externalPaymentID", myOrderArrayList.get(row - 1).getExternalPaymentID());

                    fr.setArguments(bundle);
                    // add() puts the details on top instead of replacing this fragment, and the
                    // back stack entry lets Back return here. commitAllowingStateLoss still
                    // commits after state has been saved.
                    fragmentTransaction.add(R.id.acctabContent, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                }
            });
            return convertView;
        }

        private View getBody(int row, int column, View convertView, ViewGroup parent) {
            // Body cells are always inflated fresh rather than recycled
                convertView = layoutInflater.inflate(R.layout.emvendor_myorder_table_body_item, parent, false);
                // Data cells hide the status strip, which only the first column shows.
                convertView.findViewById(R.id.order_view).setVisibility(View.GONE);

            try {
                // Column c reads slot c + 1. For example, column 0 is the order ID and column 4 is
                // the formatted date.
                Logger.i(TAG, "the values are :::" + getDevice(row).data[column + 1]);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(getDevice(row).data[column + 1]);

                ((TextView) convertView.findViewById(android.R.id.text1)).setTypeface(EmVendorUtility.UniversLTStdCn);
                // Column 3 is the pickup and shipping column, shown in the top-bar color.
                // Inflating fresh each time stops this color from carrying over into other
                // columns.
                if(column == 3){
                    Logger.i(TAG, "it is going to column5");

                    ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.emkit_top_bar_bg_color));

                }

            } catch (Exception e) {

                e.printStackTrace();
            }


            // Opens the same details as a tap on the strip, for order row - 1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    Logger.i(TAG, "the ids are::" + column);

                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmkitMyOrderDetailsFragment fr = new EmkitMyOrderDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", myOrderArrayList.get(row - 1).getUserID());
                    bundle.putString("from", myOrderArrayList.get(row - 1).getCustomDescription());
                    bundle.putString("orderDetail", myOrderArrayList.get(row - 1).getOrderID());
                    Logger.i(TAG, "the final getExternalPaymentID is:::" + myOrderArrayList.get(row - 1).getExternalPaymentID());
                    bundle.putString("externalPaymentID", myOrderArrayList.get(row - 1).getExternalPaymentID());

                    fr.setArguments(bundle);
                    fragmentTransaction.add(R.id.acctabContent, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                }
            });


            return convertView;
        }

        /**
         * Row 0 is the group row. getHeight gives it zero height, so this plain inflated view is
         * never visible.
         */
        private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.emkit_benefits_stats_item_table_family, parent, false);
            }

            return convertView;
        }

        @Override
        public int getWidth(int column) {
            // Column -1, the strip, uses widths[0] = 10 dp. Column c uses widths[c + 1].
            return Math.round(widths[column + 1] * density);
        }

        /**
         * The header row and order rows are 50 dp tall and the group row is 0 dp, all scaled by
         * density. At density 3.0 a row is 150 px.
         */
        @Override
        public int getHeight(int row) {
            int height = 0;
            if (row == -1) {
                height = 50;
            } else {
                if (isFamily(row)) {
                    height = 0;
                } else {
                    height = 50;
                }
            }
            return Math.round(height * density);
        }

        /**
         * The corner and header checks must come first, because isFamily(-1) would also return
         * false and the header cell would then be typed as body.
         */
        @Override
        public int getItemViewType(int row, int column) {

            if (row == -1 && column == -1) {
                return 0;
            } else if (row == -1) {
                return 1;
            } else if (isFamily(row)) {
                return 4;
            } else if (column == -1) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Reports 7 types, which covers the 5 codes 0 to 4 that getItemViewType returns.
            return headers.length;
        }

        /**
         * Subtracts the group length (rows + 1) until row is not positive. Zero means row sits on
         * a group row. With 3 orders, row 0 gives true and row 2 gives 2 - 4 = -2, so false. Only
         * familys[0] is read, which fits the single group built here.
         */
        private boolean isFamily(int row) {
            int family = 0;
            while (row > 0) {
                row -= familys[family].size() + 1;
            }
            return row == 0;
        }

        /**
         * Maps a table row to its Nexus. With n orders, row r in 1 to n becomes r - (n + 1) after
         * one subtraction, and the index n + that equals r - 1. For example, n = 3 and row 2 give
         * -2, so index 1.
         */
        private Nexus getDevice(int row) {
            int family = 0;
            while (row >= 0) {
                row -= familys[family].size() + 1;
            }
            Logger.i(TAG, "the getdevice value is::" + row + familys[family].size());

            return familys[family].get(familys[family].size() + row);
        }


    }

    /**
     * Binds each filtered order to one recycler row and opens its details on tap.
     */
    public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

        private List<EmvendorInappOrderCreated> myOrderArrayList;


        /**
         * Holds the row's text views and the status strip, and sets their typefaces once per
         * inflated view.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView orderno, date, location, status, description;
            LinearLayout fulllayout;
            View order_view;
            LinearLayout statustype;


            public MyViewHolder(View view) {
                super(view);
                orderno = (TextView) view.findViewById(R.id.orderno);
                date = (TextView) view.findViewById(R.id.date);
                location = (TextView) view.findViewById(R.id.location);
                status = (TextView) view.findViewById(R.id.status);
                fulllayout = (LinearLayout) view.findViewById(R.id.fulllayout);
                order_view = (View) view.findViewById(R.id.order_view);
                description = (TextView) view.findViewById(R.id.description);

                date.setTypeface(EmVendorUtility.UniversLTStdCn);
                status.setTypeface(EmVendorUtility.UniversLTStdCn);
                orderno.setTypeface(EmVendorUtility.UniversLTStdCn);
                location.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
                description.setTypeface(EmVendorUtility.UniversLTStdCn);

            }
        }


        public OrderListAdapter(List<EmvendorInappOrderCreated> myOrderArrayList) {
            this.myOrderArrayList = myOrderArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.em_vendor_orderlist_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
            viewHolder.orderno.setText(myOrderArrayList.get(position).getOrderID());

            // Uses the same date conversion as table column 4.
            viewHolder.date.setText(EmVendorUtility.formatDate(myOrderArrayList.get(position).getOrderedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "MM/dd/yy"));
            viewHolder.location.setText(myOrderArrayList.get(position).getShippingDetails());
            viewHolder.status.setText(myOrderArrayList.get(position).getOrderStatus());
            viewHolder.description.setText(myOrderArrayList.get(position).getCustomDescription());

            // The strip color comes from matching fixed English status strings case-insensitively.
            // This differs from the table, which matches localized resource strings. An unmatched
            // status gets the complete color, and a null or empty status leaves the background as
            // it was.
            if (myOrderArrayList.get(position).getOrderStatus() != null && !myOrderArrayList.get(position).getOrderStatus().equals("")) {
                if (myOrderArrayList.get(position).getOrderStatus().equalsIgnoreCase("ReadyForPickUp")) {
                    viewHolder.order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_ready_color));
                } else if (myOrderArrayList.get(position).getOrderStatus().equalsIgnoreCase("In-process")) {
                    viewHolder.order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_inprogress_color));
                } else if (myOrderArrayList.get(position).getOrderStatus().equalsIgnoreCase("Complete")) {
                    viewHolder.order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_complete_color));
                } else if (myOrderArrayList.get(position).getOrderStatus().equalsIgnoreCase("Pending")) {
                    viewHolder.order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_pending_color));
                }else if (myOrderArrayList.get(position).getOrderStatus().equalsIgnoreCase("Ordered")) {
                    viewHolder.order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_ordered_color));
                } else {
                    viewHolder.order_view.setBackgroundColor(getResources().getColor(R.color.emkit_order_status_complete_color));
                }
            }

            // Opens the details of the tapped order. Unlike the table cells, this tap does not
            // cancel the refresh timer.
            viewHolder.fulllayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EmkitMyOrderDetailsFragment fr = new EmkitMyOrderDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", myOrderArrayList.get(position).getUserID());
                    bundle.putString("orderDetail", myOrderArrayList.get(position).getOrderID());
                    bundle.putString("from", myOrderArrayList.get(position).getCustomDescription());
                    bundle.putString("externalPaymentID", myOrderArrayList.get(position).getExternalPaymentID());

                    fr.setArguments(bundle);
                    fragmentTransaction.add(R.id.acctabContent, fr);
                    fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
                }
            });

            viewHolder.location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.location.getText().toString().length() > 0) {
                    }

                }
            });

        }

        /**
         * Row count equals the number of filtered orders.
         */
        @Override
        public int getItemCount() {
            return myOrderArrayList.size();
        }
    }

    /**
     * Writes data to MyOrdersListRes.txt at the root of external storage. If the directory is
     * missing, it tries to create it and logs when that fails. Any IOException is printed and then
     * ignored.
     */
    public void writeToFile(String data) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.e("ALERT", "could not create the directories");
                }
            }

            File myFile = new File(dir, "MyOrdersListRes.txt");
            if (!myFile.exists())
                myFile.createNewFile();
            FileOutputStream fos;
            byte[] data1 = data.getBytes();

            // A new FileOutputStream truncates the file, so each call replaces the previous
            // contents. The finally block closes it even if the write fails.
            fos = new FileOutputStream(myFile);

            try {
                fos.write(data1);
            } finally {
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any running refresh with a new Timer. The first run is immediate and later runs
     * come every 30000 ms (30 seconds), each calling getOrdersList with false.
     */
    public void doingRefresh() {
        Logger.i(TAG, "it is coming here");
        // Cancelling first keeps at most one refresh loop alive through the static field.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger.i(TAG, "it is coming here1");
                Logger.i(TAG, "doingRefresh is calling");
                // Runs on the Timer's own background thread and looks up the user ID again on each
                // tick before requesting the list.
                String userId = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getUseridExternal(getActivity());
                EmvendorInappMaster.getInstance(getActivity()).getOrdersList(EmkitMyOrdersFragment.this, userId,false);

            }


        }, 0, 30000);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the shared timer so no further fetches are scheduled for this screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


}
