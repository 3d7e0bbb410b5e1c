/*
 * Shows special-offer rewards in a list and lets the user bid on one reward with a quantity of
 * one. onCreateView inflates the layout, starts a rewards task that reports back to this fragment,
 * fills in the stored vendor details and logs in with saved credentials. rewardsonSuccess keeps
 * only rewards whose category matches a resource value, then either shows a not-available message
 * or attaches CKPRaffleEntryAdapter to items. A row's redeem button stores itself in achor and
 * starts a bid task. onBidNowSuccess then logs in again and shows a popup anchored to achor, using
 * either a success text or the server's failure message.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.BidNowAsyncTaskExternal;
import com.galdador.emkit.main.BidNowNotifier;
import com.galdador.emkit.main.BidNowPostData;
import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.Images;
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

/**
 * Registers itself as the callback for the rewards, login, error and bid tasks. Most error
 * callbacks here do nothing, and onBidNowError only logs.
 */
public class SpecialOfferFragment extends Fragment implements View.OnClickListener,RewardsNotifier,LogInAppNotifier,ErrorNotifier,BidNowNotifier {

    ListView lv;
    String res;
    private final String TAG = this.getClass().getSimpleName();

    private View raffleview;
    private static final int BUF_SIZE = 8192;
    /**
     * Backing list for CKPRaffleEntryAdapter: a section header item followed by one entry per
     * matching reward. It is shared between the rewards callback and the adapter.
     */
    ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
    /**
     * Redeem button tapped most recently; onBidNowSuccess anchors its popup to this view, so it is
     * set before the bid task starts.
     */
    private View achor;
    private Button bidnow;
    private Context tempContext;
    private UserData tempHolder;
    private boolean regFlag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Emptied on each view creation so rewards from an earlier view are not shown again
        // alongside new ones.
        items.clear();
        raffleview = inflater.inflate(
                R.layout.emkit_vendor_reward_raffle,
                container, false);
        // Without a network no rewards request is made; only the dialog is shown and the list gets
        // no adapter from this path.
        if(Utils.isNetworkAvailable(getActivity())) {
            try {
                RewardsAsyncTaskExternal lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetRewardsAsyncTaskExternal();
                // Passes this fragment as the notifier, so the result arrives in rewardsonSuccess
                // or rewardsonError.
                lib.setValues(this, getActivity(), false);
                lib.executeTask();

            } catch (Exception exception) {
                exception.printStackTrace();
                // If the task cannot be obtained or started, the list is hidden and the
                // not-available text is shown in its place.
                raffleview.findViewById(R.id.listview).setVisibility(View.GONE);
                TextView notavailable = (TextView) raffleview.findViewById(R.id.notavailable);
                notavailable.setTypeface(EmVendorUtility.RobotoRg);
                notavailable.setVisibility(View.VISIBLE);
            }
        }
        else{
            Utils.showNoNetworkDialog(getActivity(), "");
        }
        ArrayList<String> myList = new ArrayList<String>();

        myList.add("");
        myList.add("");
/*****read the ski Data Instance get the stored details****/
        skigetStoredDetailsFromFramework();
        // lv must be assigned here, because rewardsonSuccess later sets its visibility or its
        // adapter.
        lv = (ListView) raffleview.findViewById(R.id.listview);
        buildView();
        return raffleview;
    }

    /**
     * Logs in with the "uname" and "pwd" values saved in the private "emkit_info" preferences,
     * passing null for any that are missing; a successful login refreshes the vendor details
     * through onLogInAppSuccess.
     */
    private void buildView() {

        // The fragment may already be detached, in which case getActivity() is null and the login
        // is skipped.
        if (getActivity() != null) {
            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
            skiData.setLogInAppNotifier(this);
            skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void rewardsonSuccess(RewardsModel res) {

        if(getActivity() != null) {

            ArrayList<RewardsHolder> lcs = res.getRewardslist();

            // The header item goes first, so position 0 of the adapter draws the section title.
            items.add(new EmVendorSectionItem(""));
            // Becomes true once any reward matches, and decides between showing the list and
            // showing the not-available view.
            boolean k = false;

            if (lcs.size() > 0) {
                if (lcs.size() != 0) {
                    for (int i = 0; i < lcs.size(); i++) {
                        RewardsHolder rl = lcs.get(i);

                        try {
                            // The category is read from a string resource and parsed as an int on
                            // every pass. A NullPointerException for one reward is printed and
                            // that reward is skipped, while the loop goes on.
                            if (rl.getRewardCategoryID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_categoryid))) {
                                k = true;
                                items.add(new EmVendorRaffleEntryItem("", "", rl));
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
            // No matching reward, including an empty result: the list is hidden and the
            // not-available text and the section header are shown instead.
            if (k == false) {
                lv.setVisibility(View.GONE);
                TextView notavailable = (TextView) raffleview.findViewById(R.id.notavailable);
                notavailable.setTypeface(EmVendorUtility.RobotoRg);
                notavailable.setVisibility(View.VISIBLE);
                TextView header_textView = (TextView) raffleview.findViewById(R.id.header_textView);
                header_textView.setVisibility(View.VISIBLE);
                header_textView.setText(getActivity().getResources().getString(R.string.emkit_ckp_sploffer_str));
                header_textView.setTypeface(EmVendorUtility.RobotoBd);
            } else {
                // Activity is checked again before the adapter is built from the shared items
                // list.
                if (getActivity() != null) {
                    CKPRaffleEntryAdapter adapter = new CKPRaffleEntryAdapter(getActivity(), items);
                    lv.setAdapter(adapter);
                }
            }


        }

    }

    @Override
    public void rewardsonError() {

    }

    /**
     * Fills the inflated view with stored vendor details before any login completes.
     */
    private void skigetStoredDetailsFromFramework() {

        EmVendorUtility.skiDatagetDetails(raffleview, getActivity());
    }

    @Override
    public void onError(String error) {


    }

    /**
     * After each successful login, the same stored details are rendered again into raffleview.
     */
    @Override
    public void onLogInAppSuccess(String res) {

        EmVendorUtility.skiDatagetDetails(raffleview, getActivity());

    }

    @Override
    public void onLogInAppError() {

    }

    /**
     * Handles a finished bid by logging in again and then showing a popup next to the tapped
     * redeem button.
     */
    @Override
    public void onBidNowSuccess(BidNowResData res) {

        Logger.i(TAG, "onBidNowSuccess()");
        Logger.d(TAG, "Name: " + res.getSeatName());

        if(getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Equals the negative screen width; for a 1080-pixel-wide screen, 1080 - 2160 = -1080.
            // It is passed to showPopupView together with -250.
            int width = size.x - (size.x*2);
            int y = size.y;
            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
            skiData.setLogInAppNotifier(this);
            // Login again with the saved credentials, so the vendor details are refreshed through
            // onLogInAppSuccess after a bid.
            skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

            EmVendorUtility utils = new EmVendorUtility();
            Boolean result=res.isSuccess();
            Logger.d(TAG, "result: " + res.isSuccess());

            // A successful bid shows the fixed popup string, while a failed one shows the message
            // returned in the response.
            if(result==true){
                utils.showPopupView(achor, getActivity(),getResources().getString(R.string.emkit_spl_popup), width, -250);
            }
            else {
                String failureMessage = res.getFailureMessage();
                utils.showPopupView(achor, getActivity(), failureMessage, width, -250);
            }
        }

    }

    @Override
    public void onBidNowError() {
        Logger.d(TAG, "onBidNowError() ");
    }

    /*******ListView Adapter**********************/
    public class CKPRaffleEntryAdapter extends ArrayAdapter<EmVendorItem> {
        private Context context;
        private ArrayList<EmVendorItem> items;
        private LayoutInflater vi;
        EmVendorEntryAdapter.VenueWidgetHolder widgetHolder=null;

        public CKPRaffleEntryAdapter(Context context, ArrayList<EmVendorItem> items) {
            super(context, 0, items);
            this.context = context;
            this.items = items;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Inflates a fresh row on every call and does not reuse convertView. The holder object
         * only gathers the row's views while the row is being built.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final EmVendorItem i = items.get(position);
            if (i != null) {
                if (i.isSection()) {
                    MyViewHolder mv = new MyViewHolder();
                    EmVendorSectionItem item = (EmVendorSectionItem) i;
                    v = vi.inflate(R.layout.emkit_vendor_headline_title, null);
                    mv.tvTitle = (TextView) v.findViewById(R.id.txt);
                    mv.tvTitle.setText(getActivity().getResources().getString(R.string.emkit_ckp_sploffer_str));
                    // Header rows get no click or long-click handling.
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);
                    mv.tvTitle.setTypeface(EmVendorUtility.RobotoBd);

                }
                else {

                    final EmVendorRaffleEntryItem ei = (EmVendorRaffleEntryItem) i;
                    final MyViewHolder mv = new MyViewHolder();
                    v = vi.inflate(R.layout.emkit_vendor_redeemable_fragment_row, null);
                    mv.tvTitle = (TextView) v.findViewById(R.id.redeemableHeader);
                    mv.tvTitle.setText(Html.fromHtml(ei.rewardsHolder.getTitle()));
                    mv.tvDesc = (TextView) v.findViewById(R.id.redeemableDesc);
                    mv.tvDesc.setText(Html.fromHtml(ei.rewardsHolder.getDescription()));
                    mv.ivIcon = (ImageView) v.findViewById(R.id.redeemableImage);
                    mv.tvpoints = (TextView) v.findViewById(R.id.redeemPoints);
                    // Cost is shown with a fixed suffix, so a cost of 200 reads "200 POINTS".
                    mv.tvpoints.setText(ei.rewardsHolder.getCostInPoints() + " POINTS");
                    mv.tvTitle.setTypeface(EmVendorUtility.RobotoBd);
                    mv.tvDesc.setTypeface(EmVendorUtility.RobotoRg);
                    mv.tvpoints.setTypeface(EmVendorUtility.RobotoRg);

                    String str = ei.rewardsHolder.getAsideImage();
                    if (str != null) {
                        // Spaces in the image address are encoded as %20 before Picasso loads it.
                        str = str.replace(" ", "%20");
                    }

                    // Fall back to the first image when there is no aside image
                    if (str == null) {
                        ArrayList<Images> img = ei.rewardsHolder.getImages();

                        if (img.size() > 0) {
                            // Runs once, so only the first image (index 0) is used.
                            for (int k = 0; k < 1; k++) {
                                Images arrimg = img.get(k);
                                str = arrimg.getSrc().replace(" ", "%20");
                            }
                        }
                    }
                    // If the image fails to load, the jersey drawable is shown instead.
                    Picasso.with(getActivity()).load(str).error(R.drawable.emkit_vendor_jersey).into(mv.ivIcon);

                    mv.btn = (Button) v.findViewById(R.id.redeem);
                    mv.btn.setTypeface(EmVendorUtility.MontserratBd);
                    mv.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EmVendorUtility utility = new EmVendorUtility();
                            // Logs the tap with the special-offers category and the button's
                            // current text before the network check.
                            utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_sploffers), mv.btn.getText().toString());
                            if (Utils.isNetworkAvailable(getActivity())) {
                                // Saved so the popup in onBidNowSuccess can be anchored to this
                                // button.
                                achor = v;
                                BidNowPostData psotData = new BidNowPostData();
                                // Each bid is placed for a quantity of one.
                                psotData.setQuantity("1");
                                try {
                                    BidNowAsyncTaskExternal lib =
                                            EmkitInstance.getSKIDATAInstance(getActivity()).GetBidNowNotifierExternal();
                                    // Bids on this row's reward ID, with the fragment as the
                                    // notifier so onBidNowSuccess or onBidNowError handles the
                                    // result.
                                    lib.setValues(SpecialOfferFragment.this, getActivity(), ei.rewardsHolder.getRewardID(), psotData, false);
                                    lib.executeTask();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    // If the bid task cannot be obtained or started, a short toast
                                    // is shown and no callback follows.
                                    Toast.makeText(getActivity(), "Unable to place the bid", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Utils.showNoNetworkDialog(getActivity(), "");
                            }


                        }
                    });
                }

            }

            return v;
        }
        private class MyViewHolder
        {
            Button btn;
            ImageView ivIcon;
            TextView tvDesc;
            TextView tvTitle;
            TextView tvpoints;
        }
    }

    /******MyBaseAdapter   ****/
    public class MyBaseAdapter extends BaseAdapter {

        /**
         * Only its size is used, as the row count; getItem and getItemId give no data from it.
         */
        ArrayList myList = new ArrayList();
        LayoutInflater inflater;
        Context context;

        public MyBaseAdapter(Context context, ArrayList myList) {
            this.myList = myList;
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

        /**
         * Reuses convertView through the holder stored as its tag. Each row's bidnow button shows
         * a popup and switches to the selected background color.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final MyViewHolder mViewHolder;

            // A layout is inflated only when there is no recycled view, and its holder is attached
            // as the tag so later calls can read it back.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.emkit_vendor_fragment_raffle, null);

                mViewHolder = new MyViewHolder();

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            // The button is looked up on every call, including for recycled rows, and gets a new
            // listener each time.
            mViewHolder.btn = (Button) convertView.findViewById(R.id.bidnow);

            // Final copy so the anonymous listener can reach the button.
            final MyViewHolder holder = mViewHolder;
            mViewHolder.btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Same derivation as in onBidNowSuccess: the screen width negated.
                    int width = size.x - (size.x * 2);
                    int y = size.y;
                    EmVendorUtility utils = new EmVendorUtility();
                    utils.showPopupView(holder.btn, getActivity(), getResources().getString(R.string.emkit_redeem_popup), width, -250);
                    // Background stays in the selected color after the popup; nothing here resets
                    // it.
                    holder.btn.setBackgroundColor(getResources().getColor(R.color.emkit_button_bg_sel));


                }
            });

            return convertView;
        }



        /**
         * Sets text on the TextView with the given id and returns it.
         */
        private TextView detail(View v, int resId, String text) {
            TextView tv = (TextView) v.findViewById(resId);

            tv.setText(text);
            return tv;
        }

        /**
         * Sets a drawable resource on the ImageView with the given id and returns it.
         */
        private ImageView detail(View v, int resId, int icon) {
            ImageView iv = (ImageView) v.findViewById(resId);
            iv.setImageResource(icon);
            return iv;
        }

        private class MyViewHolder {
            ImageView ivIcon;
            TextView tvTitle, tvDesc;
            Button btn;

        }
    }
}
