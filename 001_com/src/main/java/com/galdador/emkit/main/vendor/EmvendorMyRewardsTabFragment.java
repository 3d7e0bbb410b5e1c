/*
 * Shows two switchable lists built from remote data, scan records and points history, each grouped
 * by month. onCreateView picks the first tab, asks EmkitInstance for scans with this fragment as
 * callback, and, when online, starts the points notifier. Scan JSON arrives in
 * onReceivedSignalResponse, is parsed with Gson, sorted and passed to processingOfScanData on the
 * UI thread. Points arrive in pointsonSuccess and go to processingOfHistoryData. Each path builds
 * an ordered list of distinct month labels for an outer adapter, whose bound rows re-filter the
 * shared data or lcs field into a nested detail adapter; the static scanDetailsFlag carries a
 * receipt tap into the next onCreateView.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PointHolder;
import com.galdador.emkit.main.PointModel;
import com.galdador.emkit.main.PointsExternalNotifier;
import com.galdador.emkit.main.PointsNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;

public class EmvendorMyRewardsTabFragment extends Fragment implements SignalRNotifier, SignalrExternalNotifier, PointsNotifier {
    /**
     * Static, so it is shared by every instance and outlives this fragment being replaced. A
     * receipt tap sets it to 1, and the next onCreateView clears it to 0 and opens the scan tab.
     */
    public static int scanDetailsFlag = 0;
    Button history_button, scan_button;
    RecyclerView history_recyclerview, scan_recyclerview;
    RelativeLayout scan_layout;
    TextView noscans_message, headertext;
    /**
     * Scan records as last received and sorted. processScanMonthWiseProcess reads this field, not
     * an adapter's list, to fill each month row.
     */
    ArrayList<GetZiploopData> data = new ArrayList<>();
    /**
     * Used as an insertion-ordered set of month labels. Key and value are the same label, so
     * repeated months collapse to one entry and the order in which months are first seen is kept.
     */
    LinkedHashMap<String, String> scanValues = new LinkedHashMap<>();
    /**
     * Month labels handed to ScanRecyclerAdapter; the same list object is cleared and refilled on
     * each scan result.
     */
    ArrayList<String> mainScanMonts = new ArrayList<>();
    /**
     * Plays the same ordered-set role as scanValues, but for the award dates of points history.
     */
    LinkedHashMap<String, String> historyValues = new LinkedHashMap<>();
    ArrayList<String> mainHistoryMonts = new ArrayList<>();
    String from;
    /**
     * Points records from pointsonSuccess. processingOfHistoryData sorts this list in place, and
     * processHistoryWiseProcess later filters the sorted list for each month.
     */
    ArrayList<PointHolder> lcs = new ArrayList<>();
    /**
     * Records that the last scan result was empty, so listScanItems can show the message again
     * after the user switches tabs.
     */
    boolean scan_nomsg_flag = false;
    GetZiploopResponse getZiploopResponseclass;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.emvendor_myreward_tab_fragment, container, false);
        // The header belongs to the host activity's layout, not this fragment's, so it is looked
        // up through getActivity(). The host must contain R.id.headertext, or the next line
        // throws.
        headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
        EmVendorUtility vendorUtility = new EmVendorUtility();
        // Both screen labels are passed on every view creation, whichever tab opens first.
        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Account History");
        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Scan History");

        history_button = (Button) v.findViewById(R.id.history_button);
        scan_button = (Button) v.findViewById(R.id.scan_button);
        history_button.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        scan_button.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        scan_layout = (RelativeLayout) v.findViewById(R.id.scan_layout);
        history_recyclerview = (RecyclerView) v.findViewById(R.id.history_recyclerview);
        scan_recyclerview = (RecyclerView) v.findViewById(R.id.scan_recyclerview);
        noscans_message = (TextView) v.findViewById(R.id.noscans_message);
        noscans_message.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        history_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        history_recyclerview.setLayoutManager(layoutManager);
        scan_recyclerview.setHasFixedSize(true);
        scan_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A pending scanDetailsFlag overrides the "from" argument, and missing arguments also
        // select the scan tab. In every branch the flag ends at 0, so it affects only one view
        // creation.
        if (getArguments() != null) {
            if(scanDetailsFlag == 0){
                from = getArguments().getString("from");
            }else{
                scanDetailsFlag = 0;
                from = "scan";
            }

        } else {
            scanDetailsFlag = 0;
            from = "scan";
        }
        // The scan request is sent whatever the connectivity, with this fragment as both notifier
        // arguments. onReceivedSignalResponse guards against a detached fragment and posts to the
        // UI thread, so a late or off-thread reply is tolerated.
        EmkitInstance.getInstance(getActivity()).getZipLoopScans(getActivity(), getActivity(), this, this);
        // Only the exact value "scan" opens the scan tab; null, empty or any other string opens
        // history. For example, from = "history" calls listHistoryItems().
        if (from != null && !from.equals("")) {
            if (from.equals("scan")) {
                listScanItems();
            } else {
                listHistoryItems();
            }
        } else {
            listHistoryItems();
        }
        history_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listHistoryItems();
            }
        });
        scan_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listScanItems();
            }
        });
        // Points history is requested only when a network is available. Offline, a dialog is shown
        // and the history list stays empty. An exception while getting or starting the notifier is
        // caught and printed, which also leaves the list empty.
        if (Utils.isNetworkAvailable(getActivity())) {
            Logger.i("","calling the api");

                try {
                    Logger.i("","calling the api1");
                    PointsExternalNotifier lib1 = EmkitInstance.getSKIDATAInstance(getActivity()).GetPointsExternalNotifier();
                    Logger.i("","calling the api2");
                 // The fragment is passed in before executeTask runs. It implements
                 // PointsNotifier, whose pointsonSuccess feeds the history list.
                 lib1.setValues(EmvendorMyRewardsTabFragment.this,getActivity());
                    lib1.executeTask();
                    Logger.i("","calling the api3");
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else {
            Logger.i("","calling the api1");

            Utils.showNoNetworkDialog(getActivity(),"");
        }
        return v;
    }

    /**
     * Switches to the history tab only through visibility and button colours. The history adapter
     * is installed separately when points data arrives, so this can run before any data exists.
     */
    public void listHistoryItems() {
        headertext.setText(getResources().getString(R.string.emkit_historydata_title));
        history_button.setBackgroundColor(getResources().getColor(R.color.emkit_scan_button_color));
        scan_button.setBackgroundColor(getResources().getColor(R.color.emkit_reward_button_bg));
        history_recyclerview.setVisibility(View.VISIBLE);
        scan_layout.setVisibility(View.GONE);
    }

    /**
     * Does for scans what listHistoryItems does for history. It can only turn the no-scans message
     * on; hiding it is left to processingOfScanData.
     */
    public void listScanItems() {
        headertext.setText(getResources().getString(R.string.emkit_scandata_title));
        history_button.setBackgroundColor(getResources().getColor(R.color.emkit_reward_button_bg));
        scan_button.setBackgroundColor(getResources().getColor(R.color.emkit_scan_button_color));
        history_recyclerview.setVisibility(View.GONE);
        scan_layout.setVisibility(View.VISIBLE);
        scan_recyclerview.setVisibility(View.VISIBLE);
        if (scan_nomsg_flag) {
            noscans_message.setVisibility(View.VISIBLE);
        }
    }

    public int compare(GetZiploopData getZiploopData, GetZiploopData t1) {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onReceivedSignalResponse(String responses) {
        Logger.i("Rewards tab scan","onReceivedSignalResponse response"+responses);
        if (responses != null) {
            Logger.i("Rewards tab scan","going in if");
            Gson gson = new Gson();
            final GetZiploopResponse ziploopResponse = gson.fromJson(responses, GetZiploopResponse.class);
            final ArrayList<GetZiploopData> sortedData = ziploopResponse.getData();
            if (sortedData != null && sortedData.size() > 0) {

                // Collections.sort is stable. After the second sort, records are ordered by
                // timeCreatedComparator, and records it ranks equal keep the order timeComparator
                // gave them.
                Collections.sort(sortedData, GetZiploopData.timeComparator);
                Collections.sort(sortedData, GetZiploopData.timeCreatedComparator);
            }
            Logger.i("","sorting"+sortedData);
            Logger.i("Rewards tab scan","going in if1");
            // If the fragment has been detached, the parsed result is dropped, because there is no
            // activity to post to and no views to update.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getZiploopResponseclass = ziploopResponse;
                    data = sortedData;
                    Logger.i("Rewards tab scan","going in if2");
                    // A successful response with a non-null list goes to processingOfScanData even
                    // when the list is empty, and that method then shows the no-scans message. A
                    // failed response or a null list shows the response's own message text
                    // instead.
                    if (getZiploopResponseclass.isSuccess()&&data != null && !data.equals("null")) {
                        processingOfScanData(data);
                    } else {
                        noscans_message.setVisibility(View.VISIBLE);
                        noscans_message.setText(getZiploopResponseclass.getMessage());
                    }
                }
            });


        } else {
            Logger.i("Rewards tab scan","going in else");
            // A null payload shows the no-scans message with whatever text it already holds.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noscans_message.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

    }


    @Override
    public void signalResponse(String responses) {

    }

    /**
     * Builds the history month rows: sorts the list in place with historyDateComparator, collects
     * distinct month labels in that order, and installs a new HistoryRecyclerAdapter. For a null
     * or empty list nothing is installed.
     */
    public void processingOfHistoryData(ArrayList<PointHolder> lcs) {
        if (mainHistoryMonts != null) {
            mainHistoryMonts.clear();
          historyValues.clear();
        }
        if (lcs != null && lcs.size() > 0) {
            Collections.sort(lcs, PointHolder.historyDateComparator);
            for (int j = 0; j < lcs.size(); j++) {
                // For example, award dates "2016-09-14" and "2016-09-02" both map to "September,
                // 2016" and give one row. An unparsable date maps to "" and forms its own row with
                // an empty heading.
                historyValues.put(getTheTimeFormateData(lcs.get(j).getAwardDate()), getTheTimeFormateData(lcs.get(j).getAwardDate()));
            }
            Logger.i("","the fianl historyValues ::"+historyValues.size());

           if (historyValues != null && historyValues.size() > 0) {
                for (Map.Entry<String, String> entry : historyValues.entrySet()) {
                    mainHistoryMonts.add(entry.getKey());
                }
                HistoryRecyclerAdapter historyRecyclerAdapter = new HistoryRecyclerAdapter(getActivity(), mainHistoryMonts);
                history_recyclerview.setAdapter(historyRecyclerAdapter);

            }
        }
    }

    /**
     * Groups scans by dateCreated the same way, keeping scan_nomsg_flag and the no-scans message
     * in step with the result. For example, sorted dates 2016-10-01, 2016-09-30 and 2016-10-05
     * give the rows "October, 2016" then "September, 2016".
     */
    public void processingOfScanData(ArrayList<GetZiploopData> data) {
        if (mainScanMonts != null) {
            mainScanMonts.clear();
            scanValues.clear();
        }
        Logger.i("Rewards tab scan","going in if3");
        if(data != null&& data.size() > 0){
            Logger.i("Rewards tab scan","going in if4");
            for (int k= 0; k <data.size(); k++) {
                scanValues.put(getTheTimeFormateData(data.get(k).getDateCreated()), getTheTimeFormateData(data.get(k).getDateCreated()));
            }
            Logger.i("","the fianl scanValues ::"+scanValues.size());
            if (scanValues != null && scanValues.size() > 0) {
                for (Map.Entry<String, String> entry1 : scanValues.entrySet()) {
                    mainScanMonts.add(entry1.getKey());
                }

                ScanRecyclerAdapter adapter = new ScanRecyclerAdapter(getActivity(), mainScanMonts);
                scan_recyclerview.setAdapter(adapter);
                scan_nomsg_flag = false;
                noscans_message.setVisibility(View.GONE);
            } else {
                scan_nomsg_flag = true;
                noscans_message.setVisibility(View.VISIBLE);
            }
        }else {
            scan_nomsg_flag = true;
            Logger.i("Rewards tab scan","going in if5");
            // An empty result hides the whole list, not just its rows. listScanItems makes the
            // list visible again the next time the scan tab is chosen.
            scan_recyclerview.setVisibility(View.GONE);
            noscans_message.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void pointsonSuccess(PointModel pointModel) {
        // The field is replaced before processing because processHistoryWiseProcess, which runs
        // later for each bound month row, reads this field rather than an argument. Only a
        // non-empty list triggers a rebuild.
        lcs = pointModel.getPointslist();
        if (lcs != null && lcs.size() > 0) {
            processingOfHistoryData(lcs);

        }

    }

    @Override
    public void pointsonError() {

    }

    class ValueComparator implements Comparator<String> {
        Map<String, String> base;

        public ValueComparator(Map<String, String> base) {

            this.base = base;
        }

        // Note: this comparator imposes orderings that are inconsistent with
        // equals.
        @Override
        public int compare(String a, String b) {
            return a.compareToIgnoreCase(b);

        }
    }

    /**
     * Outer scan list with one row per month label. Each row holds its own nested RecyclerView of
     * that month's scans.
     */
    public class ScanRecyclerAdapter extends RecyclerView.Adapter<ScanRecyclerAdapter.ViewHolder> {

        private Activity activity;

        ArrayList<String> data;

        public ScanRecyclerAdapter(Activity activity, ArrayList<String> date_list) {
            this.activity = activity;
            this.data = date_list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layout = activity.getLayoutInflater();
            View view = layout.inflate(R.layout.emvendor_scan_list_items, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.scan_month_textview.setText(data.get(position));
            // Each bind scans the whole fragment data list for this month. Binding cost therefore
            // grows with the total number of scans, and the nested list shows the data field as it
            // is at bind time.
            processScanMonthWiseProcess(data.get(position), viewHolder.data_status_list);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView scan_title_textview, scan_status_textview, scan_title_textview1, scan_status_textview1, month_textview, scan_month_textview;
            ImageView scan_receipt_view;
            RecyclerView data_status_list;

            public ViewHolder(View itemView) {
                super(itemView);
                scan_month_textview = (TextView) itemView.findViewById(R.id.scan_month_textview);
                scan_title_textview = (TextView) itemView.findViewById(R.id.scan_title_textview);
                scan_status_textview = (TextView) itemView.findViewById(R.id.scan_status_textview);
                scan_title_textview1 = (TextView) itemView.findViewById(R.id.scan_title_textview1);
                scan_status_textview1 = (TextView) itemView.findViewById(R.id.scan_status_textview1);
                scan_receipt_view = (ImageView) itemView.findViewById(R.id.scan_receipt_view);
                data_status_list = (RecyclerView) itemView.findViewById(R.id.data_status_list);
                // The nested list gets its layout manager once, when the holder is created;
                // binding only swaps its adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                data_status_list.setLayoutManager(layoutManager);
                data_status_list.setHasFixedSize(true);
                month_textview = (TextView) itemView.findViewById(R.id.month_textview);
                scan_month_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                scan_title_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                scan_status_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                scan_title_textview1.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                scan_status_textview1.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            }
        }
    }

    /**
     * Keeps the fragment's data records whose dateCreated formats to monthName, copies each into a
     * GetScanData, sorts them with GetScanData.getDatatimeComparator and installs a detail adapter
     * on the given nested list. If no record matches, the list's adapter is left unchanged.
     */
    public void processScanMonthWiseProcess(String monthName, RecyclerView recyclerview1) {
        Logger.i("", "processScanMonthWiseProcess");
        if(data != null && data.size() > 0){
            Logger.i("", "processScanMonthWiseProcess1");
            ArrayList<GetScanData> mainScanData = new ArrayList<>();
            for (int k=0; k<data.size(); k++) {
                // The match compares formatted labels, so it must use the same
                // getTheTimeFormateData as processingOfScanData; otherwise month rows would come
                // up empty.
                if (getTheTimeFormateData(data.get(k).getDateCreated()).equals(monthName)) {
                    Logger.i("", "processScanMonthWiseProcess2");
                    GetScanData getScanData = new GetScanData();
                    getScanData.setStatusCodeID(data.get(k).getStatusCodeID());
                    getScanData.setStatusDescription(data.get(k).getStatusDescription());
                    getScanData.setAmount(data.get(k).getAmount());
                    getScanData.setTransactionID(data.get(k).getTransactionID());
                    getScanData.setStoreName(data.get(k).getStoreName());
                    getScanData.setTransactionDate(data.get(k).getTransactionDate());
                    getScanData.setDateProcessed(data.get(k).getDateProcessed());
                    getScanData.setDateCreated(data.get(k).getDateCreated());
                    getScanData.setImages(data.get(k).getImages());
                    getScanData.setExternalID(data.get(k).getExternalID());
                    mainScanData.add(getScanData);

                }
            }
            if (mainScanData != null && mainScanData.size() > 0) {
                Collections.sort(mainScanData, GetScanData.getDatatimeComparator);
                Logger.i("", "processScanMonthWiseProcess3" + "::" + mainScanData.size());
                ScanDetailsRecyclerAdapter scanDetailsRecyclerAdapter = new ScanDetailsRecyclerAdapter(getActivity(), mainScanData);
                recyclerview1.setAdapter(scanDetailsRecyclerAdapter);
                Logger.i("", "processScanMonthWiseProcess4");
            }
        }

    }


    public class ScanDetailsRecyclerAdapter extends RecyclerView.Adapter<ScanDetailsRecyclerAdapter.ViewHolder> {

        private Activity activity;

        ArrayList<GetScanData> data;

        public ScanDetailsRecyclerAdapter(Activity activity, ArrayList<GetScanData> data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layout = activity.getLayoutInflater();
            View view = layout.inflate(R.layout.emvendor_scan_list_data_status, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            viewHolder.scan_title_textview.setText(getScanTheTimeFormateData(data.get(position).getDateCreated()));
            viewHolder.scan_status_textview.setText(data.get(position).getStatusDescription());
            // The record is stored as the view's tag so the click listener reads the record bound
            // at click time. This stays correct after the holder is rebound to another position.
            viewHolder.scan_receipt_view.setTag(data.get(position));
            viewHolder.scan_receipt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetScanData data = (GetScanData) viewHolder.scan_receipt_view.getTag();
                    ArrayList<String> images_list = new ArrayList<>();
                    // Only the original-size URL of each image is passed on; a record with no
                    // images gives an empty list.
                    for (int i = 0; i < data.getImages().size(); i++) {
                        images_list.add(data.getImages().get(i).getOriginalURL());
                    }
                    // Set before the transaction, so that when Back returns here and onCreateView
                    // runs again, the scan tab opens instead of the tab named by the "from"
                    // argument.
                    scanDetailsFlag = 1;
                    EmvendorReceiptDetailFragment receiptDetailFragment = new EmvendorReceiptDetailFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", images_list);
                    bundle.putString("statusDesc", data.getStatusDescription());
                    bundle.putString("statusStore", data.getStoreName());
                    // The "date" key carries the processed date, and "trans" carries the external
                    // ID rather than the transaction ID.
                    bundle.putString("date", data.getDateProcessed());
                    bundle.putString("amount", data.getAmount());
                    bundle.putString("trans", data.getExternalID());
                    receiptDetailFragment.setArguments(bundle);
                    // replace swaps this fragment out of R.id.frame, and addToBackStack lets Back
                    // restore it. Restoring rebuilds the view and requests scans and points again.
                    fragmentManager.beginTransaction().replace(R.id.frame, receiptDetailFragment).addToBackStack("tag").commit();

                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView scan_title_textview, scan_status_textview, month_textview;
            ImageView scan_receipt_view;
            RecyclerView data_status_list;

            public ViewHolder(View itemView) {
                super(itemView);
                scan_title_textview = (TextView) itemView.findViewById(R.id.scan_title_textview);
                scan_status_textview = (TextView) itemView.findViewById(R.id.scan_status_textview);
                scan_receipt_view = (ImageView) itemView.findViewById(R.id.scan_receipt_view);
                data_status_list = (RecyclerView) itemView.findViewById(R.id.data_status_list);
                month_textview = (TextView) itemView.findViewById(R.id.month_textview);
                month_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                scan_title_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                scan_status_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            }
        }
    }

    /**
     * Outer history list, built like ScanRecyclerAdapter: one row per month label, with a nested
     * list filled at bind time.
     */
    public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder> {

        private Activity activity;

        ArrayList<String> lcs;

        public HistoryRecyclerAdapter(Activity activity, ArrayList<String> lcs) {
            this.activity = activity;
            this.lcs = lcs;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layout = activity.getLayoutInflater();
            View view = layout.inflate(R.layout.emkit_history_month_list_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.history_month_textview.setText(lcs.get(position));
            processHistoryWiseProcess(lcs.get(position), viewHolder.data_status_list);
        }

        @Override
        public int getItemCount() {
            return lcs.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView history_month_textview;
            RecyclerView data_status_list;

            public ViewHolder(View itemView) {
                super(itemView);
                history_month_textview = (TextView) itemView.findViewById(R.id.history_month_textview);
                history_month_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                data_status_list = (RecyclerView) itemView.findViewById(R.id.data_status_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                data_status_list.setLayoutManager(layoutManager);
                data_status_list.setHasFixedSize(true);
            }
        }
    }

    /**
     * Keeps the fragment's lcs records whose award date formats to monthName, copies date, points
     * and activity name into GetHistoryData, sorts them with gethistoryDatatimeComparator and
     * installs a detail adapter. If nothing matches, the nested list is left unchanged.
     */
    public void processHistoryWiseProcess(String monthName, RecyclerView recyclerview1) {
        Logger.i("", "processHistoryWiseProcess");
        if (lcs != null && lcs.size() > 0) {
            Logger.i("", "processHistoryWiseProcess1");
            ArrayList<GetHistoryData> mainHistoryData = new ArrayList<>();
            for (int i = 0; i < lcs.size(); i++) {
                if (getTheTimeFormateData(lcs.get(i).getAwardDate()).equals(monthName)) {
                    Logger.i("", "processHistoryWiseProcess2");
                    GetHistoryData getHistoryData = new GetHistoryData();
                    getHistoryData.setAwardDate(lcs.get(i).getAwardDate());
                    // Points are stored as text by string concatenation, so a value of 25 becomes
                    // "25".
                    getHistoryData.setPointsAwarded("" + lcs.get(i).getPointsAwarded());
                    getHistoryData.setPointActivityName(lcs.get(i).getPointActivityName());
                    mainHistoryData.add(getHistoryData);

                }
            }
            if (mainHistoryData != null && mainHistoryData.size() > 0) {
                Collections.sort(mainHistoryData, GetHistoryData.gethistoryDatatimeComparator);
                Logger.i("", "processHistoryWiseProcess3" + "::" + mainHistoryData.size());
                HistoryDetailsRecyclerAdapter historyDetailsRecyclerAdapter = new HistoryDetailsRecyclerAdapter(getActivity(), mainHistoryData);
                recyclerview1.setAdapter(historyDetailsRecyclerAdapter);
                Logger.i("", "processHistoryWiseProcess4");
            }
        }
    }


    public class HistoryDetailsRecyclerAdapter extends RecyclerView.Adapter<HistoryDetailsRecyclerAdapter.ViewHolder> {

        private Activity activity;

        ArrayList<GetHistoryData> lcs;

        public HistoryDetailsRecyclerAdapter(Activity activity, ArrayList<GetHistoryData> lcs) {
            this.activity = activity;
            this.lcs = lcs;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layout = activity.getLayoutInflater();
            View view = layout.inflate(R.layout.emkit_history_list_items, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Shows the award date as day/month, so "2016-09-14" becomes "14/09"; an unparsable
            // date shows as blank.
            viewHolder.date_textView.setText(getScanTheTimeFormateData(lcs.get(position).getAwardDate()));
            viewHolder.points_textView.setText("" + lcs.get(position).getPointsAwarded());
            viewHolder.activity_textView.setText(lcs.get(position).getPointActivityName());

        }

        @Override
        public int getItemCount() {
            return lcs.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView date_textView, points_textView, activity_textView;

            public ViewHolder(View itemView) {
                super(itemView);
                date_textView = (TextView) itemView.findViewById(R.id.date_textView);
                points_textView = (TextView) itemView.findViewById(R.id.points_textView);
                activity_textView = (TextView) itemView.findViewById(R.id.activity_textView);

                date_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                points_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                activity_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
            }
        }
    }

    /**
     * Orders scan records by the raw dateReceived string using String.compareTo, character by
     * character. "2016-09-30" sorts before "2016-10-01", but strings in different layouts are not
     * compared as dates. A null dateReceived on either record throws NullPointerException.
     */
    public static Comparator<GetZiploopData> ordinalComparator
            = new Comparator<GetZiploopData>() {

        @Override
        public int compare(GetZiploopData getZiploopData, GetZiploopData t1) {


            Logger.i("Comparator", "ordinalValue1" + getZiploopData.getDateReceived());
            String ordinalValue1 = getZiploopData.getDateReceived();
            String ordinalValue2 = t1.getDateReceived();

            return ordinalValue1.compareTo(ordinalValue2);
        }

    };

    /**
     * This method is used to display the date, in "MMMM, yyyy" formate,
     * example September, 2016
     */
    private String getTheTimeFormateData(String dateComingMonth) {
        String dateformated = "";
        if (dateComingMonth != null && !dateComingMonth.equals("")) {
            // Only the leading yyyy-MM-dd part is parsed, because DateFormat.parse(String) ignores
            // trailing text; "2016-09-14T10:30:00" also gives "September, 2016". Null, empty or
            // unparsable input returns "", which callers treat as a month label of its own.
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                // The input is read with the default locale and time zone, while month names are
                // always English whatever the device locale.
                SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd");
                Date readDated = readDate.parse(dateComingMonth);
                String month_name = month_date.format(readDated);
                System.out.println("Month :" + month_name);
                String currentdate = (String) DateFormat.format("dd", readDated);
                if(currentdate != null && !currentdate.equals("")) {
                    // The single space is replaced, so "September 2016" becomes "September, 2016".
                    dateformated = "" + month_name.replace(" ", ", ");
                }else {
                    dateformated = "" + month_name.replace(" ", ", ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dateformated;
    }

    /**
     * This method is used to display the date, in dd/mm formate,
     * example 01/09
     */

    private String getScanTheTimeFormateData(String dateComingMonth) {
        String dateformated = "";
        Logger.i("","getScanTheTimeFormateData"+dateComingMonth);
        if (dateComingMonth != null && !dateComingMonth.equals("")) {
            try {
                // The day and the month number come out zero-padded: "2016-03-07" formats to "07
                // 03".
                SimpleDateFormat month_date = new SimpleDateFormat("dd MM", Locale.ENGLISH);
                SimpleDateFormat readDate = new SimpleDateFormat("yyyy-MM-dd");
                Date readDated = readDate.parse(dateComingMonth);
                String month_name = month_date.format(readDated);
                Logger.i("","getScanTheTimeFormateData 1::"+month_name);

                    // Replacing the space gives "07/03". Null, empty or unparsable input returns
                    // "".
                    dateformated = "" + month_name.replace(" ", "/");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateformated;
    }
    public String getTheMonth(String datecoming){
        String monthName = "";
        if(datecoming != null && !datecoming.equals("")){
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.get(Calendar.MONTH);
        }

        return monthName;
    }
}
