/*
 * Shows reward items in the "Sweepstakes" category, excluding auctions, as a list where the user
 * picks a bid count and submits a bid, above a header showing the signed-in member's avatar,
 * points and membership type. The rewards fetch, the bid submission and the stored login lookup
 * use classes loaded by name from emkit_dex.jar in the app's private "lib" directory. onCreateView
 * starts the rewards task and a login with credentials from the "emkit_info" preferences. Results
 * come back through rewardsonSuccess, which fills the shared items list and sets the adapter, and
 * onLogInAppSuccess, which fills the member header. Each bid result in onBidNowSuccess or
 * onBidNowError triggers a new login so the header is redrawn.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.BidNowAsyncTaskExternal;
import com.galdador.emkit.main.BidNowNotifier;
import com.galdador.emkit.main.BidNowPostData;
import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.CircleTransform;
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
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardsRaffleFragment extends Fragment implements View.OnClickListener, RewardsNotifier, BidNowNotifier, LogInAppNotifier, ErrorNotifier {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Root of the inflated layout; every findViewById in the callbacks goes through it, so it must
     * be set in onCreateView before any callback arrives.
     */
    private View raffleview;
    /**
     * Filled by rewardsonSuccess and passed by reference to CKPRaffleEntryAdapter, so the adapter
     * and fragment share one list; onCreateView clears it so a recreated view does not repeat
     * entries.
     */
    ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
    ListView lv;
    CKPRaffleEntryAdapter adapter;
    private boolean regFlag = false;

    /**
     * Bid button of the row whose bid was last sent; onBidNowSuccess anchors its result popup
     * here.
     */
    private View achor;

    /**
     * Member data parsed from the stored login JSON; stays null when that JSON is null or empty,
     * which skips the whole header update.
     */
    private UserData tempHolder;
    private Context tempContext;

    /**
     * Static, so every instance shares it; reassigned in onCreateView and onLogInAppSuccess and
     * read by the bid button handler to build its class loader.
     */
    public static File dexInternalStoragePath;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    private static final int BUF_SIZE = 8 * 1024;

    /*
        Initialise variables
         */                        int point,total;
    /**
     * Number of choices in a row's bid spinner, recomputed on each getView from the reward's user
     * cap.
     */
    int bidlistvlaue = 0;
    ArrayList<String> bidlist;
    String res;
    private Button bidnow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        items.clear();
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view.
        raffleview = inflater.inflate(R.layout.emkit_vendor_reward_raffle,
                container, false);


        dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE),
                SECONDARY_DEX_NAME);

        // 'outdex' - a full pathname for a directory where optimized DEX files should be stored
        final File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);


        // Loads classes from the jar, writes optimized output to "outdex", and delegates to the
        // activity's class loader for shared types such as the *External interfaces cast to below.
        DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                optimizedDexOutputPath.getAbsolutePath(),
                null,
                getActivity().getClassLoader());

        try {

            final RewardsAsyncTaskExternal lib = (RewardsAsyncTaskExternal)
                    cl.loadClass("com.galdador.emkit.plugin.skidata.asynctask.GetRewardsAsyncTask").newInstance();

            // Registers this fragment as the RewardsNotifier, so the task's result arrives in
            // rewardsonSuccess or rewardsonError.
            lib.setValues(RewardsRaffleFragment.this,
                    getActivity(),
                    false);
            lib.executeTask();

        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure to load, create or start the task shows the "not available" text instead
            // of the list.
            raffleview.findViewById(R.id.notavailable).setVisibility(View.VISIBLE);
        }


        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",
                Context.MODE_PRIVATE);

        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
        // The notifier must be set before Login so the response is delivered to onLogInAppSuccess
        // or onLogInAppError of this fragment.
        skiData.setLogInAppNotifier(RewardsRaffleFragment.this);
        skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

        ArrayList<String> myList = new ArrayList<String>();

        myList.add("");
        myList.add("");


        dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE),
                SECONDARY_DEX_NAME);
        dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE),
                SECONDARY_DEX_NAME);

        StoreDetailsExternal lib = null;
        try {
            lib = (StoreDetailsExternal) cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails").newInstance();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Reads the login response kept by StoreDetails into the res field.
        res = lib.getLogInResExternal(getActivity());

        // Fills header views from stored details through EmVendorUtility before the fresh login
        // answers.
        skigetStoredDetailsFromFramework();

        lv = (ListView) raffleview.findViewById(R.id.listview);
        buildView();

        return raffleview;
    }

    private void buildView() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void rewardsonSuccess(RewardsModel res) {
        if (getActivity() != null) {


            final ArrayList<RewardsHolder> lcs = res
                    .getRewardslist();

            boolean k = false;
            for (int i = 0; i < lcs.size(); i++) {
                RewardsHolder rl = lcs.get(i);

                // Keeps a reward only when it is not an auction and its category equals
                // "Sweepstakes" ignoring case; k records whether at least one matched.
                if (!rl.getIsAuction() && rl.getRewardCategoryName().equalsIgnoreCase("Sweepstakes")) {
                    k = true;
                    items.add(new EmVendorRaffleEntryItem("", "", rl));
                }
            }

            if (getActivity() != null) {
                TextView header_textView = (TextView) raffleview.findViewById(R.id.header_textView);
                header_textView.setVisibility(View.VISIBLE);
                header_textView.setText(getActivity().getResources().getString(R.string.emkit_ckp_raffle_str));
                header_textView.setTypeface(EmVendorUtility.RobotoBd);
            }
            // With no matching reward the list is hidden and the "not available" text shown; the
            // header is set in both cases.
            if (!k) {

                lv.setVisibility(View.GONE);
                TextView notavailable = (TextView) raffleview.findViewById(R.id.notavailable);

                notavailable.setTypeface(EmVendorUtility.RobotoRg);
                notavailable.setVisibility(View.VISIBLE);
                TextView header_textView = (TextView) raffleview.findViewById(R.id.header_textView);
                header_textView.setVisibility(View.VISIBLE);
                header_textView.setText(getActivity().getResources().getString(R.string.emkit_ckp_raffle_str));
                header_textView.setTypeface(EmVendorUtility.RobotoBd);
            } else {

                if (getActivity() != null) {
                    // The adapter wraps the same items list filled above, so later changes to it
                    // show after notifyDataSetChanged.
                    adapter = new CKPRaffleEntryAdapter(getActivity(), items);
                    lv.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void rewardsonError() {

    }

    private void skigetStoredDetailsFromFramework() {
        EmVendorUtility.skiDatagetDetails(raffleview, getActivity());
    }

    @Override
    public void onBidNowSuccess(BidNowResData res) {
        Logger.i(TAG, "onBidNowSuccess()");
        Logger.d(TAG, "Name: " + res.getSeatName());

        if (getActivity() != null) {
            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",
                    Context.MODE_PRIVATE);

            SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
            skiData.setLogInAppNotifier(RewardsRaffleFragment.this);
            // Logs in again with the stored credentials; the answer reaches onLogInAppSuccess and
            // redraws the member header.
            skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

            // Rebinds the visible rows, which rebuilds each spinner adapter through getView.
            adapter.notifyDataSetChanged();

            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Equals the negative screen width, for example -1080 for a 1080-pixel-wide screen; it
            // and -250 are passed to showPopupView as the x and y arguments.
            int width = size.x - (size.x * 2);
            int y = size.y;
             /*@
            Add a popup raw to back ground and show the Popup to user view's
              */

            EmVendorUtility utils = new EmVendorUtility();


            Boolean result = res.isSuccess();
            Logger.d(TAG, "result: " + res.isSuccess());

            if (result) {

                // On success the fixed popup text from resources is shown at the clicked bid
                // button; on failure the message from the response is shown instead.
                utils.showPopupView(achor, getActivity(), getResources().getString(R.string.emkit_popup_text), width, -250);
            } else {

                String failureMessage = res.getFailureMessage();
                utils.showPopupView(achor, getActivity(), failureMessage, width, -250);

            }
        }
    }

    @Override
    public void onBidNowError() {
        Logger.w(TAG, "onBidNowError()");

        // The callback can arrive after the fragment is detached, when there is no activity to
        // read preferences from.
        if (getActivity() == null) return;
        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",
                Context.MODE_PRIVATE);

        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
        skiData.setLogInAppNotifier(RewardsRaffleFragment.this);
        skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onLogInAppSuccess(String res) {

        if (getActivity() != null) {
            dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE),
                    SECONDARY_DEX_NAME);

            dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE),
                    SECONDARY_DEX_NAME);

            final File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);

            // A new loader over the same jar path as in onCreateView, used only to read the stored
            // login response.
            DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                    optimizedDexOutputPath.getAbsolutePath(),
                    null,
                    getActivity().getClassLoader());

            StoreDetailsExternal lib = null;
            try {

                lib = (StoreDetailsExternal) cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails").newInstance();

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Replaces the callback's res argument with the login response held by StoreDetails,
            // so the JSON parsed below comes from there.
            res = lib.getLogInResExternal(getActivity());
            if (res != null && res.length() > 0) {
                Gson gson = new Gson();
                tempHolder = gson.fromJson(res, UserData.class);

            }
            //get stored data from framework

            ImageView iView = (ImageView) raffleview.findViewById(R.id.mbr_img1);

            if (tempHolder != null) {
                if (tempHolder.getAvatar() != null && tempHolder.getAvatar().length() > 0 && !tempHolder.getAvatar().contains("gif")) {
                    // The query parameter carries the current time, so each load uses a URL that
                    // differs from earlier loads of the same avatar; avatars that are empty or
                    // contain "gif" get the placeholder instead.
                    Picasso.with(getActivity()).load(getResources().getString(R.string.emkit_vendor_image_base_url) + tempHolder.getAvatar() + "?timestamp=" + System.currentTimeMillis()).transform(new CircleTransform()).into(iView);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.emkit_skidata_placeholder).transform(new CircleTransform()).into(iView);
                }
            }

            if (tempHolder != null) {
                //Assign TextView values from a result

                if (tempHolder.getCurrentPoints() != null) {

                    TextView mbr_lyt_pts = (TextView) raffleview.findViewById(R.id.mbr_lyt_pts1);
                    TextView mbr_typ = (TextView) raffleview.findViewById(R.id.mbr_typ1);
                    TextView mbr_name = (TextView) raffleview.findViewById(R.id.mbr_name1);


                    mbr_typ.setTypeface(EmVendorUtility.MontserratBd);
                    mbr_name.setTypeface(EmVendorUtility.MontserratBd);
                    mbr_lyt_pts.setTypeface(EmVendorUtility.MontserratRg);

                    //Assign  roles for text view

                    List<UserData_Roles> Roles = tempHolder.getRoles();
                    TextView mbr_acc = (TextView) raffleview.findViewById(R.id.mbr_acc);
                    mbr_acc.setTypeface(EmVendorUtility.MontserratBd);
                    TextView mbr_acc_id = (TextView) raffleview.findViewById(R.id.mbr_acc_id);
                    mbr_acc_id.setTypeface(EmVendorUtility.MontserratBd);
                    ArrayList<Integer> arrayList = new ArrayList<Integer>();
                    for (int i = 0; i < Roles.size(); i++) {
                        UserData_Roles userroles = Roles.get(i);
                        // Collects the role IDs whose group ID equals the configured role group;
                        // for example roles 3 and 7 in that group give [3, 7].
                        if (userroles.getRoleGroupID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_rolegroupid)))
                            arrayList.add(userroles.getRoleID());
                    }


                    //set text views

                    mbr_name.setText(tempHolder.getDisplayName().toUpperCase());


                    // Shown as the remaining points, for example "1200 TOTAL POINTS".
                    mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining() + " TOTAL POINTS");

                    //set membership for text view

                    if (arrayList == null || arrayList.size() == 0) {
                    } else {

                        // Highest collected role ID; with [3, 7] this is 7, and the role with ID 7
                        // supplies the membership label unless the season-ticket case matches
                        // first.
                        Integer typeName = Collections.max(arrayList);
                        for (int j = 0; j < Roles.size(); j++) {
                            UserData_Roles userroles = Roles.get(j);
                            if (userroles.getRoleID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))) {

                            }

                            // A role with the configured season-ticket ID and name shows the fixed
                            // label and returns from the whole method at once, so no later role
                            // can overwrite it.
                            if (userroles.getRoleID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))
                                    && userroles.getName().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_vendor_seasonticketholder))) {

                                mbr_typ.setText(getActivity().getResources().getString(R.string.emkit_vendor_stm));
                                return;
                            } else if (userroles.getRoleID() == typeName) {
                                mbr_typ.setText("" + userroles.getName().toUpperCase());

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLogInAppError() {

    }

    /**
     * Binds each sweepstakes reward to a row with title, description, image, unit cost, a
     * bid-count spinner, a running total and a bid button.
     */
    public class CKPRaffleEntryAdapter extends ArrayAdapter<EmVendorItem> {

        private ArrayList<EmVendorItem> items;
        private LayoutInflater vi;
        private Context context;
        EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;

        public CKPRaffleEntryAdapter(Context context,
                                     ArrayList<EmVendorItem> items) {
            // Resource ID 0 is passed because getView inflates its own layout and does not use the
            // superclass's view creation.
            super(context, 0, items);
            this.context = context;
            this.items = items;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Reuses convertView's holder when given, but looks up the child views and reattaches the
         * spinner adapter and listeners on every call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            final EmVendorItem i = items.get(position);
            if (i != null) {
                MyViewHolder mv = null;
                if (v == null) {
                    v = vi.inflate(
                            R.layout.emkit_vendor_fragment_raffle,
                            null);
                    mv = new MyViewHolder();
                    v.setTag(mv);
                } else {
                    mv = (MyViewHolder) v.getTag();
                }

                // Cast holds because rewardsonSuccess adds only EmVendorRaffleEntryItem objects to
                // the list.
                EmVendorRaffleEntryItem ei = (EmVendorRaffleEntryItem) i;

                mv.tvTitle = (TextView) v.findViewById(R.id.textView3);
                mv.tvTitle.setText(Html.fromHtml(ei.rewardsHolder.getTitle()));
                mv.tvDesc = (TextView) v.findViewById(R.id.textView4);
                mv.tvDesc.setText(Html.fromHtml(ei.rewardsHolder.getDescription()));


                mv.ivIcon = (ImageView) v.findViewById(R.id.imageView);
                mv.tvpoints=(TextView) v.findViewById(R.id.textView9);
                mv.tvpoints1=(TextView) v.findViewById(R.id.textView5);
                mv.tvpoints2=(Spinner)v.findViewById(R.id.textView7);


                Logger.i(TAG, "ei.vendorRewards.getCostInPoints()" + ei.rewardsHolder.getCostInPoints());

                mv.tvpoints1.setText(ei.rewardsHolder.getCostInPoints() + " PTS");
                // Shows the last total computed by any row's spinner, since total is a fragment
                // field shared by all rows.
                mv.tvpoints.setText(total + " PTS");

                mv.tvTitle.setTypeface(EmVendorUtility.RobotoBd);
                mv.tvDesc.setTypeface(EmVendorUtility.RobotoRg);

                mv.tvpoints.setTypeface(EmVendorUtility.RobotoBd);
                mv.tvpoints1.setTypeface(EmVendorUtility.RobotoBd);

                // Image source is the aside image, with spaces encoded as %20 ("a b.png" becomes
                // "a%20b.png"); if that is null the first entry of the images list is used.
                String str = ei.rewardsHolder.getAsideImage();

                if (str != null) {

                    str = str.replace(" ", "%20");

                }

                if (str == null) {
                    ArrayList<Images> img = ei.rewardsHolder.getImages();
                    if(img.size()>0){

                        for(int k =0;k<1;k++) {
                            Images arrimg = img.get(k);
                            str = arrimg.getSrc();
                            str = str.replace(" ", "%20");

                        }
                    }
                }
                int bidval=ei.rewardsHolder.getCurrentUserCap();
                Logger.i(TAG, "bidval"+ei.rewardsHolder.getCurrentUserCap());

                // A user cap of -1 or 0 gives 10 choices "1" to "10"; a cap of 4 gives "1" to "4".
                if(bidval==-1||bidval==0) {

                    bidlistvlaue=10;
                }
                else
                {
                    bidlistvlaue=ei.rewardsHolder.getCurrentUserCap();
                }
                bidlist=new ArrayList<String>();
                for(int j=1;j<=bidlistvlaue;j++)

                {

                    bidlist.add(j+"");
                }

                //populate spinnerView
                ArrayAdapter<String> bidAdpater = new ArrayAdapter<String>(getActivity(),R.layout.emkit_vendor_spinner_list,R.id.spinner_list_text, bidlist) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Applies the bold Roboto typeface to the spinner item view built by the
                        // default adapter.
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v.findViewById(R.id.spinner_list_text);

                        tv.setTypeface(EmVendorUtility.RobotoBd);
                        return v;

                    }
                };
                mv.tvpoints2.setAdapter(bidAdpater);
                final MyViewHolder holder = mv;

                //Bid Spinner Action based on Selection

                mv.tvpoints2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                        TextView tv = (TextView) view.findViewById(R.id.spinner_list_text);
                        // Changes the view of the selected item: "1" becomes "1 BID", any other
                        // value such as "3" becomes "3 BIDS".
                        tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_white));

                        if(tv.getText().toString().equalsIgnoreCase("1")){

                            tv.setText(tv.getText().toString()+" BID");
                        }else {
                            tv.setText(tv.getText().toString()+" BIDS");
                        }

                        // Position is zero-based, so the choice at position 2 means 3 bids; with a
                        // cost of 50 points total becomes 150 and is shown as "150 PTS".
                        point=position+1;

                        // assign points to total points

                        total=point*ei.rewardsHolder.getCostInPoints();

                        // assign points to total to text view
                        holder.tvpoints.setText(total+ " PTS");

                        Logger.i(TAG, "points before"+point);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Falls back to the jersey drawable when the image fails to load.
                Picasso.with(getActivity())
                        .load(str).error(R.drawable.emkit_vendor_jersey).into(mv.ivIcon);
                mv.btn = (Button) v.findViewById(R.id.bidnow);
                mv.btn.setTypeface(EmVendorUtility.RobotoBd);
                // adding actionlistener on bindnow Button click
                mv.btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View vv) {


                        // point is 0 while this row's spinner has no selection.
                        int point = holder.tvpoints2.getSelectedItemPosition() + 1;
                        if (point == 0) {

                            Toast.makeText(getActivity(), "Please select the bid", Toast.LENGTH_SHORT).show();
                        } else {
                            // The soft keyboard is hidden before the bid request starts.
                            hideKeyboard();

                            if (Utils.isNetworkAvailable(getActivity())) {


                                BidNowPostData psotData = new BidNowPostData();

                                Logger.i(TAG, "total points" + point);
                                // The quantity is sent as a string, for example "3" when the third
                                // spinner entry is selected.
                                psotData.setQuantity(point + "");

                                final File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);

                                DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                                        optimizedDexOutputPath.getAbsolutePath(),
                                        null,
                                        getActivity().getClassLoader());

                                try {
                                    final BidNowAsyncTaskExternal lib = (BidNowAsyncTaskExternal) cl.loadClass("com.galdador.emkit.plugin.skidata.asynctask.BidNowAsyncTask").newInstance();

                                    // Passes this fragment as the BidNowNotifier, so the result
                                    // arrives in onBidNowSuccess or onBidNowError.
                                    lib.setValues(RewardsRaffleFragment.this, getActivity(),
                                            ei.rewardsHolder.getRewardID(), psotData, false);
                                    lib.executeTask();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    // A failure to load or start the bid task shows a toast and no
                                    // request is sent.
                                    Toast.makeText(getActivity(), "Unable to place the bid", Toast.LENGTH_SHORT).show();
                                }
                                achor = vv;
                            } else {
                                //dialog
                                Utils.showNoNetworkDialog(getActivity(), "");
                            }
                        }
                    }
                });

            }

            return v;

        }

        /**
         * Caches the row's views in the row's tag: tvpoints shows the running total, tvpoints1 the
         * unit cost and tvpoints2 is the bid-count spinner.
         */
        private class MyViewHolder {
            TextView tvTitle, tvDesc;
            ImageView ivIcon;
            TextView tvpoints,tvpoints1;
            Spinner tvpoints2;
            Button btn;
        }

    }
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
