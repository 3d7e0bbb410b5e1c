/*
 * Shows auction rewards in a list, each row with a countdown to its end, the current high bid and
 * a field and button for placing a bid. onCreateView inflates the layout, reads the stored login
 * response and user id, and starts the rewards task, which calls back into rewardsonSuccess. That
 * callback keeps only the rewards that have already started, then hands them to
 * CKPRaffleEntryAdapter. Binding a row registers its timer view in startTimes and restarts one
 * shared Runnable, which refreshes every registered view each second until onDestroyView stops it.
 * A bid is sent through the bid task, and onBidNowSuccess shows a popup anchored at the button
 * last pressed (achor).
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.BidNowAsyncTaskExternal;
import com.galdador.emkit.main.BidNowNotifier;
import com.galdador.emkit.main.BidNowPostData;
import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Images;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RewardsAsyncTaskExternal;
import com.galdador.emkit.main.RewardsHolder;
import com.galdador.emkit.main.RewardsModel;
import com.galdador.emkit.main.RewardsNotifier;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for the rewards task (rewardsonSuccess/rewardsonError) and for the bid
 * task (onBidNowSuccess/onBidNowError).
 */
public class AuctionFragment extends Fragment implements View.OnClickListener,
		RewardsNotifier, BidNowNotifier {
	private final String TAG = getClass().getSimpleName();
	public static File dexInternalStoragePath;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	private TextView tv;
	private Button bidnow,startButton,pauseButton;
	private TextView timerValue;
	private String userId;
	private UserData tempHolder;
	/**
	 * Created in rewardsonSuccess only when at least one reward has started; onBidNowSuccess calls
	 * notifyDataSetChanged on it.
	 */
	CKPRaffleEntryAdapter adapter;
	
	String res;
	private View raffleview;
	/**
	 * The bid button pressed most recently; set just before the bid task starts, so the result
	 * popup in onBidNowSuccess appears next to that button.
	 */
	private View achor;
	/**
	 * Holds only rewards that passed the start-date check; the adapter is built on this same list.
	 */
	ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();

    ListView lv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment instance can outlive its view, and the rewards task fills this list again,
		// so clearing it first keeps entries from appearing twice.
		items.clear();
		raffleview = inflater.inflate(R.layout.emkit_vendor_reward_fragment_layout, container,
				false);
		TextView mbr_typ1 = (TextView) raffleview.findViewById(R.id.mbr_typ1);
		mbr_typ1.setTypeface(EmVendorUtility.MontserratBd);
		TextView mbr_name1 = (TextView) raffleview.findViewById(R.id.mbr_name1);
		mbr_name1.setTypeface(EmVendorUtility.MontserratBd);
		TextView mbr_lyt_pts1 = (TextView) raffleview.findViewById(R.id.mbr_lyt_pts1);
		mbr_lyt_pts1.setTypeface(EmVendorUtility.MontserratRg);
		tv = (TextView) raffleview.findViewById(R.id.textView);
		tv.setVisibility(View.GONE);
		tv.setTypeface(EmVendorUtility.RobotoBd);
		ArrayList myList = new ArrayList();
		myList.add("");
		myList.add("");
		lv = (ListView) raffleview.findViewById(R.id.redeemableList);
        // userId is later copied into every bid's post data.
        res = EmkitInstance
                    .getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        userId = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getUseridExternal(getActivity());
		// Passes the inflated view to EmVendorUtility.skiDatagetDetails, so it has to run after
		// raffleview is inflated.
		skigetStoredDetailsFromFramework();
		try {
			RewardsAsyncTaskExternal lib1 = EmkitInstance
                    .getSKIDATAInstance(getActivity())
                    .GetRewardsAsyncTaskExternal ();
			// The task reports back through rewardsonSuccess or rewardsonError on this fragment. A
			// failure to obtain or start it shows the "not available" text.
			lib1.setValues(this,getActivity(),true);
			lib1.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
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


	@Override
	public void rewardsonSuccess(RewardsModel res) {
		ArrayList<RewardsHolder> lcs = res.getRewardslist();
		// Stays 0 unless some reward has started; 0 selects the "not available" branch below.
		int k =0;
		if (lcs != null) {
			// Only rewards whose start date has already been reached are listed
			for (int i = 0; i < lcs.size(); i++) {
				RewardsHolder rl = lcs.get(i);
				try {
					// The UTC start time becomes local "yyyy-MM-dd'T'HH:mm:ss", is reformatted to
					// "yyyy-MM-dd HH:mm:ss" and parsed again; the current time goes through the
					// same pattern. Both are therefore compared to the whole second, and a start
					// equal to the current second counts as started through the equals test.
					String Updatedate = convertUTCtimetoLocal(rl.getAvailableStartDate());
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String currentDate = df.format(c.getTime());
					SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					Date d = input.parse(Updatedate);
					SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String finaldate = output.format(d);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date1 = formatter.parse(finaldate);
					Date date2 = formatter.parse(currentDate);
					if (date1.before(date2) || date1.equals(date2)) {
						k =1;
						items.add(new EmVendorRaffleEntryItem("", "", rl));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}


			}
			
		}
		// The callback can arrive after the fragment has left its activity, and getResources below
		// needs an attached activity.
		if (getActivity() == null) {
			return;
		}
		tv.setVisibility(View.VISIBLE);
		tv.setText(getResources().getString(R.string.emkit_ckp_auction_str));
		// No reward has started: the list is hidden and the "not available" text is shown in its
		// place.
		if(k==0){
			lv.setVisibility(View.GONE);
			TextView notavailable = (TextView) raffleview.findViewById(R.id.notavailable);
			notavailable.setTypeface(EmVendorUtility.RobotoBd);
			notavailable.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
			tv.setText(getResources().getString(R.string.emkit_ckp_auction_str));
		}else{
			if (getActivity() != null) {
				adapter = new CKPRaffleEntryAdapter(getActivity(),
						items);
				lv.setAdapter(adapter);
			}
			lv.requestLayout();

		}
	}

	@Override
	public void rewardsonError() {

	}

	@Override
	public void onDestroyView() {
		// Stops the self-reposting timer and forgets the row views, so the handler no longer
		// writes into a layout that is being torn down.
		customHandler.removeCallbacks(updateTimerThread);
		startTimes.clear();
		super.onDestroyView();
	}

	// Each row's countdown view and the end time it counts down to; a recycled row's view is
	// pointed at its new reward's time when it is bound again.
	private HashMap<TextView, Long> startTimes = new HashMap<TextView, Long>();

	/**
	 * Bound to the looper of the thread that constructs the fragment; updateTimerThread runs
	 * there.
	 */
	private Handler customHandler = new Handler();

	long timeInMilliseconds = 0L;
	/**
	 * Stays 0 in this code, so updatedTime equals the time left.
	 */
	long timeSwapBuff = 0L;
	long updatedTime = 0L;

	// Shows each row's time left until its end as days:hours:minutes:seconds and reposts itself
	Runnable updateTimerThread = new Runnable() {

		public void run() {

			for (TextView mv : startTimes.keySet()) {
				// End time minus now; this turns negative once the end has passed.
				timeInMilliseconds = startTimes.get(mv) - System.currentTimeMillis();

				updatedTime = timeSwapBuff + timeInMilliseconds;

				// Each field is the total in that unit minus what the larger units already cover.
				// For 90,061,000 ms: 1 day; 25 hours − 24 = 1; 1501 minutes − 1500 = 1; 90,061
				// seconds − 90,060 = 1, giving "01:01:01:01".
				mv.setText(String.format("%02d:%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toDays(updatedTime),
						TimeUnit.MILLISECONDS.toHours(updatedTime) -
								TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(updatedTime)),
						TimeUnit.MILLISECONDS.toMinutes(updatedTime) -
								TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(updatedTime)),
						TimeUnit.MILLISECONDS.toSeconds(updatedTime) -
								TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(updatedTime))));
			}

			// Reposts itself after a second, when the seconds field changes.
			customHandler.postDelayed(this, 1000);

		}

	};

	/**
	 * Takes an ISO-style end date in UTC and adds the view, or repoints it, to count down to it. A
	 * null or blank date leaves the view's timer untouched.
	 */
	public void startTimer(TextView tv,String endDate) {


		if (endDate != null && !(endDate.trim().length() == 0)) {


			// Keyed by the view, so a recycled row's view replaces its old end time instead of
			// adding a second entry.
			long millis = convertUTCtimetoLocalMillis(endDate);
			startTimes.put(tv, millis);

			// Removing before posting keeps exactly one copy of the Runnable looping however many
			// rows bind, and the zero delay shows the new row's value at once.
			customHandler.removeCallbacks(updateTimerThread);
			customHandler.postDelayed(updateTimerThread, 0);
		}

	}

	/**
	 * Parses the text as UTC, formats that instant in the device's zone and parses it back in the
	 * same zone, so the returned value is the epoch milliseconds of the given UTC time, to whole
	 * seconds.
	 */
	public long convertUTCtimetoLocalMillis(String endDate){

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			date = format.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat outformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		outformat.setTimeZone(TimeZone.getDefault());
		String dateString = outformat.format(date);
		Date outdate = null;
		try {
			outdate = outformat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return outdate.getTime();
	}

    /**
     * Same parse as UTC, but returns the local wall-clock text; in a zone two hours ahead of UTC,
     * "…T12:00:00" becomes "…T14:00:00".
     */
    public String convertUTCtimetoLocal(String endDate){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        outformat.setTimeZone(TimeZone.getDefault());
        String dateString = outformat.format(date);

        return dateString;
    }

	/**
	 * Binds each EmVendorRaffleEntryItem to an emkit_skidata_reward_raffle row with title,
	 * description, countdown, high bid, image and bid controls.
	 */
	public class CKPRaffleEntryAdapter extends
			ArrayAdapter<EmVendorItem> {

		private ArrayList<EmVendorItem> items;
		private LayoutInflater vi;
        EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;
		/**
		 * One holder field, reassigned on every getView call; the listeners below capture final
		 * locals (ei, bidText), not mv, so each row acts on its own item.
		 */
		MyViewHolder mv;
		private Context context;

		public CKPRaffleEntryAdapter(Context context,
				ArrayList<EmVendorItem> items) {
			super(context, 0, items);
			this.context = context;
			this.items = items;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final EmVendorItem i = items.get(position);
			if (i != null) {

				// A new row is inflated and tagged with a fresh holder, while a recycled row
				// reuses the holder in its tag.
				if (convertView == null) {
					convertView = vi.inflate(
							R.layout.emkit_skidata_reward_raffle, null);
					mv = new MyViewHolder();
					convertView.setTag(mv);

				} else {
					mv = (MyViewHolder) convertView.getTag();
				}

				// The cast holds because rewardsonSuccess adds only EmVendorRaffleEntryItem
				// objects to the list.
				final EmVendorRaffleEntryItem ei = (EmVendorRaffleEntryItem) i;
                mv.bidText = (EditText) convertView.findViewById(R.id.bidText);
				mv.tvTitle = (TextView) convertView.findViewById(R.id.textView3);
				mv.tvTitle.setText(Html.fromHtml(ei.rewardsHolder.getTitle()));
				mv.tvDesc = (TextView) convertView.findViewById(R.id.textView4);
				mv.tvDesc.setText(Html.fromHtml(ei.rewardsHolder.getDescription()));

				mv.tvtimer = (TextView) convertView.findViewById(R.id.textView5);

                mv.tvtimer.setTypeface(EmVendorUtility.RobotoBd);

				mv.tvpoints = (TextView) convertView.findViewById(R.id.textView6);
				mv.tvpoints.setTypeface(EmVendorUtility.RobotoRg);
				mv.tvpoints.setText(""+ei.rewardsHolder.getAuction().getCurrentHighBid());
				// Registers this row's view for the shared countdown; a missing or blank end date
				// leaves the view as it was.
				startTimer(mv.tvtimer,ei.rewardsHolder.getAvailableEndDate());

				mv.tvTitle.setTypeface(EmVendorUtility.RobotoRg);
				mv.tvDesc.setTypeface(EmVendorUtility.RobotoRg);
				mv.ivIcon = (ImageView) convertView
						.findViewById(R.id.imageView);
				mv.btn = (Button) convertView.findViewById(R.id.bidnow);
                mv.btn.setTypeface(EmVendorUtility.RobotoBd);
				// Prefers the aside image and falls back to the first entry of getImages; spaces
				// are written as %20 for the URL.
				String str = ei.rewardsHolder.getAsideImage();
                if (str != null){
                    str = str.replace(" ", "%20");
                }
				if (str == null) {
					ArrayList<Images> img = ei.rewardsHolder.getImages();
					if (img.size() > 0)
						for (int k = 0; k < 1; k++) {
							Images arrimg = img.get(k);
							str = arrimg.getSrc();
							str = str.replace(" ", "%20");
						}
				}
				// Picasso shows emkit_vendor_jersey if the load fails.
				Picasso.with(getActivity())
						.load(str)
						.error(R.drawable.emkit_vendor_jersey).into(mv.ivIcon);


                mv.bidText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Search, Done or any key-down event closes the keyboard and consumes the
                        // action.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                                actionId == EditorInfo.IME_ACTION_DONE ||
                                (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                            Logger.i(TAG, "btnAccept.OnClickListener");
                            hideKeyboard();
                            return true;
                        }
                        return false;
                    }
                });
                // Returns false so the EditText still handles the touch itself (focus, cursor)
                // after the keyboard request is posted.
                mv.bidText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Logger.d(TAG, "bidText onTouch");
                        popkeyboard(v);
                        return false;
                    }
                });
                // mv is a shared field that the next getView call overwrites, so this row's field
                // is fixed in a final local for the click handler.
                final EditText bidText = mv.bidText;
				mv.btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        Logger.d(TAG, "getTitle is :: "+ei.rewardsHolder.getTitle());

                        hideKeyboard();

                            // Without a network connection no task is started and a dialog is
                            // shown instead.
                            if (Utils.isNetworkAvailable(getActivity())) {

                                // Stored before the task starts, since the result callback reads
                                // it to anchor its popup.
                                achor = v;
                                BidNowPostData postData = new BidNowPostData();
                                postData.setPortalId(""+ei.rewardsHolder.getPortalID());
                                postData.setUserId(userId);
                                postData.setAuctionId(ei.rewardsHolder.getAuctionID());
                                // The quantity is always "1", and the bid is the field's raw text,
                                // sent without checks here.
                                postData.setQuantity("1");
                                postData.setBid(bidText.getText().toString());

                                try {
                                    // Get BidNow object from SKIDATA library
                                    BidNowAsyncTaskExternal lib = EmkitInstance
                                            .getSKIDATAInstance(getActivity())
                                            .GetBidNowNotifierExternal();

                                    // This fragment is passed in as the listener, so the result
                                    // comes back through onBidNowSuccess or onBidNowError.
                                    lib.setValues(AuctionFragment.this, getActivity(), ei.rewardsHolder.getRewardID(), postData, true);
                                    lib.executeTask();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failure to obtain or start the bid task only produces this
                                    // short toast.
                                    Toast.makeText(getActivity(), "Unable to place the bid", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Utils.showNoNetworkDialog(getActivity(), "");
                            }

					}
				});

			}
			return convertView;
		}


		private class MyViewHolder {
			TextView tvTitle, tvDesc;
			TextView tvtimer, tvpoints;
			ImageView ivIcon;
			Button btn;
            EditText bidText;
		}
	}

	
	/**
	 * Shows one emkit_vendor_fragment_raffle row per list entry; pressing a row's button shows a
	 * popup and recolors that button. getItem returns null and getItemId returns 0 for every
	 * position.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		ArrayList myList = new ArrayList();
		LayoutInflater inflater;
		Context context;

		public MyBaseAdapter(Context context1, ArrayList myList) {
			this.myList = myList;
			this.context = context1;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final MyViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.emkit_vendor_fragment_raffle, null);

				holder = new MyViewHolder();

				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}



			holder.btn = (Button) convertView.findViewById(R.id.bidnow);
			holder.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Display display = getActivity().getWindowManager().getDefaultDisplay();

					 Point size = new Point();
					    display.getSize(size);
					    // size.x − 2·size.x is the negative screen width; on a 1080-pixel display
					    // this is −1080, passed to showPopupView along with −250.
					    int width = size.x-size.x*2;
					    int height = size.y;
					    EmVendorUtility utils = new EmVendorUtility();
						utils.showPopupView(holder.btn,getActivity(),getResources().getString(R.string.emkit_popup_text),width,-250);
						holder.btn.setBackgroundColor(getResources().getColor(R.color.emkit_button_bg_sel) );
				}
			});

			return convertView;
		}



		/**
		 * The two overloads find a child by id and set either its text or an image resource on it.
		 */
		private TextView detail(View v, int id, String text) {
			TextView tv = (TextView) v.findViewById(id);
			tv.setText(text);
			return tv;
		}

		private ImageView detail(View v, int id, int img) {
			ImageView iv = (ImageView) v.findViewById(id);
			iv.setImageResource(img);
			return iv;
		}

		private class MyViewHolder {
			TextView tvTitle, tvDesc;
			ImageView ivIcon;
			Button btn;

		}

	}
	
	/**
	 * A label with a counter that reduceCount lowers by one while it is still above zero.
	 */
	private class MyData {
		private String text;
		private int count;

		public MyData(String text, int count) {
			this.text = text;
			this.count = count;
		}

		public String getText() {
			return text;
		}

		public int getCount() {
			return count;
		}

		public String getCountAsString() {
			return Integer.toString(count);
		}

		public void reduceCount() {
			if (count > 0) {
				count--;
			}
		}
	}
	
	private void skigetStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(raffleview, getActivity());

	}






	/**
	 * Refreshes the list, then shows a popup at the last pressed bid button with either the
	 * success text or the failure message from the response.
	 */
	@Override
	public void onBidNowSuccess(BidNowResData res) {
        Logger.i(TAG, "onBidNowSuccess()");
        Logger.d(TAG, "Name: "+ res.getSeatName());

		if (getActivity() != null) {
			adapter.notifyDataSetChanged();
			Display display = getActivity().getWindowManager().getDefaultDisplay();

			Point size = new Point();
			display.getSize(size);
			int width = size.x - size.x * 2;
			int height = size.y;
			EmVendorUtility utils = new EmVendorUtility();
			// Unboxed by the if below; the response's isSuccess value decides which message is
			// shown.
			Boolean result = res.isSuccess();
			Logger.d(TAG, "result: "+res.isSuccess());
			if(result ){

				utils.showPopupView(achor, getActivity(), getResources().getString(R.string.emkit_popup_text), width, -250);
			}else{
				String failureMessage = res.getFailureMessage();
				utils.showPopupView(achor, getActivity(), failureMessage, width, -250);
			}

			// Forces the visible rows to redraw; any exception from this is ignored so it cannot
			// interrupt the callback.
			try {
				if(lv!=null){
					lv.invalidateViews();
				}

			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBidNowError() {
		Logger.d(TAG, "onBidNowError() ");
	}

    /**
     * Uses the window token of the currently focused view; if nothing has focus, nothing happens.
     */
    private void hideKeyboard() {
        Logger.d(TAG, "hideKeyboard");
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard() {
        Logger.d(TAG, "showKeyboard");
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {

            Logger.d(TAG, "inside showKeyboard1");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Posted to the view's queue so the request runs after the current touch has been handled;
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    public  void popkeyboard(final View v){
        v.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
