/*
 * Logs in with the username and password stored in the "emkit_info" preferences, fetches rewards
 * through an async task, and lists the redeemable ones, where each row's button asks for a
 * redemption of quantity 1. Results come back through the notifier callbacks this fragment
 * implements. rewardsonSuccess fills the shared items list and attaches CKPRaffleEntryAdapter.
 * onBidNowSuccess shows a result popup anchored to the button last pressed (achor) and logs in
 * again. onLogInAppSuccess sets up the SignalR ApplicationContext and refreshes the member-details
 * views. The callbacks check getActivity() because they can arrive after the fragment is detached.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.BidNowAsyncTaskExternal;
import com.galdador.emkit.main.BidNowNotifier;
import com.galdador.emkit.main.BidNowPostData;
import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RewardsAsyncTaskExternal;
import com.galdador.emkit.main.RewardsHolder;
import com.galdador.emkit.main.RewardsModel;
import com.galdador.emkit.main.RewardsNotifier;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

public class RedeemableFragment extends Fragment implements View.OnClickListener,
        RewardsNotifier, BidNowNotifier, LogInAppNotifier, ErrorNotifier, SignalRNotifier {

    private static final int BUF_SIZE = 8 * 1024;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Filled only by rewardsonSuccess and handed by reference to CKPRaffleEntryAdapter, so the
     * adapter's rows are exactly the entries added here.
     */
    ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
    View CKPRaffleView;

    /**
     * The row button pressed most recently, set by the row click handler after the redemption task
     * starts; onBidNowSuccess anchors its popup to it.
     */
    private View achor;
    private Button bidnow;
    String res;
    private Context tempContext;
    private UserData tempHolder;
    private boolean regFlag = false;
    ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment instance can outlive its view, so without clearing, a recreated view would
        // receive a second copy of every reward when rewardsonSuccess runs again.
        items.clear();

        CKPRaffleView = inflater.inflate(R.layout.emkit_vendor_reward_raffle, container, false);

        SharedPreferences pref = getActivity().getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);

        // Logging in registers this fragment as the login notifier first, so onLogInAppSuccess or
        // onLogInAppError receives the outcome.
        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
        skiData.setLogInAppNotifier(this);
        skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

        try {
            // Any exception here is printed and the "not available" text is shown instead of
            // the list.
            RewardsAsyncTaskExternal lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetRewardsAsyncTaskExternal();
            lib.setValues(this, getActivity(), false);
            lib.executeTask();
        } catch (Exception e) {
            e.printStackTrace();
            CKPRaffleView.findViewById(R.id.notavailable).setVisibility(View.VISIBLE);
        }

        ArrayList<String> myList = new ArrayList<String>();
        myList.add("");
        myList.add("");

        // get skidata details from previous framework
        skigetStoredDetailsFromFramework();

        lv = (ListView) CKPRaffleView.findViewById(R.id.listview);

        // A boolean resource decides whether the member info bar at the bottom is shown or removed
        // from the layout.
        if(getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)){
            RelativeLayout rl = (RelativeLayout) CKPRaffleView.findViewById(R.id.mbr_info_lyt1);
            rl.setVisibility(View.VISIBLE);

        } else{
            RelativeLayout rl = (RelativeLayout) CKPRaffleView.findViewById(R.id.mbr_info_lyt1);
            rl.setVisibility(View.GONE);

        }

        buildView();

        return CKPRaffleView;
    }


    private void buildView() {
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void signalResponse(String res) {

    }

    @Override
    public void rewardsonSuccess(RewardsModel res) {


        // The rewards task finishes asynchronously; once the fragment is detached there are no
        // resources or activity to build rows with, so the result is dropped.
        if (getActivity() != null) {

            boolean hasItems = false;
            ArrayList<RewardsHolder> rewardslist = res.getRewardslist();

            for (int i = 0; i < rewardslist.size(); i++) {
                RewardsHolder model = rewardslist.get(i);
                // Keeps only rewards that are not auctions, whose category name is not
                // "Sweepstakes" (case ignored, so "SWEEPSTAKES" is also skipped) and whose
                // category ID is not 38; an auction reward is skipped whatever its category.
                if (!model.getIsAuction() && !model.getRewardCategoryName().equalsIgnoreCase("Sweepstakes") && model.getRewardCategoryID() != 38) {
                    hasItems = true;
                    items.add(new EmVendorRaffleEntryItem("", "",
                            model));
                }
            }

            TextView header_textView = (TextView) CKPRaffleView.findViewById(R.id.header_textView);
            header_textView.setVisibility(View.VISIBLE);
            header_textView.setText(getActivity().getResources().getString(R.string.emkit_ckp_redeem_str));
            header_textView.setTypeface(EmVendorUtility.RobotoBd);

            // When no reward passes the filter, the list is hidden and the "not available" text
            // takes its place; the header is shown in either case.
            if (!hasItems) {

                lv.setVisibility(View.GONE);
                TextView notavailable = (TextView) CKPRaffleView.findViewById(R.id.notavailable);
                notavailable.setTypeface(EmVendorUtility.RobotoRg);
                notavailable.setVisibility(View.VISIBLE);
            } else {
                if (getActivity() != null) {
                    CKPRaffleEntryAdapter rp = new CKPRaffleEntryAdapter(getActivity(), items);
                    lv.setAdapter(rp);
                }


            }

        }

    }

    @Override
    public void rewardsonError() {

    }

    // get skidata details from previous framework
    private void skigetStoredDetailsFromFramework() {
        EmVendorUtility.skiDatagetDetails(CKPRaffleView, getActivity());
    }

    /**
     * Runs when the redemption request returns; the popup text depends on res.isSuccess().
     */
    @Override
    public void onBidNowSuccess(BidNowResData res) {
        Logger.i(TAG, "onBidNowSuccess()");
        Logger.d(TAG, "Name: " + res.getSeatName());

        if (getActivity() != null) {

            // for getting the display height and width of full screen
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Equals minus the screen width, e.g. a 1080-pixel-wide display gives -1080; it is
            // passed to showPopupView together with the fixed value -250.
            int width = size.x - size.x * 2; // to left align
            int height = size.y;

            EmVendorUtility utility = new EmVendorUtility();

            Boolean result = res.isSuccess();

            Logger.d(TAG, "result: " + res.isSuccess());

            SharedPreferences pref = getActivity().getSharedPreferences(
                    "emkit_info", Context.MODE_PRIVATE);


            // Logs in again with the stored credentials so that onLogInAppSuccess runs once more
            // and re-reads the member details shown on this view.
            SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
            skiData.setLogInAppNotifier(this);
            skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

            if (result) {
                utility.showPopupView(achor, getActivity(),
                        getResources()
                                .getString(
                                        R.string.emkit_redeem_popup),
                        width, -250);
            } else {
                // On failure the server's own failure message is shown instead of the fixed
                // success string.
                String message = res.getFailureMessage();
                utility.showPopupView(achor, getActivity(),
                        message,
                        width, -250);
            }

        }
    }

    @Override
    public void onBidNowError() {

        Logger.d(TAG, "onBidNowError() ");

    }

    @Override
    public void onError(String res) {

    }

    /**
     * Detached fragments return early because every step below needs the activity.
     */
    @Override
    public void onLogInAppSuccess(String res) {

        if (getActivity() == null) {
            return;
        }
        // ApplicationContext is shared static state and is configured first: the platform context,
        // the activity, this fragment as SignalR notifier and the callback name "GetSurvey". Only
        // then is the custom check run over server-sent events.
        AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
        ApplicationContext.setTestPlatformContext(testPlatformContext);

        ApplicationContext.setContext(getActivity());
        ApplicationContext.setNotifier(this);
        ApplicationContext.setCallbackResponse("GetSurvey");

        MiscTests misc = new MiscTests();

        misc.setContext(getActivity());
        misc.createCustomTest("Check headers - loyaltyProductCollectionReceived", TransportType.ServerSentEvents);

        // get skidata details from previous framework
        EmVendorUtility.skiDatagetDetails(CKPRaffleView, getActivity());


    }

    @Override
    public void onLogInAppError() {


    }

    /**
     * Binds each entry of the fragment's items list to a redeemable row that shows title,
     * description, cost, image and a redeem button.
     */
    public class CKPRaffleEntryAdapter extends ArrayAdapter<EmVendorItem> {

        /**
         * Reassigned on every getView call, so it only holds the holder of the row being bound at
         * that moment.
         */
        MyViewHolder mv;
        private ArrayList<EmVendorItem> items;
        private LayoutInflater vi;
        EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;
        private Context context;

        public CKPRaffleEntryAdapter(Context context, ArrayList<EmVendorItem> items) {

            super(context, 0, items);

            this.context = context;
            this.items = items;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            EmVendorItem ei = items.get(position);
            if (ei != null) {

                // New rows are inflated and given a holder as tag; recycled rows reuse the holder
                // stored in their tag.
                if (convertView == null) {

                    v = vi.inflate(R.layout.emkit_vendor_redeemable_fragment_row, null);
                    mv = new MyViewHolder();
                    v.setTag(mv);

                } else {
                    mv = (MyViewHolder) v.getTag();
                }

                // The cast holds because rewardsonSuccess only adds EmVendorRaffleEntryItem
                // instances to the list.
                EmVendorRaffleEntryItem ei1 = (EmVendorRaffleEntryItem) ei;

                // Title and description are parsed as HTML, so markup in the reward text is
                // rendered rather than shown literally.
                mv.tvTitle = (TextView) v.findViewById(R.id.redeemableHeader);
                mv.tvTitle.setText(Html.fromHtml(ei1.rewardsHolder.getTitle()));
                mv.tvDesc = (TextView) v.findViewById(R.id.redeemableDesc);
                mv.tvDesc.setText(Html.fromHtml(ei1.rewardsHolder.getDescription()));
                mv.ivIcon = (ImageView) v.findViewById(R.id.redeemableImage);

                mv.tvpoints = (TextView) v.findViewById(R.id.redeemPoints);
                // A cost of 500 is displayed as "500 POINTS".
                mv.tvpoints.setText(ei1.rewardsHolder.getCostInPoints() + " POINTS");

                mv.tvTitle.setTypeface(EmVendorUtility.RobotoBd);
                mv.tvDesc.setTypeface(EmVendorUtility.RobotoRg);
                mv.tvpoints.setTypeface(EmVendorUtility.RobotoRg);

                // Starts as null, so the image search below always runs.
                String url = null;


                if (url == null) {

                    if (ei1.rewardsHolder.getImages() != null && ei1.rewardsHolder.getImages().size() > 0) {

                        // the last image of the list category wins
                        for (int j = 0; j < ei1.rewardsHolder.getImages().size(); j++) {
                            // Compares each image's category title with the list-image category
                            // name from resources; because the loop does not stop, the last match
                            // is the one used.
                            if (ei1.rewardsHolder.getImages().get(j).getImageCategoryTitle().equals(getActivity().getResources().getString(R.string.emkit_vendor_reward_listimage_categoryname))) {

                                url = ei1.rewardsHolder.getImages().get(j).getSrc();

                            }
                        }

                    }

                }


                // A missing or empty URL shows the placeholder; otherwise Picasso loads the URL
                // and falls back to the same placeholder if loading fails.
                if (url == null || url.equals("")) {
                    Picasso.with(getActivity())
                            .load(R.drawable.emkit_listview_placeholder)
                            .error(R.drawable.emkit_listview_placeholder)
                            .into(mv.ivIcon);
                } else {
                    Picasso.with(getActivity())
                            .load(url)
                            .error(R.drawable.emkit_listview_placeholder)
                            .into(mv.ivIcon);
                }


                mv.btn = (Button) v.findViewById(R.id.redeem);
                mv.btn.setTypeface(EmVendorUtility.RobotoBd);

                // A new listener is set on every bind, so a recycled row's button redeems the
                // reward it currently shows (ei1), not the one it showed before.
                mv.btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a network, a dialog is shown and no request is sent.
                        if (Utils
                                .isNetworkAvailable(getActivity())) {
                            BidNowPostData psotData = new BidNowPostData();
                            psotData.setQuantity("1");

                            try {
                                BidNowAsyncTaskExternal lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetBidNowNotifierExternal();
                                // Passing the enclosing fragment as notifier routes the result to
                                // onBidNowSuccess or onBidNowError.
                                lib.setValues(RedeemableFragment.this, getActivity(), ei1.rewardsHolder.getRewardID(), psotData, false);
                                lib.executeTask();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while setting up or starting the task is printed
                                // and reported with a short toast.
                                Toast.makeText(getActivity(), "Unable to place the bid", Toast.LENGTH_SHORT).show();
                            }


                            // The anchor is recorded even when starting the task throws.
                            achor = v;
                        } else {

                            Utils.showNoNetworkDialog(getActivity(), "");

                        }
                    }
                });


            }

            // the view must be returned to our activity
            return v;
        }

        private class MyViewHolder {
            Button btn;
            TextView tvTitle;
            TextView tvDesc;
            TextView tvpoints;
            ImageView ivIcon;

        }

    }

    /**
     * A generic adapter whose row count is the size of the list it is given; getItem always
     * returns null and getItemId always returns 0. Each row's bid button shows a popup and changes
     * the button's background.
     */
    public class MyBaseAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList myList = new ArrayList();

        public MyBaseAdapter(Context context, ArrayList arr) {
            this.myList = arr;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {

            return myList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;


            MyViewHolder holder;
            // The holder is created and stored as tag only when a row is first inflated; recycled
            // rows reuse it.
            if (convertView == null) {

                v = inflater.inflate(R.layout.emkit_vendor_fragment_raffle, null);

                holder = new MyViewHolder();

                v.setTag(holder);
            } else {
                holder = (MyViewHolder) v.getTag();

            }

            holder.btn = (Button) v.findViewById(R.id.bidnow);
            holder.btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // for getting the display height and width of full screen
                    WindowManager wm = getActivity().getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Minus the screen width, e.g. -720 on a 720-pixel display; it is passed to
                    // showPopupView with -250.
                    int width = size.x - size.x * 2; // to left align
                    int height = size.y;

                    EmVendorUtility utility = new EmVendorUtility();
                    utility.showPopupView(holder.btn, getActivity(),
                            getResources()
                                    .getString(
                                            R.string.emkit_popup_text),
                            width, -250);


                    // After the popup is shown, the pressed button takes the selected background
                    // color from resources.
                    holder.btn
                            .setBackgroundColor(getResources()
                                    .getColor(
                                            R.color.emkit_button_bg_sel));

                }

            });

            return v;
        }


        /**
         * Overloads that find a view by id, set its text or its image resource, and return it for
         * further changes.
         */
        private TextView detail(View v, int id, String s) {
            TextView tv = (TextView) v.findViewById(id);
            tv.setText(s);

            return tv;
        }

        private ImageView detail(View v, int id, int res) {
            ImageView iv = (ImageView) v.findViewById(id);
            iv.setImageResource(res);
            return iv;
        }

        private class MyViewHolder {
            Button btn;
            TextView tvTitle;
            TextView tvDesc;
            ImageView ivIcon;

        }

    }
}
