/*
 * Shows the sweepstakes rewards as a list in which each row lets the user pick how many bids to
 * place and submit them. onCreateView loads a rewards task class from a jar in the app's private
 * "lib" directory and starts it with this fragment as its notifier. rewardsonSuccess keeps only
 * the non-auction "Sweepstakes" rewards and binds them through CKPRaffleEntryAdapter, or shows the
 * not-available text when none match. Each row's bid button loads a bid task from the same jar;
 * its success callback refreshes the list, logs in again with stored credentials and shows a popup
 * anchored at the tapped button. The static jar path must be set by onCreateView before any bid
 * click, and achor, point and total are fields shared by every row.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;

public class RaffleFragment extends Fragment implements OnClickListener,
		RewardsNotifier,BidNowNotifier,LogInAppNotifier, ErrorNotifier
		{
	
	private final String TAG = getClass().getSimpleName();
	/**
	 * Rows handed to CKPRaffleEntryAdapter; rewardsonSuccess appends to it and onCreateView clears
	 * it, so a re-created view does not show the rows from an earlier fetch twice.
	 */
	ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
	ListView lv;

	private static final int BUF_SIZE = 8192;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	/**
	 * Static and assigned only in onCreateView; each bid click builds its class loader from this
	 * path, so clicks depend on onCreateView having run first.
	 */
	public static File dexInternalStoragePath;
	private View raffleview;

	/**
	 * Rewritten by getView for every row it binds, so it holds the spinner size of the most
	 * recently bound row.
	 */
	int bidlistvlaue = 0;
	ArrayList<String> bidlist;
	CKPRaffleEntryAdapter adapter;

	/**
	 * Written by whichever row's spinner last changed; getView prints total into each row it
	 * binds, so a row bound afterwards starts by showing that other row's cost.
	 */
	int  point,total;
	private Button bidnow;
	
	private Context tempContext;
	private UserData tempHolder;
	private boolean regFlag = false;
	private boolean flag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		items.clear();
		
		raffleview = inflater.inflate(R.layout.emkit_vendor_raffle, container,
				false);
		
		// Rewards are fetched through a task class loaded from the secondary dex
		dexInternalStoragePath = new File(getActivity().getDir("lib",Context.MODE_PRIVATE),SECONDARY_DEX_NAME);
		// DexClassLoader writes the optimized form of the jar into this app-private "outdex"
		// directory. The activity's loader is the parent, so the loaded class can be cast to the
		// app's RewardsAsyncTaskExternal interface.
		final File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),optimizedDexOutputPath.getAbsolutePath(), null, getActivity().getClassLoader());
		try {
			Class libProviderClazz = null;
			if(Utils.isNetworkAvailable(getActivity())) {
				// Rewards are requested only when the network is up. Otherwise a dialog is shown
				// and the list stays empty. A missing jar, a missing class or a failed cast lands
				// in the catch below, which shows the "not available" text.
				libProviderClazz = cl.loadClass("com.galdador.emkit.plugin.skidata.asynctask.GetRewardsAsyncTask");
				RewardsAsyncTaskExternal lib = (RewardsAsyncTaskExternal) libProviderClazz.newInstance();
				// Registers this fragment as the RewardsNotifier, which is how the fetched rewards
				// reach rewardsonSuccess.
				lib.setValues(this, getActivity(), false);
				lib.executeTask();
			}else {
				Utils.showNoNetworkDialog(getActivity(), "");
			}
			
			
		} catch (Exception exception) {
			// Something went wrong
			exception.printStackTrace();
			raffleview.findViewById(R.id.notavailable).setVisibility(View.VISIBLE);
		}

		ArrayList myList = new ArrayList();
		myList.add("");
		myList.add("");
		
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
		
		// The result can arrive after the fragment has been detached; in that case it is dropped
		// and no view is touched.
		if(getActivity() != null) {
			
			ArrayList<RewardsHolder> rewards = res.getRewardslist();
			// Set to 1 on the first match. Example: three rewards, one auction and two
			// sweepstakes, give two rows and raffle = 1.
			int raffle = 0;
			if(rewards != null) {
				for(int i=0; i<rewards.size(); i++) {
					RewardsHolder reward = rewards.get(i);
					// A reward counts only if it is not an auction and its category equals
					// "Sweepstakes" ignoring case, so "sweepstakes" also matches.
					if(!reward.getIsAuction() && reward.getRewardCategoryName().equalsIgnoreCase("Sweepstakes")) {
						raffle = 1;
						items.add(new EmVendorRaffleEntryItem("",
								"", reward));
					}
				}
			}
			
			TextView header_textView = (TextView) raffleview
					.findViewById(R.id.header_textView);

			header_textView.setVisibility(View.VISIBLE);
			header_textView.setTypeface(EmVendorUtility.RobotoBd);
			// No matching reward hides the list and shows the not-available text instead of an
			// empty list.
			if (raffle == 0) {
				lv.setVisibility(View.GONE);
				TextView notavailable = (TextView) raffleview.findViewById(R.id.notavailable);
				notavailable.setTypeface(EmVendorUtility.RobotoBd);
				notavailable.setVisibility(View.VISIBLE);
			} else {
				
				if(getActivity() != null) {
					
					// A new adapter is made on each success, but it wraps the same items list that
					// this fragment owns.
					adapter = new CKPRaffleEntryAdapter(getActivity(), items);
					lv.setAdapter(adapter);
				}
				
			}
			
		}
		
	}

	@Override
	public void rewardsonError() {
		
	}
	
	@Override
	public void onBidNowSuccess(BidNowResData res) {
		
		Logger.i(TAG, "onBidNowSuccess()");
		
		if(getActivity() != null) {
			
			Logger.d(TAG, "Name: "+res.getSeatName());
			if (getActivity() != null) {

				// Rebinding rows makes getView rebuild every spinner and refill each row's running
				// total.
				adapter.notifyDataSetChanged();
				
				Display display = getActivity().getWindowManager()
						.getDefaultDisplay();

				Point size = new Point();
				display.getSize(size);
				 // This equals -size.x; on a 1080-pixel-wide screen it is -1080, passed with -250
				 // as the last two arguments of showPopupView.
				 int width1 = size.x - (size.x * 2);
				 int screenHeight1=size.y;
				
				// The stored "uname" and "pwd" are read as null when absent, and are passed to
				// Login in that case too.
				SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		    	
				SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
				// Login results go to onLogInAppSuccess and onLogInAppError, which only log.
				skiData.setLogInAppNotifier(this);
				skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));
		    	
				EmVendorUtility utils = new EmVendorUtility();
				// True shows the fixed emkit_popup_text; anything else shows the server's failure
				// message. Both popups are anchored at achor, the button last tapped.
				Boolean result = res.isSuccess();
				Logger.d(TAG, "result: "+res.isSuccess());
				if (result == true) {
					
					utils.showPopupView(achor, getActivity(), getResources()
							.getString(R.string.emkit_popup_text), width1, -250);

				} else {

					String failureMessage = res.getFailureMessage();
					utils.showPopupView(achor, getActivity(),
							failureMessage , width1, -250);
				}
			}
		}
		
	}

	@Override
	public void onBidNowError() {
		
		// A failed bid is only logged; the user sees no message from this path.
		Logger.i(TAG,"onBidNowError() ");
	}
	
	@Override
	public void onError(String error) {
		
		Logger.w(TAG,"onError() ");
	}
	
	@Override
	public void onLogInAppSuccess(String res) {
		
		Logger.i(TAG,"onBidNowError() ");
	}
	
	@Override
	public void onLogInAppError() {
		
		Logger.w(TAG,"onLogInAppError() ");
	}
	
	/**
	 * Set by a bid button after it starts its task, and read by onBidNowSuccess as the popup
	 * anchor.
	 */
	private View achor;

	/**
	 * Binds each sweepstakes entry to a row with title, description, image, a quantity spinner, a
	 * running cost and a bid button.
	 */
	public class CKPRaffleEntryAdapter extends ArrayAdapter<EmVendorItem> {
		private Context context;
		private ArrayList<EmVendorItem> items;
		private LayoutInflater inflater;
		EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;

		public CKPRaffleEntryAdapter(Context context,
				ArrayList<EmVendorItem> items) {
			super(context, 0, items);
			this.context = context;
			this.items = items;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			// The adapter's list is the same object as the fragment's items, so appends there show
			// up here after a refresh.
			final EmVendorItem item = items.get(position);
			MyViewHolder viewHolder;
	        // For a null item nothing is bound and convertView is returned as received.
	        if (item != null) {
	        	if (convertView == null) {
	        		convertView = inflater.inflate(
	        				R.layout.emkit_vendor_fragment_raffle, null);
	        		viewHolder = new MyViewHolder();
	                convertView.setTag(viewHolder);
	            } else {
	                viewHolder = (MyViewHolder) convertView.getTag();
	            }
				
	        	// The cast holds because rewardsonSuccess adds only EmVendorRaffleEntryItem
	        	// objects to the list.
	        	final EmVendorRaffleEntryItem ei = (EmVendorRaffleEntryItem) item;
				// Views are looked up again on every bind; the holder keeps them mainly so the
				// listeners below can reach this row's widgets.
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.textView3);
				viewHolder.tvTitle.setText(Html.fromHtml(ei.rewardsHolder.getTitle()));
				viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.textView4);
				viewHolder.tvDesc.setText(Html.fromHtml(ei.rewardsHolder.getDescription()));
				viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.imageView);
				viewHolder.tvpoints =(TextView) convertView.findViewById(R.id.textView9);
				viewHolder.tvpoints1 =(TextView) convertView.findViewById(R.id.textView5);
				viewHolder.tvpoints2 =(Spinner)convertView.findViewById(R.id.textView7);
				Logger.i(TAG, "ei.vendorRewards.getCostInPoints()"+ei.rewardsHolder.getCostInPoints());
				viewHolder.tvpoints1.setText(ei.rewardsHolder.getCostInPoints()+" PTS");
				viewHolder.tvpoints.setText(total+" PTS");
				viewHolder.tvTitle.setTypeface(EmVendorUtility.RobotoRg);
				viewHolder.tvDesc.setTypeface(EmVendorUtility.RobotoRg);
				viewHolder.tvpoints.setTypeface(EmVendorUtility.RobotoBd);
				viewHolder.tvpoints1.setTypeface(EmVendorUtility.RobotoBd);
				
				// The aside image is preferred; spaces become %20 so the URL can be loaded, e.g.
				// "a b.png" becomes "a%20b.png".
				String imageUrl = ei.rewardsHolder.getAsideImage();
				if (imageUrl != null) {
					imageUrl = imageUrl.replace(" ", "%20");
				}
				
				if (imageUrl == null) {
					ArrayList<Images> images = ei.rewardsHolder.getImages();
					if (images.size() > 0) {
						// The loop runs once, so only the first image of the list is ever used.
						for (int i = 0; i < 1/** 1 Image needs to be displayed **/
						; i++) {
							Images img = images.get(i);
							imageUrl = img.getSrc().replace(" ", "%20");
						}
					}
				}
				
				int bidval=ei.rewardsHolder.getCurrentUserCap();
				Logger.i(TAG, "bidval"+ei.rewardsHolder.getCurrentUserCap());
				// A cap of -1 or 0 offers ten choices; a cap of 4 offers "1" to "4".
				if (bidval == -1||bidval == 0) {
					bidlistvlaue = 10;
				} else {
					bidlistvlaue = ei.rewardsHolder.getCurrentUserCap();
				}
				
				bidlist = new ArrayList<String>();
				
				for (int k = 1; k <= bidlistvlaue; k++) {
					bidlist.add("" + k);
				}
				
				// Only the typeface of the closed spinner's text changes; the items are the plain
				// numbers from bidlist.
				ArrayAdapter<String> bidAdpater=new ArrayAdapter<String>( getActivity(), R.layout.emkit_vendor_spinner_list, R.id.spinner_list_text, bidlist){ 
				    @Override public View getView(int position, View convertView, ViewGroup parent) {
				        // Return the modified view
				    	View v = super.getView(position, convertView, parent);
						TextView tv = (TextView) v.findViewById(R.id.spinner_list_text);
						tv.setTypeface(EmVendorUtility.RobotoBd);
						return v;
						}};
				viewHolder.tvpoints2.setAdapter(bidAdpater);
				// A final copy so the anonymous listeners below write into this row's holder.
				final MyViewHolder holder = viewHolder;
				viewHolder.tvpoints2
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position1, long id) {

						// The suffix goes onto the shown text only: "1" becomes "1 BID" and "3"
						// becomes "3 BIDS".
						TextView tv = (TextView) view.findViewById(R.id.spinner_list_text);
						if(tv.getText().toString().equalsIgnoreCase("1")){
							tv.setText(tv.getText().toString()+" BID");
						}else{
							tv.setText(tv.getText().toString()+" BIDS");
						}
						
						// Spinner position 0 means one bid. Three bids at 50 points cost 150 PTS.
						// point is shared by all rows. Each bid button reads its own row's spinner
						// for the quantity it sends.
						point = position1+1;
						total = point*(ei.rewardsHolder.getCostInPoints());
						holder.tvpoints.setText(total+" PTS");
						Logger.i(TAG, "points before"+point);
					}
				});
				
				// If the load fails, the jersey drawable is shown in its place.
				Picasso.with(getActivity()).load(imageUrl)
						.error(R.drawable.emkit_vendor_jersey)
						.into(viewHolder.ivIcon);
					
				viewHolder.btn = (Button) convertView
						.findViewById(R.id.bidnow);
				viewHolder.btn.setTypeface(EmVendorUtility.RobotoBd);
				viewHolder.btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// point comes from this row's spinner and is 0 only when it has no
						// selection, so a bid without one is refused.
						int point = holder.tvpoints2.getSelectedItemPosition() + 1;
						if (point == 0) {
							Toast.makeText(getActivity(),
									"Please select the bid", Toast.LENGTH_SHORT)
									.show();
						} else {
							// The keyboard is hidden before any network check, so it closes even
							// when no bid is sent.
							hideKeyboard();
							if(Utils.isNetworkAvailable(getActivity())) {
								
								BidNowPostData psotData = new BidNowPostData();
								Logger.i(TAG, "total points"+point);
								// The quantity is sent as a decimal string, e.g. "3".
								psotData.setQuantity(""+point);
								
								// Same jar path and output directory as in onCreateView; the path
								// comes from the static field set there.
								final File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);
								DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),optimizedDexOutputPath.getAbsolutePath(), null, getActivity().getClassLoader());
								try {
									Class libProviderClazz = null;
									libProviderClazz = cl.loadClass("com.galdador.emkit.plugin.skidata.asynctask.BidNowAsyncTask");
									BidNowAsyncTaskExternal lib = (BidNowAsyncTaskExternal) libProviderClazz.newInstance();
									// Passes this fragment as the BidNowNotifier so the result
									// reaches onBidNowSuccess or onBidNowError, along with this
									// row's reward id and the quantity.
									lib.setValues(RaffleFragment.this, getActivity(), ei.rewardsHolder.getRewardID(), psotData, false);
									lib.executeTask();
								} catch (Exception exception) {
									// Something went wrong
									exception.printStackTrace();
									// When the bid task cannot be loaded or created, the user gets
									// this toast and no request is made.
									Toast.makeText(getActivity(), "Unable to place the bid", Toast.LENGTH_SHORT).show();
								}
								
								// Recorded even when loading the task failed, so a later success
								// popup anchors at this button.
								achor = v;
							}else {
								
								// Without a network connection no request is built and only the
								// dialog appears.
								Utils.showNoNetworkDialog(getActivity(), "");
							}		
						}
					}

				});
			}
			return convertView;
		}

		private class MyViewHolder {
			TextView tvTitle, tvDesc, tvpoints, tvpoints1;
			ImageView ivIcon;
			Button btn;
			Spinner tvpoints2;
		}
	}

	/**
	 * Adapter whose rows each hold only a bid button; the count comes from myList, getItem returns
	 * null and every id is 0.
	 */
	public class MyBaseAdapter extends BaseAdapter {

		ArrayList myList = new ArrayList();
		Context context;
		LayoutInflater inflater;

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

			// create a ViewHolder reference
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.emkit_vendor_fragment_raffle, null);
				mViewHolder = new MyViewHolder();
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			
			mViewHolder.btn = (Button) convertView.findViewById(R.id.bidnow);

			final MyViewHolder holder = mViewHolder;
			mViewHolder.btn.setOnClickListener(new OnClickListener() {
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {
					Display display = getActivity().getWindowManager()
							.getDefaultDisplay();

					Point size = new Point();
					display.getSize(size);
					// Again -size.x, e.g. -720 on a 720-pixel-wide screen, passed with -250 to
					// showPopupView.
					int width = size.x - (size.x * 2);
					int height=size.y;

					EmVendorUtility utils = new EmVendorUtility();
					utils.showPopupView(holder.btn, getActivity(), getResources()
							.getString(R.string.emkit_popup_text), width, -250);
					// The tint stays on the view, so a recycled row keeps the selected colour.
					holder.btn.setBackgroundColor(getResources()
							.getColor(R.color.emkit_button_bg_sel));
				}

			});

			return convertView;

		}

		private class MyViewHolder {
			TextView tvTitle, tvDesc, points_textView, bid_textView,
					result_textView;
			ImageView ivIcon;
			Button btn;
		}

		// fast way to get a reference to the TextView and carry on
		private TextView detail(View v, int resId, String txt) {
			TextView tv = (TextView) v.findViewById(resId);
			tv.setText(txt);
			return tv;
		}

		// fast way to get a reference to the ImageView and carry on
		private ImageView detail(View v, int resId, int imgRes) {
			ImageView iv = (ImageView) v.findViewById(resId);
			iv.setImageResource(imgRes);
			return iv;
		}

	}

	private void hideKeyboard() {
	    // Only hide when a view has focus
	    View view = this.getActivity().getCurrentFocus();
	    if (view != null) {
	        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
	        InputMethodManager inputManager = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 	        inputManager.hideSoftInputFromWindow(view.getWindowToken(),    InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
}
