/*
 * Shows upcoming auction rewards, each with a live countdown to its start time. onCreateView
 * inflates the layout, fills member details and starts a rewards task that calls back into
 * rewardsonSuccess. That callback keeps only rewards whose start is still in the future, collects
 * them in items and hands the list to CKPRaffleEntryAdapter. Binding a row registers its countdown
 * view through startTimer, and one runnable on customHandler refreshes every registered view once
 * a second until onDestroyView removes it. If no reward qualifies, or the task throws while
 * starting, the not-available text is shown instead.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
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

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Images;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RewardsAsyncTaskExternal;
import com.galdador.emkit.main.RewardsHolder;
import com.galdador.emkit.main.RewardsModel;
import com.galdador.emkit.main.RewardsNotifier;
import com.galdador.emkit.main.UserData;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UpcomingAuctionFragment extends Fragment implements View.OnClickListener,RewardsNotifier {

    private Button bidnow;
    /**
     * Rewards that have not started yet, in the order the task returned them; the adapter is built
     * on this same list object.
     */
    ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
    ListView lv;
    private View raffleview;
    String res;

    private UserData tempHolder;
    private Button pauseButton;
    private Button startButton;
    private TextView timerValue;
    // Each row's countdown view and the start time it counts down to; a recycled row's view is
    // pointed at its new reward's time when it is bound again.
    private HashMap<TextView, Long> startTimes = new HashMap<TextView, Long>();
    /**
     * Created with the fragment, so it posts to the looper of the creating thread; the countdown
     * runnable writes to views, so that has to be the main thread.
     */
    private Handler customHandler = new Handler();

    /**
     * Scratch values for the countdown runnable, overwritten for each view on every tick;
     * timeSwapBuff stays 0 in this class, so updatedTime equals the remaining time.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * Heading above the list, hidden until the rewards result arrives.
     */
    private TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Stops the once-a-second runnable before the views go away; without this it would keep
     * posting itself and writing to detached TextViews. Clearing startTimes drops those views, so
     * a rebuilt view starts with no stale rows.
     */
    @Override
    public void onDestroyView() {
        customHandler.removeCallbacks(updateTimerThread);
        startTimes.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Cleared so that a view rebuilt for the same fragment starts from no rewards before the
        // task refills the list.
        items.clear();
        raffleview = inflater.inflate(R.layout.emkit_vendor_reward_fragment_layout,container,false);

        final TextView mbr_typ1 = (TextView) raffleview.findViewById(R.id.mbr_typ1);
        mbr_typ1.setTypeface(EmVendorUtility.MontserratBd);

        final TextView mbr_name1 = (TextView) raffleview.findViewById(R.id.mbr_name1);
        mbr_name1.setTypeface(EmVendorUtility.MontserratBd);

        final TextView mbr_lyt_pts1 = (TextView) raffleview.findViewById(R.id.mbr_lyt_pts1);
        mbr_lyt_pts1.setTypeface(EmVendorUtility.MontserratRg);

        tv = (TextView) raffleview.findViewById(R.id.textView);
        tv.setVisibility(View.GONE);
        ArrayList myList = new ArrayList();

        myList.add("");
        myList.add("");

        lv = (ListView)raffleview.findViewById(R.id.redeemableList);

        res = EmkitInstance.getSKIDATAInstance(getContext()).getStoreDetailsExternal().getLogInResExternal(getContext());

        // Hands the inflated layout to EmVendorUtility.skiDatagetDetails, so it has to run after
        // the inflate above.
        skigetStoredDetailsFromFramework();

        try
        {
            // The task reports to this fragment through rewardsonSuccess or rewardsonError. An
            // exception while starting it shows the "not available" text.
            RewardsAsyncTaskExternal lib1 = EmkitInstance.getSKIDATAInstance(getActivity()).GetRewardsAsyncTaskExternal();
            lib1.setValues(this,getActivity(),true);
            lib1.executeTask();
        }catch(Exception exception)
        {
            exception.printStackTrace();
            raffleview.findViewById(R.id.notavailable).setVisibility(View.VISIBLE);
        }

        buildView();


        return raffleview;
    }

    private void buildView() {


    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Adds the view, or repoints it, to count down to endDate. The runnable updates every view
     * added, each with its own time.
     */
    public void startTimer(TextView tv,String endDate){
        // Throws if endDate does not parse, because the conversion then formats a null date.
        long  timeStrt = convertUTCtimetoLocalMillis(endDate);
        startTimes.put(tv, timeStrt);
        // Dropping the pending post before posting again keeps a single chain of the runnable
        // alive, so binding many rows does not multiply the ticks; the delay of 0 fills the new
        // view at once.
        customHandler.removeCallbacks(updateTimerThread);
        customHandler.postDelayed(updateTimerThread, 0);
    }

    // Shows each row's remaining time until its start time as dd:hh:mm:ss and reschedules itself
    Runnable updateTimerThread = new Runnable() {

        public void run() {

            // Each pass refreshes every registered view from the same clock reading, so all rows
            // tick in step.
            for (TextView mv : startTimes.keySet()) {
                // Example: 90,061,000 ms left gives 1 day, 25 - 24 = 1 hour, 1501 - 1500 = 1
                // minute and 90061 - 90060 = 1 second, shown as 01:01:01:01.
                timeInMilliseconds = startTimes.get(mv) - System.currentTimeMillis();

                updatedTime = timeSwapBuff + timeInMilliseconds;

                mv.setText(String.format("%02d:%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toDays(updatedTime),
                        TimeUnit.MILLISECONDS.toHours(updatedTime)- TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(updatedTime)),
                        TimeUnit.MILLISECONDS.toMinutes(updatedTime)- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(updatedTime)),
                        TimeUnit.MILLISECONDS.toSeconds(updatedTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(updatedTime))));
            }

            // Reposting itself keeps the tick going until onDestroyView removes it or startTimer
            // replaces it with an immediate post.
            customHandler.postDelayed(this, 1000);
        }

    };

    /**
     * Rewrites a UTC timestamp in the same pattern in the device's zone; for example, 10:00:00 UTC
     * becomes 12:00:00 on a UTC+2 device. If parsing fails, date stays null and format throws, so
     * the caller has to catch that.
     */
    public String convertUTCtimetoLocal(String endDate) {

        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        inFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = inFormat.parse(endDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        outFormat.setTimeZone(TimeZone.getDefault());

        return outFormat.format(date);
    }

    /**
     * Returns the epoch millis of a UTC timestamp. The value is formatted in the device zone and
     * parsed back in that same zone, which normally gives the instant read from UTC. A parse
     * failure makes format throw.
     */
    public  long convertUTCtimetoLocalMillis(String endDate){

        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        inFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = inFormat.parse(endDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        outFormat.setTimeZone(TimeZone.getDefault());
        String oldTime = outFormat.format(date);
        Date outdate = null;
        try {
            outdate = outFormat.parse(oldTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outdate.getTime();
    }

    private  void skigetStoredDetailsFromFramework(){

        EmVendorUtility.skiDatagetDetails(raffleview, getActivity());
    }




    @Override
    public void rewardsonSuccess(RewardsModel res) {
        // A result that arrives after the fragment has left its activity is dropped, since
        // getResources and the adapter both need one.
        if (getActivity() != null) {

            ArrayList<RewardsHolder> lcs = res.getRewardslist();

            // k becomes 1 once any reward qualifies, and it decides between showing the list and
            // showing the not-available text.
            int k = 0;
            for (int i = 0; i < lcs.size(); i++)
            {
                RewardsHolder rl = lcs.get(i);
                try {
                    // The UTC start is shifted to local time, and both it and the current local
                    // time go through the same second-precision pattern, so they compare as local
                    // wall-clock values. For example, a start of 10:00:00 UTC on a UTC+2 device
                    // becomes 12:00:00 and is kept while the local clock reads earlier than that.
                    String Updatedate = convertUTCtimetoLocal(rl.getAvailableStartDate());
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDate = df.format(c.getTime());
                    SimpleDateFormat formatterval = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date d = formatterval.parse(Updatedate);
                    String finaldate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = formatter.parse(finaldate);//Later Date
                    Date date2 = formatter.parse(currentDate);//Earlier Date

                    // after is strict, so a reward starting in the current second is left out.
                    if (date1.after(date2)) {
                        k = 1;
                        items.add(new EmVendorRaffleEntryItem("", "", rl));
                    }
                }catch (Exception e)
                {
                    // Any failure for one reward, such as a null or unparseable start date, skips
                    // only that reward and the loop goes on.
                    e.printStackTrace();
                }
            }
            // The heading is shown whether or not any reward qualified.
            tv.setVisibility(View.VISIBLE);
            tv.setText(getResources().getString(R.string.emkit_ckp_upcomingauctions_str));
            if(k==0){
                final TextView notavailable = (TextView) raffleview.findViewById(R.id.notavailable);
                notavailable.setTypeface(EmVendorUtility.RobotoRg);
                notavailable.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(getResources().getString(R.string.emkit_ckp_upcomingauctions_str));
                tv.setTypeface(EmVendorUtility.RobotoBd);
            }else {
                if(getActivity() != null) {
                    // The adapter wraps the fragment's own items list rather than a copy.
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
     * Row adapter over myList whose rows each carry a button that opens a popup. Only the list
     * size drives it, since getItem returns null and every id is 0.
     */
    public class MyBaseAdapter extends BaseAdapter {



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


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyViewHolder mViewHolder;

            // A new row gets a holder stored as its tag; a recycled row reads its holder back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.emkit_vendor_fragment_raffle, null);
                mViewHolder = new MyViewHolder();
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }
            // The button is looked up and given a fresh listener on every bind, so a recycled row
            // acts on its current holder.
            mViewHolder.btn = (Button) convertView.findViewById(R.id.bidnow);
            final MyViewHolder holder = mViewHolder;
            mViewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int x = 0;
                    int tiwidth = size.x;
                    // x is the negative screen width (a 1080-pixel-wide screen gives -1080), and y
                    // is fixed at -250; both go to showPopupView together with the button.
                    x=tiwidth -(tiwidth*2);

                    int y = 0;
                    int titlelocy = size.y;
                    y = -250;

                    EmVendorUtility util = new EmVendorUtility();

                    util.showPopupView(holder.btn,getActivity(),getResources().getString(R.string.emkit_popup_text),x,y);
                    // After the popup opens, the button keeps the selected background colour;
                    // nothing in this adapter resets it.
                    holder.btn.setBackgroundColor(getResources().getColor(R.color.emkit_button_bg_sel));

                }
            });

            return convertView;
        }

        /**
         * Sets the text of the child view with this id and returns that view; the ImageView
         * overload below does the same with an image resource.
         */
        private TextView detail(View v, int id, String detailValue) {
            TextView tv = (TextView) v.findViewById(id);
            tv.setText(detailValue);
            return tv;
        }

        private ImageView detail(View v, int id, int resourceId) {
            ImageView iv = (ImageView) v.findViewById(id);
            iv.setImageResource(resourceId);
            return iv;
        }


        private class MyViewHolder {
            TextView tvTitle;
            TextView tvDesc;
            ImageView ivIcon;
            Button btn;

        }
    }

    /**
     * Binds each upcoming reward to a row with its title, description, image and a countdown
     * registered with the fragment's timer.
     */
    public class CKPRaffleEntryAdapter extends ArrayAdapter<EmVendorItem> {

        private Context context;

        private ArrayList<EmVendorItem> items;

        private LayoutInflater vi;

        EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;
        MyViewHolder  mv;


        public CKPRaffleEntryAdapter(Context context, ArrayList<EmVendorItem> items) {

            super(context, 0, items);

            this.context = context;

            this.items = items;

            vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // items is the fragment's list, so every position the list view asks for must still be
            // inside it.
            EmVendorItem i = items.get(position);




            // A null item returns convertView as it was passed in, which may be null.
            if (i != null) {


                if (convertView == null) {

                    convertView = vi.inflate(R.layout.emkit_vendor_reward_upcoming, null);
                    mv= new MyViewHolder();
                    convertView.setTag(mv);
                }
                else
                {
                    mv = (MyViewHolder) convertView.getTag();
                }

                // The cast relies on rewardsonSuccess adding only EmVendorRaffleEntryItem objects
                // to the list.
                EmVendorRaffleEntryItem ei = (EmVendorRaffleEntryItem) i;



                    mv.tvTitle = (TextView) convertView.findViewById(R.id.textView3);
                    // Title and description arrive as HTML and are rendered with Html.fromHtml.
                    mv.tvTitle.setText(Html.fromHtml(ei.rewardsHolder.getTitle()));
                    mv.tvDesc = (TextView) convertView.findViewById(R.id.textView4);
                    mv.tvDesc.setText(Html.fromHtml(ei.rewardsHolder.getDescription()));
                    mv.tvpoints = (TextView) convertView.findViewById(R.id.textView11);
                    // Every bind points this row's countdown view at its reward's start date.
                    startTimer(mv.tvpoints,ei.rewardsHolder.getAvailableStartDate());

                    mv.tvTitle.setTypeface( EmVendorUtility.RobotoBd);
                    mv.tvDesc.setTypeface(EmVendorUtility.RobotoRg);
                    mv.tvpoints.setTypeface(EmVendorUtility.RobotoRg);

                    {
                        mv.ivIcon = (ImageView) convertView.findViewById(R.id.imageView);
                        {
                            String str = ei.rewardsHolder.getAsideImage();
                            if(str != null)
                            {
                                // Spaces in the image URL are encoded as %20 before the URL is
                                // handed to Picasso.
                                str = str.replace(" ", "%20");
                            }
                            if(str == null) {
                                // fall back to the first image of the reward
                                ArrayList<Images> img = ei.rewardsHolder.getImages();
                                // The loop breaks after index 0, so only the first image is used;
                                // with an empty list, str stays null.
                                for (int k = 0; k < img.size(); k++) {
                                    Images arrimg = img.get(k);
                                    str = arrimg.getSrc().replace(" ", "%20");
                                    if (k == 0) {
                                        break;
                                    }
                                }
                            }
                            // Picasso loads asynchronously into the icon and shows the jersey
                            // drawable if the load fails.
                            Picasso.with(getActivity())
                                    .load(str)
                                    .error(R.drawable.emkit_vendor_jersey)      // optional
                                    .into(mv.ivIcon);

                        }
                    }

            }

            return convertView;

        }

        /**
         * Per-row views kept as the row's tag, so a recycled row reuses them.
         */
        private class MyViewHolder {
            TextView tvTitle;
            TextView tvDesc;
            ImageView ivIcon;
            Button btn;
            TextView tvpoints;
        }

    }
}
