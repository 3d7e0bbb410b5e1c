/*
 * Shows the rewards a member can redeem with points, loaded over SignalR and filterable by
 * category. onCreateView inflates the layout, shows a progress dialog and starts SignalRAsyncClass
 * and GetRewards, which both register this fragment in the static ApplicationContext and call the
 * same rewards endpoint through MiscTests. The reply arrives in onReceivedSignalResponse, which
 * parses it with Gson into the data field, filters it, and on the UI thread fills the shared items
 * list, the ListView and the category spinner. The items list is read by the row adapter, the
 * spinner filter and the cart dialog opened on a row tap. The static context and notify fields let
 * callLoginApi log in, and onLogInAppSuccess then fills the member bar with avatar, points and
 * role label.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.CircleTransform;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RewardsModel;
import com.galdador.emkit.main.RewardsNotifier;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * The fragment registers itself with ApplicationContext as both notifier and external SignalR
 * notifier, so the reply reaches onReceivedSignalResponse below; the other interface methods are
 * callbacks for bidding, login and errors.
 */
public class EmVendorRedeemableFragment extends Fragment implements
		View.OnClickListener, RewardsNotifier, com.galdador.emkit.main.BidNowNotifier, LogInAppNotifier,
		ErrorNotifier, SignalRNotifier, SignalrExternalNotifier, AdapterView.OnItemSelectedListener {

	private static final int BUF_SIZE = 8192;

	private final String TAG = this.getClass().getSimpleName();
	private Button bidnow;
	private View achor;
	ListView lv;
	CKPRaffleEntryAdapter adapter;
	Data data;
	Spinner categorySpinner;
	private View raffleview;
	/**
	 * The one list behind the rewards ListView. CKPRaffleEntryAdapter reads this field directly,
	 * the spinner filter rebuilds it, and the cart dialog is handed the same reference. In the
	 * shown code it is changed only on the UI thread, so the adapter never sees it half-built.
	 */
	ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
	private Context tempContext;
	private UserData tempHolder;
	/**
	 * Static so that callLoginApi, which has no instance, can reach them. Both are set in
	 * onCreateView, so callLoginApi must not run before a view has been created, or context is
	 * null.
	 */
	public static Context context;
	public static LogInAppNotifier notify;
	/**
	 * Filled per response: "All" at index 0, then each distinct category name once.
	 */
	private String[] CategoryItems;
	private boolean regFlag = false;
	String res;
	TextView spinner_textvalue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clears the list so a recreated view starts empty rather than showing entries from an
		// earlier response until the new one arrives.
		items.clear();
		raffleview = inflater.inflate(R.layout.emkit_vendor_signalr_rewards,
				container, false);
		TextView header_title = (TextView) raffleview
				.findViewById(R.id.header_title);
		header_title.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		header_title.setVisibility(View.GONE);
		TextView title_textview = (TextView) raffleview
				.findViewById(R.id.title_textview);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		context = getActivity().getApplicationContext();
		notify = this;
		EmVendorUtility vendorUtility = new EmVendorUtility();
		vendorUtility.updateReqProperties(getResources().getString(
				R.string.emkit_screen_view), getResources().getString(
				R.string.emkit_screen_name), "Redeem Points");

		// A boolean resource decides whether the member info bar is shown; onLogInAppSuccess fills
		// it either way.
		if (getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)) {
			RelativeLayout lyt = (RelativeLayout) raffleview
					.findViewById(R.id.mbr_info_lyt1);
			lyt.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout lyt = (RelativeLayout) raffleview
					.findViewById(R.id.mbr_info_lyt1);
			lyt.setVisibility(View.GONE);
		}
		
		// With no network only a dialog is shown; the requests below still start.
		if (!Utils.isNetworkAvailable(getActivity()))
			Utils.showNoNetworkDialog(getActivity(), "");

		// The progress dialog is hidden only in onReceivedSignalResponse, so it stays up until a
		// rewards reply has been parsed.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EmkitProximityService.showProgressDlg();

			}
		});

		getActivity().getDir("outdex", Context.MODE_PRIVATE);
		getActivity().getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
		// Both this task and GetRewards set the same static ApplicationContext values and call the
		// rewards endpoint with the same callback name, so either reply goes to
		// onReceivedSignalResponse.
		SignalRAsyncClass async = new SignalRAsyncClass(getActivity());
		async.execute();
		// Fills the member views from details already stored by the framework. It needs
		// raffleview, so it must follow the inflate call above.
		skigetStoredDetailsFromFramework();

		lv = (ListView) raffleview.findViewById(R.id.listview);
		
		GetRewards processasync = new GetRewards(getActivity());
		processasync.execute();
		buildView();
		TextView header_textView = (TextView) raffleview
				.findViewById(R.id.header_textView);
		header_textView.setVisibility(View.GONE);
		header_textView.setText(getActivity().getResources().getString(
				R.string.emkit_ckp_redeem_str));
		header_textView.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
		return raffleview;
	}

	private void buildView() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void signalResponse(String response) {   
	}
 
	/**
	 * Handles the rewards reply. Parsing and filtering run on the calling thread, and every view
	 * change is posted with runOnUiThread. The fetch is one request and one reply, so the shared
	 * connection is closed as soon as the reply arrives.
	 */
	@Override
	public void onReceivedSignalResponse(String response) {
		Logger.i("","onReceivedSignalResponse"+response);
		MiscTests.connection.disconnect();
		Gson gson = new Gson();
		data = gson.fromJson(response, Data.class);
		final List<String> categories=new ArrayList<String>();
		final FragmentActivity activity = getActivity();
		// A detached fragment has no activity; the parsed data is still kept in the field, but
		// nothing is shown.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EmkitProximityService.hideProgressDlg();

			}
		});
		// Rows are collected in a separate list and swapped into items on the UI thread, so the
		// adapter never reads a list that is still being filled.
		final ArrayList<EmVendorItem> newItems = new ArrayList<EmVendorItem>();
		
		// Keeps an entry only if it has at least one reward, its category is not "sweepstakes"
		// (any case), it is not an auction, and its first reward's getIsInRole is the string
		// "true". Example: Food (in role), Sweepstakes, Gear (auction) gives one row, Food, and
		// categories ["Food"].
		for (int i = 0; i < data.getData().size(); i++) {
			if (data.getData().get(i).getRewards() != null
					&& data.getData().get(i).getRewards().size() > 0) {	
				EmVendorRewardsSignalR productdata = data.getData().get(i);
				// Only the first reward of each entry is checked for the role flag.
				EmVendorRewards rewards = data.getData().get(i).getRewards()
						.get(0);
				ArrayList<EmVendorAttributes> attributes = data.getData()
						.get(i).getAttributes();
				
				if (data.getData().get(i).getRewardCategoryName()
						.equalsIgnoreCase("sweepstakes")) {

				} else {
					Logger.i(TAG,"Alex after getting response "+rewards.getQuantityAvailable());
					if(data.getData().get(i).isAuction())
					{
						
					}
					else if (rewards.getIsInRole().equals("true")) {
						// One category is added per kept entry, so names can repeat here; they are
						// made distinct in the Hashtable below.
						categories.add(data.getData().get(i)
								.getRewardCategoryName());
						newItems.add(new EmVendorRedeemableEntryItem("", "",
								
								productdata, attributes, null));
					}

				}
			}
		}
		ArrayList<String> categorylist=new ArrayList<String>();
		// This local adapter wraps the items field and hides the field of the same name; it is the
		// one the spinner listener later notifies.
		final CKPRaffleEntryAdapter adapter = new CKPRaffleEntryAdapter(activity, items);
		lv = (ListView) raffleview.findViewById(R.id.listview);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The list's contents are replaced, not the list itself, so the adapter and the
				// cart dialog keep a valid reference.
				items.clear();
				items.addAll(newItems);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The position indexes the current, possibly filtered, items list, which
						// the dialog receives, so the tapped row and the dialog's item match.
						EmVendorCartProcessDialog cartDialog = new EmVendorCartProcessDialog(
								getActivity());
						cartDialog.setPosition(position);
						cartDialog.setFrom("Rewards");
						cartDialog.setItems(items);
						cartDialog.showDialog();
					}
				});
				categorySpinner = (Spinner) raffleview
						.findViewById(R.id.categorySpinner);
			
			    // Keys double as values to remove repeated names. Hashtable enumerates in hash
			    // order, not insertion order, so the order after "All" is not the order the
			    // rewards arrived in.
			    Hashtable<String, String> categorytable=new Hashtable<String, String>();
				for(int i=0;i<categories.size();i++)
				{
					if(!categories.get(i).equalsIgnoreCase("sweepstakes"))
					categorytable.put(categories.get(i), categories.get(i));
				}
				Enumeration<String> keys = categorytable.keys();	
				
			
				// One extra slot for "All". Example: categories Food, Food, Gear fill a table of
				// size 2, so the array has length 3: "All", then Food and Gear in table order.
				CategoryItems=new String[categorytable.size()+1];
				CategoryItems[0]="All";
				int index=1;
				while (keys.hasMoreElements()) {
			            String key = keys.nextElement();				        
			            CategoryItems[index]=key;
			            index++;
	            }		
				
				final List<String> rewardCategories = new ArrayList<String>();
				for(int i=0;i<CategoryItems.length;i++)
				{
					rewardCategories.add(CategoryItems[i]);
				}
				
				// The spinner is given CustomSpinnerAdapter below, which shows the same
				// rewardCategories list with its own row layout and font.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.emkit_big_spinner_row, rewardCategories);			
				dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				final CustomSpinnerAdapter adapterSpinner=new CustomSpinnerAdapter(getActivity(),rewardCategories);
				categorySpinner.setAdapter(adapterSpinner);
				// "All" is selected before the listener is attached.
				categorySpinner.setSelection(0, true);
				categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, final int position,
							long id) {
						// Rebuilds items from the last parsed data with the same filters as
						// onReceivedSignalResponse, then keeps entries whose category equals the
						// chosen name (any case), or every entry when "All" is chosen. Example:
						// choosing "Gear" keeps only Gear entries that are in role and not
						// auctions.
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								items.clear();									
							for (int i = 0; i < data.getData().size(); i++) {
								if (data.getData().get(i).getRewards() != null
										&& data.getData().get(i).getRewards().size() > 0) {	
									EmVendorRewardsSignalR productdata = data.getData().get(i);
									EmVendorRewards rewards = data.getData().get(i).getRewards()
											.get(0);
									ArrayList<EmVendorAttributes> attributes = data.getData()
											.get(i).getAttributes();
									
									if (data.getData().get(i).getRewardCategoryName()
											.equalsIgnoreCase("sweepstakes")) {

									} else {
										Logger.i(TAG,"Alex during category selection "+data.getData()
												.get(i).getRewards().get(0).getIsInRole());
										if(data.getData().get(i).isAuction())
										{
											
										}
										else if (data.getData()
												.get(i).getRewards().get(0).getIsInRole().equals("true")) {
											// The "All" branch is reached only when the entry's
											// own category is not named "All", so no entry is
											// added twice.
											if(rewardCategories.get(position).equalsIgnoreCase(data.getData().get(i).getRewardCategoryName()))
											{
											items.add(new EmVendorRedeemableEntryItem("", "",
													
													productdata, attributes, null));
											}
											else if(rewardCategories.get(position).equalsIgnoreCase("All"))
											{
												items.add(new EmVendorRedeemableEntryItem("", "",
														
														productdata, attributes, null));
											}
										}

									}
								}
								// This call is inside the loop over data, so the ListView is told
								// to refresh after each parsed entry as items grows.
								adapter.notifyDataSetChanged();
							}										
							}
						});
					}

					

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void spinnerDialog() {

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	/**
	 * Stored as each row's tag; getView still looks up every view and overwrites these fields on
	 * each call.
	 */
	private class MyViewHolder {
		ImageView ivIcon;
		TextView tvTitle, tvDesc, tvpoints;
		Button btn;

	}

	/**
	 * The list passed in goes to ArrayAdapter and rewardsitems, but getCount, getItem and getView
	 * read the outer items field, which is the same list in the only construction shown.
	 */
	public class CKPRaffleEntryAdapter extends ArrayAdapter<EmVendorItem> {

		private Context context;
		MyViewHolder mv;
		private LayoutInflater vi;
		private ArrayList<EmVendorItem> rewardsitems;
		EmVendorEntryAdapter.VenueWidgetHolder widgetHolder = null;

		public CKPRaffleEntryAdapter(Context context,
				ArrayList<EmVendorItem> items) {
			super(context, 0, items);
			this.context = context;
			rewardsitems = items;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public EmVendorItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The cast below assumes every element is an EmVendorRedeemableEntryItem, which holds
			// for all rows this fragment adds.
			EmVendorItem i = items.get(position);
			if (i != null) {

				if (convertView == null)

				{
					convertView = vi.inflate(R.layout.emkit_redeem_item_list,
							null);
					mv = new MyViewHolder();
					convertView.setTag(mv);
				} else {

					mv = (MyViewHolder) convertView.getTag();
				}

				EmVendorRedeemableEntryItem ei = (EmVendorRedeemableEntryItem) i;
				mv.tvTitle = (TextView) convertView
						.findViewById(R.id.name_textView);
				mv.tvpoints = (TextView) convertView
						.findViewById(R.id.price_textView);
				mv.tvDesc = (TextView) convertView
						.findViewById(R.id.desc_textView);
				mv.tvTitle.setText(Html.fromHtml(ei.vendorProduct.getTitle()));
				mv.ivIcon = (ImageView) convertView
						.findViewById(R.id.imageview);
				// Cost at or below zero hides the points text. Zero still gets "0 PTS" set below
				// but stays hidden. Example: 12500 is shown as "12,500 PTS".
				if (ei.vendorProduct.getCostInPoints() <= 0) {
					mv.tvpoints.setVisibility(View.GONE);
				} else {
					mv.tvpoints.setVisibility(View.VISIBLE);
				}
				mv.tvDesc.setText(Html.fromHtml(ei.vendorProduct.getDescription()));
				if (ei.vendorProduct.getCostInPoints() >= 0) {

					DecimalFormat formatter = new DecimalFormat("#,###,###");
					String yourFormattedString = formatter.format(ei.vendorProduct
							.getCostInPoints());
					
					mv.tvpoints.setText(yourFormattedString + " PTS");
				}

				mv.tvTitle
						.setTypeface(EmVendorUtility.AveniNextLTProRegular);
				mv.tvDesc.setTypeface(EmVendorUtility.AveniNextLTProRegular);
				mv.tvpoints
						.setTypeface(EmVendorUtility.AveniNextLTProRegular);
				/*Reward Image */


				String imagepath=null;
				if(imagepath==null)
				if(ei.vendorProduct.getImages()!=null && ei.vendorProduct.getImages().size()>0)
				{
					for(int k=0;k<ei.vendorProduct.getImages().size();k++)
					{
						if(ei.vendorProduct.getImages().get(k).getImageCategoryTitle().equals(getActivity().getResources().getString(R.string.emkit_vendor_reward_listimage_categoryname)))
						{
							imagepath=ei.vendorProduct.getImages().get(k).getSrc();

						}
						if(imagepath==null||imagepath.equals("")){

							if( ei.vendorProduct.getImages().get(k).getImageCategoryTitle().equals("Mobile Image Grid"))
							{
								imagepath=ei.vendorProduct.getImages().get(k).getSrc();
							}
						}
						if((imagepath==null||imagepath.equals(""))&&ei.vendorProduct.getRewards()!=null){
							for(int l=0;l<ei.vendorProduct.getRewards().size();l++){
								if(ei.vendorProduct.getRewards().get(l).getImages().size()>0){
									imagepath=ei.vendorProduct.getRewards().get(l).getImages().get(0).getSrc();
								}
							}

						}

					}
				}
				


				// Without a path the placeholder is loaded; with one, a failed load also falls
				// back to the placeholder.
				if (imagepath == null || imagepath.equals("")) {
					Logger.i("","final image is not there");
					Picasso.with(getActivity())
							.load(R.drawable.emkit_listview_placeholder)
							.error(R.drawable.emkit_listview_placeholder)
							.into(mv.ivIcon);
				} else {
					Logger.i("","final image is"+imagepath);

					Picasso.with(getActivity())
							.load(imagepath)

							.error(R.drawable.emkit_listview_placeholder)
							.into(mv.ivIcon);

				}

			}
			return convertView;
		}


	}

	/**
	 * Registers the fragment for the scans callback named in resources and calls the scans
	 * endpoint with extra arguments 46 and 62. The reply comes through the notifier, not
	 * onPostExecute.
	 */
	public class GetZipLoopScans extends AsyncTask<String, Void, String> {

		private Context context;
		private CardNotifier notify;

		public GetZipLoopScans() {

		}

		public GetZipLoopScans(Context context) {
			this.context = context;
			this.notify = notify;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... arg0) {
			// The return value is always null; results arrive only through the registered
			// notifiers.
			String cardDetails = null;
			Logger.d(TAG, TAG + ":: ");

			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					getActivity());
			ApplicationContext
					.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(getActivity()
					.getApplicationContext());
			ApplicationContext.setNotifier(EmVendorRedeemableFragment.this);
			ApplicationContext
					.setCallbackResponse(getActivity()
							.getResources()
							.getString(
									R.string.emkit_ziploop_getscans_callback));
			ApplicationContext
					.setSignalrExternalNotifier(EmVendorRedeemableFragment.this);
			MiscTests misc = new MiscTests();
			misc.setContext(getActivity());
			misc.callSignalrEndpoint(
					getActivity()
							.getResources()
							.getString(
									R.string.emkit_ziploop_getscans_endpoint),
					getActivity()
							.getResources()
							.getString(
									R.string.emkit_ziploop_getscans_callback),
					TransportType.ServerSentEvents, 46, 62);

			return cardDetails;

		}

		@Override
		protected void onPostExecute(String cardDetails) {

		}
	}
	
	/**
	 * Same request as SignalRAsyncClass, run only while the fragment is attached.
	 */
	public class GetRewards extends AsyncTask<String, Void, String> {

		private Context context;
		private CardNotifier notify;

		public GetRewards() {

		}

		public GetRewards(Context context) {
			this.context = context;
			this.notify = notify;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... arg0) {
			String cardDetails = null;
			Logger.d(TAG, TAG + ":: ");

			// The fragment can be detached before the background step runs, and getActivity then
			// returns null; the whole request is skipped.
			if (getActivity() != null) {
				AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
						getActivity());
				ApplicationContext
						.setTestPlatformContext(testPlatformContext);
				ApplicationContext.setContext(getActivity()
						.getApplicationContext());
				ApplicationContext.setNotifier(EmVendorRedeemableFragment.this);
				ApplicationContext
						.setCallbackResponse(getActivity()
								.getResources()
								.getString(
										R.string.emkit_rewards_all_callback));
				ApplicationContext
						.setSignalrExternalNotifier( EmVendorRedeemableFragment.this);
				MiscTests misc = new MiscTests();
				misc.setContext(getActivity());
				misc.callSignalrEndpoint(
						getActivity()
								.getResources()
								.getString(
										R.string.emkit_rewards_all_endpoint),
						getActivity()
								.getResources()
								.getString(
										R.string.emkit_rewards_all_callback),
						TransportType.ServerSentEvents, null);

			}

			return cardDetails;

		}

		@Override
		protected void onPostExecute(String cardDetails) {

		}
	}

	@Override
	public void rewardsonSuccess(RewardsModel res) {
		if (getActivity() != null) {

		}
	}

	

	@Override
	public void rewardsonError() {
	}

	/**
	 * Passes the inflated layout, so it is only valid after onCreateView has inflated raffleview.
	 */
	private void skigetStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(raffleview, getActivity());
	}

	/**
	 * Spinner rows for the category names. It keeps the passed list, whose index 0 is "All", uses
	 * the position as item id, and reuses a row view when one is given.
	 */
	public class CustomSpinnerAdapter extends BaseAdapter{

		private Context context;
		private List<String> rewardCategories = new ArrayList<String>();

		public CustomSpinnerAdapter(Context context, List<String> rewardCategories)
		{
			this.context = context;
			this.rewardCategories = rewardCategories;
		}

		@Override
		public int getCount() 
		{
			Logger.i("","the rewardCategories size is"+rewardCategories.size());
			return rewardCategories.size();
		}

		@Override
		public Object getItem(int i) 
		{
			return rewardCategories.get(i);
		}

		@Override
		public long getItemId(int i) 
		{
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) 
		{
			if (view == null) 
			{
				LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = mInflater.inflate(R.layout.emkit_redeem_spinner_item_layout, null);
			}
			TextView spinnerItem = (TextView) view.findViewById(R.id.spinnerItem);
			spinnerItem.setTypeface(EmVendorUtility.AveniNextLTProRegular);
			spinnerItem.setText(rewardCategories.get(i));
			return view;
		}

	}

	/**
	 * Registers this fragment and calls the rewards endpoint in the background; the reply comes
	 * through onReceivedSignalResponse, so onPostExecute has nothing to do.
	 */
	public class SignalRAsyncClass extends AsyncTask<String, Void, String> {

		private Context context;
		private CardNotifier notify;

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
		protected String doInBackground(String... arg0) {
			String cardDetails = null;
			Logger.d(TAG, TAG + ":: ");

			// Returns at once if the fragment was detached before the task ran.
			if (getActivity() == null) {
				return cardDetails;
			}
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					getActivity());

			ApplicationContext
					.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(getActivity()
					.getApplicationContext());
			ApplicationContext.setNotifier(EmVendorRedeemableFragment.this);
			ApplicationContext
					.setCallbackResponse(getActivity()
							.getResources()
							.getString(
									R.string.emkit_rewards_all_callback));
			ApplicationContext
					.setSignalrExternalNotifier( EmVendorRedeemableFragment.this);
			MiscTests misc = new MiscTests();
			misc.setContext(getActivity());
			misc.callSignalrEndpoint(
					getActivity()
							.getResources()
							.getString(
									R.string.emkit_rewards_all_endpoint),
					getActivity()
							.getResources()
							.getString(
									R.string.emkit_rewards_all_callback),
					TransportType.ServerSentEvents, null);

			return cardDetails;

		}

		@Override
		protected void onPostExecute(String cardDetails) {

		}
	}


	/**
	 * Shows a popup with the result of a bid or redeem request, only while attached.
	 */
	@Override
	public void onBidNowSuccess(BidNowResData res) {
		Logger.i(TAG, "onBidNowSuccess()");
		Logger.d(TAG, "Name: " + res.getSeatName());
		if (getActivity() != null) {

			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			// This gives the negative screen width. Example: 1080 − 2160 = −1080, passed with −250
			// as the popup's numeric arguments.
			width = width - (width * 2);
			int y = size.y;
			EmVendorUtility utils = new EmVendorUtility();
			
			Boolean result=res.isSuccess();			
			Logger.d(TAG, "result: "
					+ res.isSuccess());
			getActivity()
					.getSharedPreferences(
							"emkit_info",
							Context.MODE_PRIVATE);

			// The Boolean is unboxed here. Success shows the configured popup text; failure shows
			// the server's failure message.
			if (result) {
			
				utils.showPopupView(
						achor,
						getActivity(),
						getResources().getString(
								R.string.emkit_redeem_popup), width, -250);
			} else {
				String failureMessage=res.getFailureMessage(); 
				utils.showPopupView(achor, getActivity(),
						failureMessage, width, -250);
			}
		}
	}

	@Override
	public void onBidNowError() {
		Logger.d(TAG, "onBidNowError() ");

	}

	@Override
	public void onError(String error) {
	}

	/**
	 * The responsestr argument is not read. The user comes from the stored external login
	 * response. If that is empty, tempHolder keeps its earlier value, which may be null, and the
	 * placeholder avatar is used.
	 */
	@Override
	public void onLogInAppSuccess(String responsestr) {
		if (getActivity() != null) {
			String logInResExternal = EmkitInstance.getSKIDATAInstance(this.getActivity()).getStoreDetailsExternal().getLogInResExternal(this.getActivity());
			if (logInResExternal != null && logInResExternal.length() > 0) {
				Gson gson = new Gson();
				tempHolder = gson.fromJson(logInResExternal, UserData.class);
			}
			ImageView iView = (ImageView) raffleview.findViewById(R.id.mbr_img1);

			// GIF avatars get the placeholder. The timestamp query makes each load a new URL, so
			// Picasso's cache does not return an older avatar.
			if (tempHolder != null && tempHolder.getAvatar() != null && tempHolder.getAvatar().length() > 0 &&
					!tempHolder.getAvatar().contains("gif")) {
				Picasso.with(getActivity())
				.load(getResources().getString(
						R.string.emkit_vendor_image_base_url)
						+ tempHolder.getAvatar() + "?timestamp="
						+ System.currentTimeMillis())
				.transform(new CircleTransform()).into(iView);
			} else {
				Picasso.with(getActivity())
				.load(R.drawable.emkit_skidata_placeholder).transform(
						new CircleTransform()).into(iView);
			}

			if (tempHolder != null) {
				if (tempHolder.getCurrentPoints() != null) {
					TextView mbr_lyt_pts = (TextView) raffleview
							.findViewById(R.id.mbr_lyt_pts1);
					TextView mbr_typ = (TextView) raffleview
							.findViewById(R.id.mbr_typ1);
					TextView mbr_name = (TextView) raffleview
							.findViewById(R.id.mbr_name1);
					mbr_typ.setTypeface(EmVendorUtility.MontserratBd);
					mbr_name.setTypeface(EmVendorUtility.MontserratBd);
					mbr_lyt_pts.setTypeface(EmVendorUtility.MontserratRg);
					List<UserData_Roles> Roles = tempHolder.getRoles();
					TextView mbr_acc = (TextView) raffleview.findViewById(R.id.mbr_acc);
					mbr_acc.setTypeface(EmVendorUtility.MontserratBd);
					TextView mbr_acc_id = (TextView) raffleview.findViewById(R.id.mbr_acc_id);
					mbr_acc_id.setTypeface(EmVendorUtility.MontserratBd);
					// Collects the role IDs in the configured role group; the highest of them
					// picks the label below.
					ArrayList<Integer> arrayList = new ArrayList<Integer>();
					for(int i = 0; i < Roles.size(); i++){
						UserData_Roles userroles = Roles.get(i);
						// The role group ID is stored as a resource string, and a non-numeric
						// value throws NumberFormatException.
						if(userroles.getRoleGroupID()==Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_rolegroupid))){
							arrayList.add(userroles.getRoleID());
						}
					}

					mbr_name.setText(tempHolder.getDisplayName().toUpperCase());
					mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining()+" TOTAL POINTS");
					if(arrayList != null && arrayList.size()!=0){
						// Label rule: a role with the season-ticket ID and matching name sets the
						// short label and stops the loop, so it overrides an earlier label.
						// Otherwise the role whose ID equals the group maximum is shown in upper
						// case. Example: group IDs [3, 7] with no season-ticket role show role 7's
						// name.
						Integer typeName = Collections.max(arrayList);
						for(int i = 0; i < Roles.size(); i++){
							UserData_Roles    userroles = Roles.get(i);
							if(userroles.getRoleID()==Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))){
								
							}
							if(userroles.getRoleID()==Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))){
								if(userroles.getName().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_vendor_seasonticketholder))){
									mbr_typ.setText(getActivity().getResources().getString(R.string.emkit_vendor_stm));
									break;
								}
							}				

							if(userroles.getRoleID() == typeName){
								mbr_typ.setText(""+userroles.getName().toUpperCase());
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

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Needs the static context and notify from onCreateView. It reads the saved username and
	 * password, either of which is null if never stored, and registers notify as the login
	 * notifier before calling Login, so a successful login can update this fragment's member bar.
	 */
	public static void callLoginApi() {
		SkiData skiData = EmkitInstance.getSKIDATAInstance(context);
		skiData.setLogInAppNotifier(notify);
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
		String uname = pref.getString("uname", null);
		String pwd = pref.getString("pwd", null);
		skiData.Login(uname, pwd);

	}
	

}
