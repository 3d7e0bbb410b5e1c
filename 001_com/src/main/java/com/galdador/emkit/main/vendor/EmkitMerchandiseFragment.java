/*
 * Shows the products of one reward category as a scrolling list, filtered by an optional pickup
 * location and a tag, and marks how many of each product sit in the user's open in-app order.
 * Product JSON comes from the fragment arguments, kept in the static DataResponse, or from a
 * SignalR endpoint call whose reply reaches onReceivedSignalResponse. Each parse clears and
 * refills the shared items and catagoryTags lists and installs a new RecyclerAdapter, and tag
 * choices re-filter through the three-argument populatingData. callingOrderDetail runs on start
 * and on the first resume, looks up the user's cart id and requests the order.
 * InappAddOrderDetailsSuccess keeps that order in inappOrderCreated for the header badge and the
 * per-row quantity badges, then reloads the list so rows re-bind.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PickUpLocationNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderItems;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * Fragment listing merchandise vendor products.
 */
public class EmkitMerchandiseFragment extends Fragment implements SignalRNotifier,SignalrExternalNotifier,PickUpLocationNotifier,EmvendorInAppOrderDetailsNotifier {
	/**
	 * Gate for onResume: 0 lets the next resume refresh the order and schedule the delayed check,
	 * onResume sets it to 1, and a row tap puts it back to 0. Being static, its value is shared by
	 * every instance and outlives this one.
	 */
	public static int merchonResCall=0;
	/**
	 * Last order parsed from the order-detail response, or null once callingOrderDetail finds no
	 * cart id. The adapter reads its lines to count quantities, and the checkout and cart handlers
	 * read its order id.
	 */
	EmvendorInappOrderCreated inappOrderCreated;
	String TAG=EmkitMerchandiseFragment.class.getSimpleName();
	/**
	 * Last parsed product payload; every parse overwrites it.
	 */
	Data data;
	/**
	 * Reward category id taken from the arguments as a string; both populatingData overloads run
	 * Integer.parseInt on it, so it must hold a decimal integer when they run.
	 */
	String foodId;private RecyclerView recyclerView;
	private RecyclerAdapter adapter;
	View merchandise_location_view;
	TextView nodata_item;
	RelativeLayout category_layout;
	LinearLayout bottom_layout;
	ListView merchandise_location_listview;
	private ArrayList<String> stringArrayList;
	/**
	 * Binds each product to a row with its title, description, price, list image and cart quantity
	 * badge; a row tap opens the add-to-cart dialog.
	 */
	public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder>{
		private Activity activity;
		ArrayList<EmVendorItem> items;

		/**
		 * Stores the list reference it is given. The fragment passes its own items list, so later
		 * clears and refills of that list change what this adapter reads.
		 */
		public RecyclerAdapter(Activity activity, ArrayList<EmVendorItem> items)    {
			this.items=items;
			this.activity=activity;
			Logger.i(TAG, "the total data in adapter :::" );
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.emvendor_merchandise_list_item, viewGroup, false);
			ViewHolder viewHolder = new ViewHolder(view);
			Logger.i(TAG, "the total data in adapter 1:::" );
			return viewHolder;
		}
		@Override   
		public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
			// Fonts are set on every bind because rows are recycled from other positions.
			viewHolder.name_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
			viewHolder.desc_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
			viewHolder.price_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
			Logger.i(TAG, "the total data in adapter 2:::" );
			EmVendorItem i = items.get(position);
			// Every item this fragment adds is an EmVendorRedeemableEntryItem, which the cast
			// depends on; any other item type would throw ClassCastException here.
			EmVendorRedeemableEntryItem ei = (EmVendorRedeemableEntryItem)i; 
			viewHolder.name_textView.setText(Html.fromHtml(ei.vendorProduct.getTitle()));
			/**
			 * To show discription from Html
			 * */
			viewHolder.desc_textView.setText(Html.fromHtml(ei.vendorProduct.getDescription()));
			// Only the first reward's buy-now cost is shown. When it is null or empty, setText is
			// skipped and the row keeps whatever price text it already had.
			if(ei.vendorProduct.getRewards().get(0).getBuyNowCost()!=null&&!ei.vendorProduct.getRewards().get(0).getBuyNowCost().equals("")){
				// Locale.US forces a dot as the decimal separator. For example, a cost of "12.5"
				// becomes "12.50" and displays as "$12.50 " followed by the money unit string.
				String installmentPrice=String.format(Locale.US, "%.2f", Double.parseDouble(ei.vendorProduct.getRewards().get(0).getBuyNowCost()));
				viewHolder.price_textView.setText("$"+installmentPrice+" "+getResources().getString(R.string.emvendor_mycart_money_unit));
			}
			String imgURL = null;

			// imgURL is always null at this point, so only the image list checks matter. No break
			// follows a match, so with several images in the list-image category the last one
			// wins.
			if(imgURL==null&&ei.vendorProduct.getImages()!=null&&ei.vendorProduct.getImages().size()>0){
				for(int k=0;k<ei.vendorProduct.getImages().size();k++){
					if(ei.vendorProduct.getImages().get(k).getImageCategoryTitle().equals(getActivity().getResources().getString(R.string.emkit_vendor_reward_listimage_categoryname))){
						imgURL = ei.vendorProduct.getImages().get(k).getSrc();
					}
				}
			}
			// A non-empty URL is loaded by Picasso with the placeholder as fallback on error;
			// otherwise the placeholder drawable is loaded directly, which also replaces any image
			// left in a recycled row.
			if(imgURL!=null&&!imgURL.equals("")){
				Picasso.with(getActivity())
				.load(imgURL)
				.error(R.drawable.emkit_listview_placeholder)
				.into(viewHolder.imageview);
			} else {
				Picasso.with(getActivity())
				.load(R.drawable.emkit_listview_placeholder)
				.error(R.drawable.emkit_listview_placeholder)
				.into(viewHolder.imageview);
			}
			// The fragment-wide cartItems map is emptied on every bind, so it tallies only the
			// product of the row being bound.
			if(cartItems!=null){
			cartItems.clear();
			}
			// Adds up the order lines whose reward id, parsed from a string, matches any reward of
			// this product. For example, lines for rewards 11 (qty 2) and 12 (qty 3) of product 5:
			// the first puts 5→2, the second finds key 5 and stores 2+3, giving 5→5.
			if(inappOrderCreated!=null&&inappOrderCreated.getItems()!=null&&inappOrderCreated.getItems().size()>0){
				for(int k=0;k<inappOrderCreated.getItems().size();k++){
					for(int j=0;j<ei.vendorProduct.getRewards().size();j++){
						if(ei.vendorProduct.getRewards().get(j).getRewardID()==Integer.parseInt(inappOrderCreated.getItems().get(k).getRewardID())){
							// After the clear above, the map can only hold this product's key, so
							// the merge branch always finds that key and adds to it.
							if(cartItems!=null&&cartItems.size()>0){
								for (Map.Entry<Integer, Integer> entry : cartItems.entrySet()) {
						
								if(entry.getKey().equals(ei.vendorProduct.getLoyaltyProductID())){
								  int toatl=Integer.parseInt(inappOrderCreated.getItems().get(k).getQuantity())+entry.getValue();
								  cartItems.put(ei.vendorProduct.getLoyaltyProductID(), toatl);
									}
								}
							} else {
								// The first matching line starts the tally with its parsed
								// quantity.
								cartItems.put(ei.vendorProduct.getLoyaltyProductID(), Integer.parseInt(inappOrderCreated.getItems().get(k).getQuantity()));
						
							}
						}
					}
				}
			}
			// The badge is hidden first so a recycled row does not keep another product's count.
			// It is shown again only when a tally exists for this product.
			viewHolder.merchandise_cart_layout.setVisibility(View.GONE);
			if(cartItems!=null&&cartItems.size()>0){
				for (Map.Entry<Integer, Integer> entry : cartItems.entrySet()) {
				for(int j=0;j<ei.vendorProduct.getRewards().size();j++){
					if((ei.vendorProduct.getLoyaltyProductID()==entry.getKey())){
						viewHolder.merchandise_cart_layout.setVisibility(View.VISIBLE);
						viewHolder.merchandise_cart_number_textView.setText(""+String.valueOf(entry.getValue()));
					}
				}
				}
			}
		

			// The tap resets merchonResCall so the next onResume refreshes the order. The dialog
			// gets the full item list plus this position, the location name, the "Merchandise"
			// source and banner type 0.
			viewHolder.merchandise_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					merchonResCall=0;
					EmVendorCartProcessDialog cartDialog=new EmVendorCartProcessDialog(getActivity());
					cartDialog.setBannerType(0);
					cartDialog.setPosition(position);
					cartDialog.setFrom("Merchandise");
					cartDialog.setLocation(locationName);
					cartDialog.setItems(items);
					cartDialog.showDialog(); 
				}
			});

		}
		@Override
		public int getItemCount() { 
			return items != null ? items.size() : 0;
		}
		/**
		 * Holds the row's views, found once when the row is inflated and reused on each bind.
		 */
		protected class ViewHolder extends RecyclerView.ViewHolder
		{
			private TextView name_textView, desc_textView,price_textView;
			private ImageView imageview;
			private LinearLayout merchandise_layout;
			private TextView merchandise_cart_number_textView;
			private RelativeLayout merchandise_cart_layout;
			public ViewHolder(View v)
			{
				super(v);
				name_textView = (TextView)v.findViewById(R.id.name_textView);
				desc_textView=(TextView)v.findViewById(R.id.desc_textView);
				price_textView=(TextView)v.findViewById(R.id.price_textView);
				imageview=(ImageView)v.findViewById(R.id.imageview);
				merchandise_layout=(LinearLayout)v.findViewById(R.id.merchandise_layout);
				merchandise_cart_number_textView=(TextView)v.findViewById(R.id.merchandise_cart_number_textView);
				merchandise_cart_layout=(RelativeLayout)v.findViewById(R.id.merchandise_cart_layout);
			}
		}
	}
	
	
	private Spinner category_spinner;
	/**
	 * The single list the RecyclerAdapter displays. Every parse clears and refills it in place
	 * instead of replacing it.
	 */
	ArrayList<EmVendorItem> items=new ArrayList<EmVendorItem>();
	/**
	 * Tag names for the category chooser. A parse fills it, removes duplicates and appends "All";
	 * the three-argument filter leaves it unchanged.
	 */
	ArrayList<String> catagoryTags=new ArrayList<String>();
	/**
	 * Only written to the log in the spinner listener.
	 */
	int Spinnervalue=0;



	/**
	 * Finds and styles the views, wires the header and button handlers, then loads products. The
	 * view lookups must come before the load, because populatingData writes to the recycler,
	 * spinner, category list and no-data text.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.emvendor_merchandise_fragment, container, false);
		nodata_item=(TextView)v.findViewById(R.id.nodata_item);
		nodata_item.setTypeface(EmVendorUtility.UniversLTStdCn);
		category_spinner=(Spinner)v.findViewById(R.id.category_spinner);
		// The spinner stays hidden; categories are picked through the toggled category list
		// instead.
		category_spinner.setVisibility(View.GONE);
		recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		cartCount_textview=(TextView)v.findViewById(R.id.cartCount_textview);
		cartCount_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		cartCount_textview.setVisibility(View.GONE);

		// items is created with the fragment and never set to null, so this clear always runs. A
		// recreated view therefore starts from empty lists instead of adding to the previous ones.
		if(items!=null){
			items.clear();
			catagoryTags.clear();
			locationList.clear();
		}
		title_textview=(TextView)v.findViewById(R.id.title_textview);
		all_textview=(TextView)v.findViewById(R.id.all_textview);

		done_textview=(TextView)v.findViewById(R.id.done_textview);


		order_button=(Button)v.findViewById(R.id.order_button);
		checkout_button=(Button)v.findViewById(R.id.checkout_button);
		merchandise_pickup_location_textview=(TextView)v.findViewById(R.id.merchandise_pickup_location_textview);
		merchandise_location_view=(View)v.findViewById(R.id.merchandise_location_view);
		merchandise_location_listview=(ListView)v.findViewById(R.id.merchandise_location_listview);
		bottom_layout=(LinearLayout)v.findViewById(R.id.bottom_layout);
		cart_imageview=(ImageView)v.findViewById(R.id.cart_imageview);

		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		all_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		done_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

		order_button.setTypeface(EmVendorUtility.UniversLTStdCn);
		checkout_button.setTypeface(EmVendorUtility.UniversLTStdCn);
		merchandise_pickup_location_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		category_listview=(ListView)v.findViewById(R.id.category_listview);
		category_listview.setVisibility(View.GONE);
		category_layout=(RelativeLayout)v.findViewById(R.id.category_layout);
		category_layout.setVisibility(View.VISIBLE);
		// Toggles between the category list and the products with the bottom bar. The click
		// already arrives on the UI thread, so runOnUiThread runs the Runnable at once.
		category_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(category_listview.getVisibility()==View.VISIBLE){
							category_listview.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							bottom_layout.setVisibility(View.VISIBLE);
						} else {
							category_listview.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
							bottom_layout.setVisibility(View.GONE);
						}

					}
				});
			}
		});
		// Done closes the whole host activity, not just this fragment.
		done_textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
				
			}
		});

		// Arguments may carry the category id, a ready product payload and a location. Writing the
		// payload into static DataResponse shares it with later reloads. With no payload, or no
		// arguments at all, products are fetched over SignalR.
		if(getArguments()!=null){
			foodId=getArguments().getString("foodId");
			DataResponse=getArguments().getString("DataResponse");
			locationName=getArguments().getString("locationName");
			if(locationName!=null){
				// Trimmed so surrounding spaces do not break the exact equals() match against
				// definition titles in populatingData.
				locationName=locationName.trim();
			}
			if(DataResponse!=null&&DataResponse.length()>0){
				populatingData(DataResponse, locationName);

			} else{

				// The progress dialog shown here is hidden again by signalResponse or
				// onReceivedSignalResponse.
				EmkitProximityService.showProgressDlg();
				SignalRAsyncClass signalR=new SignalRAsyncClass(getActivity());
				signalR.execute();
			} 
		}else{
			EmkitProximityService.showProgressDlg();
			SignalRAsyncClass signalR=new SignalRAsyncClass(getActivity());
			signalR.execute();
		}
		// Logs the tap, then replaces the tab content with the orders fragment on the back stack.
		// commitAllowingStateLoss lets the commit go through even after state is saved, at the
		// risk of losing it on restore.
		order_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EmVendorUtility util=new EmVendorUtility();
				util.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_merch), order_button.getText().toString());
				fragmentManager = getActivity().getSupportFragmentManager();


				fragmentTransaction = fragmentManager.beginTransaction();
				EmkitMyOrdersFragment fr=new EmkitMyOrdersFragment();
				fragmentTransaction.replace(R.id.acctabContent, fr);
				fragmentTransaction.addToBackStack(null).commitAllowingStateLoss(); 
			}
		});
		// Adds the cart fragment on top instead of replacing this one. The badge is visible only
		// while inappOrderCreated holds an order with lines, so the order id is read only when an
		// order exists; otherwise an empty cart id is passed.
		checkout_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentManager = getActivity().getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				EmvendorMycartFragment fr=new EmvendorMycartFragment();
				Bundle bundle=new Bundle();
				bundle.putString("locationName", locationName);
				bundle.putString("cartId", cartCount_textview.getVisibility()==View.VISIBLE ? inappOrderCreated.getOrderID() : "");
				bundle.putString("from", "Merchandise");
				fr.setArguments(bundle);
				fragmentTransaction.add(R.id.acctabContent, fr);
				fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
			}
		});

		// Logs under the food category labels and replaces the content with the cart fragment. The
		// cart id follows the same badge rule as checkout.
		cart_imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EmVendorUtility util=new EmVendorUtility();
				util.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_food),getResources().getString( R.string.emkit_log_cat_cart));
				if(cartCount_textview.getVisibility()==View.VISIBLE){
					fragmentManager = getActivity().getSupportFragmentManager();
					fragmentTransaction = fragmentManager.beginTransaction();
					EmvendorMycartFragment fr=new EmvendorMycartFragment();
					Bundle bundle=new Bundle();
					bundle.putString("locationName", locationName);
					bundle.putString("cartId", inappOrderCreated.getOrderID());
					bundle.putString("from", "Merchandise");
					fr.setArguments(bundle);
					fragmentTransaction.replace(R.id.acctabContent, fr);
					fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
				} else {
					fragmentManager = getActivity().getSupportFragmentManager();


					fragmentTransaction = fragmentManager.beginTransaction();
					EmvendorMycartFragment fr=new EmvendorMycartFragment();
					Bundle bundle=new Bundle();
					bundle.putString("locationName", locationName);
					bundle.putString("cartId", "");
					bundle.putString("from", "Merchandise");
					fr.setArguments(bundle);
					fragmentTransaction.replace(R.id.acctabContent, fr);
					fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
				}
			}
		});
		return v;
	} 

	/**
	 * Refreshes the order on every start. On a first display onResume also calls
	 * callingOrderDetail when merchonResCall is 0, so the order can be requested twice.
	 */
	@Override
	public void onStart() {
		Logger.i(TAG, "ON ATTACH::onStart");
		callingOrderDetail();
		super.onStart();
	}
	private void showAleartDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		String msg=getResources().getString(R.string.emvendor_cart_error_msg);
		alertDialog.setTitle("");
		alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.setMessage(msg);
		AlertDialog alertDialog1 = alertDialog.create();
		alertDialog1.show();
	}
	/**
	 * ListView adapter over the tag names. It holds the fragment's own catagoryTags list, so
	 * in-place changes appear after notifyDataSetChanged.
	 */
	public class CategoryAdapter extends BaseAdapter{
		ArrayList<String> catagoryTags;
		private Context context;


		public CategoryAdapter(Context context,ArrayList<String> catagoryTags) {
			this.catagoryTags=catagoryTags;
			this.context=context;
			Logger.i(TAG, "the total data in adapter :::"+catagoryTags.size());
		}

		@Override
		public int getCount() {

			return catagoryTags.size();
		}

		@Override
		public Object getItem(int arg0) {

			return catagoryTags.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {	
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Reuses convertView when the ListView offers one and inflates a row only otherwise.
			Logger.i(TAG, "the total data in adapter convertview:::"+catagoryTags.get(position));
			/*
			 *Using Reusable view of ListView 
			 * */
			if(convertView==null){
				//Inflating category list item layout
				LayoutInflater  mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.emvendor_merch_categories_list_item, null);
			}
			/*instantiating layout items*/
			TextView categories_title_textview=(TextView)convertView.findViewById(R.id.categories_title_textview);
			categories_title_textview.setText(catagoryTags.get(position));
			categories_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
			/*return converted view to user for displayng*/
			return convertView;
		}

	}
	ArrayAdapter<String> categoryAdapter;
	CategoryAdapter categoryListAdapter;
	String locationName;
	ListView category_listview;
	TextView title_textview,done_textview,all_textview, cartCount_textview;
	ImageView cart_imageview;
	TextView merchandise_pickup_location_textview;
	Button order_button,checkout_button;
	/**
	 * Only logs the raw reply and hides the progress dialog; it does not parse the reply.
	 */
	@Override
	public void signalResponse(String response) {
		Logger.i(TAG, "onReceivedSignalResponse"+response);
		EmkitProximityService.hideProgressDlg();
	}
	@Override
	public void onReceivedSignalResponse(final String response) {
		Logger.i(TAG, "onReceivedSignalResponse"+response);
		EmkitProximityService.hideProgressDlg();
		MiscTests.connection.disconnect();
				
		final Activity activity=getActivity();
		// A detached fragment has no activity, so nothing is done. The check is repeated inside
		// the Runnable because it may run after detachment.
		if(activity==null){
			return;
		}
		// Parsing, list building and the view changes all run on the UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(getActivity()==null){
					return;
				}
		Gson gson=new Gson();
		// The list is rebuilt from scratch: items and tags are cleared before the category scan.
		data=gson.fromJson(response, Data.class);
		ArrayList<EmVendorAttributes> attributes=new ArrayList<EmVendorAttributes>();
		items.clear();
		catagoryTags.clear();
		if(data!=null&&data.getData()!=null&&data.getData().size()>0){
			Logger.i(TAG, "the total data is:::"+ data.getData().size());
			for(int i=0;i<data.getData().size();i++){
				Logger.i(TAG, "the total data is:::"+ data.getData().size());
				// The data list is sorted by the ordinal comparator before index i is read.
				// Collections.sort is stable, so sorting again on later passes leaves the order
				// unchanged and i walks the sorted list.
				Collections.sort(data.getData(), EmVendorRewardsSignalR.ordinalComparator);
				if(data.getData().get(i).getRewards()!=null&&data.getData().get(i).getRewards().size()>0){
					Logger.i(TAG, "the total data getRewardCategoryName is:::"+ data.getData().get(i).getRewardCategoryName());


					// Only entries whose category id equals the merchandise id resource, parsed as
					// an integer, become rows.
					if(data.getData().get(i).getRewardCategoryID()==Integer.parseInt(getResources().getString(R.string.emkit_vendor_merchandise_catid ))){
						Logger.i(TAG, "the total data mechandise is:::"+ data.getData().get(i).getRewards().size());
						if(data.getData().get(i).getTags()!=null&&data.getData().get(i).getTags().size()>0){

							for(int j=0;j<data.getData().get(i).getTags().size();j++){
								Logger.i(TAG, "the catagoryTags are "+data.getData().get(i).getTags().get(j).getTagTypeName());
								catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());
							}
						}
						if(data.getData().get(i).getAttributes()!=null&&data.getData().get(i).getAttributes().size()>0){
							for(int k=0;k<data.getData().get(i).getAttributes().size();k++){
								if(data.getData().get(i).getAttributes().get(k).getDefinitions()!=null&&data.getData().get(i).getAttributes().get(k).getDefinitions().size()>0){
									// Only attributes titled exactly "Pickup_Location" add names.
									// Their definition titles are appended to locationList,
									// duplicates included; this method never clears that list.
									if(data.getData().get(i).getAttributes().get(k).getTitle().equals("Pickup_Location")){
										for(int m=0;m<data.getData().get(i).getAttributes().get(k).getDefinitions().size();m++){
											Logger.i(TAG, "the locations are:"+data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getLoyaltyProductAttributeID());
											locationList.add(data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getTitle());

										}
									}
								}
							}

						}

						// One row per matching category entry, with the entry and its attributes
						// attached.
						items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
					}
				}
			}

			Logger.i(TAG, "jordan is checking4");
			// With products, a fresh adapter is installed; the nested runOnUiThread runs at once
			// because this code is already on the UI thread. With none, the recycler is hidden.
			if(items!=null&&items.size()>0){
				Logger.i(TAG, "the total data adapter is:::" );
				adapter=new RecyclerAdapter(getActivity(), items);
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						recyclerView.setAdapter(adapter);

					}
				});
			}else {recyclerView.setVisibility(View.GONE);}

			// A HashSet removes duplicate tags but loses their order, and unlike populatingData
			// this path does not sort them afterward.
			HashSet<String> hashSet = new HashSet<String>();
			hashSet.addAll(catagoryTags);
			catagoryTags.clear();
			catagoryTags.addAll(hashSet); 


			if(catagoryTags!=null&&catagoryTags.size()>0){
				// "All" is appended last. The list held at least one tag before the append, so it
				// now has two or more and get(1) is in range.
				catagoryTags.add(catagoryTags.size(),"All");
				Logger.i(TAG, "the catagoryTags are is present"+catagoryTags.get(1));
				categoryAdapter=new ArrayAdapter<String>(getActivity(), R.layout.emvendor_spinner_list_item,R.id.title_textview,catagoryTags);
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						category_spinner.setAdapter(categoryAdapter);
						categoryListAdapter=new CategoryAdapter(getActivity(), catagoryTags);
						category_listview.setAdapter(categoryListAdapter);
						category_listview.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View view, int position, long arg3) {
								category_listview.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								bottom_layout.setVisibility(View.VISIBLE);
								all_textview.setText(catagoryTags.get(position));
								// A tag tap closes the list, shows the products and bottom bar,
								// puts the tag in the header and re-filters by location and tag.
								populatingData(response,locationName,catagoryTags.get(position));
							}
						});
						category_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								populatingData(response,catagoryTags.get(position));
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {


							}
						});
					}
				});
			}

		}
				// Refreshes whichever adapters exist after the rebuild.
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if(categoryListAdapter!=null){
					categoryListAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * ListView adapter over pickup location names, reusing convertView the same way
	 * CategoryAdapter does.
	 */
	public class PickUpLocationAdapter extends BaseAdapter{
		ArrayList<String> locationList;
		private Context context;


		public PickUpLocationAdapter(Context context,ArrayList<String> locationList) {
			this.locationList=locationList;
			this.context=context;
			Logger.i(TAG, "the total data in adapter :::");
		}

		@Override
		public int getCount() {

			return locationList.size();
		}

		@Override
		public Object getItem(int arg0) {

			return locationList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {	
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Logger.i(TAG, "the total data in adapter convertview:::");
			/*
			 *Using Reusable view of ListView 
			 * */
			if(convertView==null){
				//Inflating pickup location list item layout
				LayoutInflater  mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.emvendor_pickup_list_items, null);
			}
			/*instantiating layout items*/
			TextView foodlist_title_textview=(TextView)convertView.findViewById(R.id.foodlist_title_textview);
			foodlist_title_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
			foodlist_title_textview.setText(locationList.get(position));
			/*return converted view to user for displayng*/
			return convertView;	
		}
	}
	/**
	 * Pickup location names gathered from SignalR replies. Only onCreateView clears it.
	 */
	ArrayList<String> locationList=new ArrayList<String>();
	/**
	 * Fetches products over SignalR off the main thread. It registers this fragment as both
	 * notifier and external notifier on the static ApplicationContext, sets the callback name from
	 * resources and calls the endpoint over ServerSentEvents. The result comes back through the
	 * notifier callbacks, not through onPostExecute.
	 */
	public class SignalRAsyncClass extends AsyncTask<String, Void, String> {

		private Context context;
		 private CardNotifier notify;
		public SignalRAsyncClass() {

		}
		/**
		 * Only context is used from the constructor; doInBackground reads the activity through
		 * getActivity() instead.
		 */
		public SignalRAsyncClass(Context context) {
			this.context = context;
		  this.notify = notify;

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// getActivity() is dereferenced on the background thread, so the fragment must stay
			// attached until this method returns.
			AndroidTestPlatformContext testContext = new AndroidTestPlatformContext(getActivity());
			ApplicationContext.setTestPlatformContext(testContext);
			ApplicationContext.setContext(getActivity().getApplicationContext());
			ApplicationContext.setNotifier(EmkitMerchandiseFragment.this);
			ApplicationContext.setCallbackResponse((getActivity().getResources().getString(R.string.emkit_rewards_all_callback)));
			ApplicationContext.setSignalrExternalNotifier(EmkitMerchandiseFragment.this);
			MiscTests misc=new MiscTests();
			misc.setContext(getActivity());
			misc.callSignalrEndpoint(getActivity().getResources().getString(R.string.emkit_rewards_all_endpoint), getActivity().getResources().getString(R.string.emkit_rewards_all_callback), TransportType.ServerSentEvents, null);
			return null;
		}
		@Override
		protected void onPostExecute(String cardDetails) {

		}

	}
	/**
	 * Runs only while merchonResCall is 0. It refreshes the order, blocks repeats until a row tap
	 * resets the gate, and after 10,000 ms refreshes again if the cart dialog raised its static
	 * cartOrderFlag. The flag is set back to 0 so each order triggers one refresh.
	 */
	@Override
	public void onResume() {
		if(merchonResCall==0){
			callingOrderDetail();
		Logger.i(TAG, "MerchFragment onResume");
		merchonResCall=1;
		// The Handler is created on the main thread, so the delayed Runnable runs there too. Any
		// exception it throws, for example after detachment, is caught and printed.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try{
					if(EmVendorCartProcessDialog.cartOrderFlag==1){
						EmVendorCartProcessDialog.cartOrderFlag=0;
						callingOrderDetail();
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		},10000);
		}
		super.onResume();
	}
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Static product payload, so it is shared by every instance and reused by the reload paths
	 * after order callbacks. It is set only from the arguments.
	 */
	static String DataResponse;
	/**
	 * Builds rows and tags for the foodId category. With a location, an entry is added once for
	 * each attribute definition whose title equals the location, along with its tags. Without one,
	 * every entry in the category is added. Tags are then deduplicated, given "All" and sorted,
	 * and the tag handlers are wired to the three-argument overload.
	 */
	private void populatingData(String response, String locationName) {
		// Does nothing while detached, since the adapters and resources below need the activity.
		if(getActivity()!=null){ 
		Gson gson=new Gson();
		data=gson.fromJson(response, Data.class);
		ArrayList<EmVendorAttributes> attributes=new ArrayList<EmVendorAttributes>();
		items.clear();
		catagoryTags.clear();
		if(data!=null&&data.getData()!=null&&data.getData().size()>0){
			Logger.i(TAG, "the total data is:::"+ data.getData().size());
			for(int i=0;i<data.getData().size();i++){
				Collections.sort(data.getData(), EmVendorRewardsSignalR.ordinalComparator);
				Logger.i(TAG, "the total data is:::"+ data.getData().size());
				if(data.getData().get(i).getRewards()!=null&&data.getData().get(i).getRewards().size()>0){
					Logger.i(TAG, "the total data getRewardCategoryName is:::"+ data.getData().get(i).getRewardCategoryName());
					if(data.getData().get(i).getRewardCategoryID()==Integer.parseInt(foodId)){
						Logger.i(TAG, "the total data mechandise is:::"+ data.getData().get(i).getRewards().size());
						// A null or empty location means no location filter.
						if(locationName!=null&&locationName.length()>0){
							if(data.getData().get(i).getAttributes()!=null&&data.getData().get(i).getAttributes().size()>0){
								for(int k=0;k<data.getData().get(i).getAttributes().size();k++){
									if(data.getData().get(i).getAttributes().get(k).getDefinitions()!=null&&data.getData().get(i).getAttributes().get(k).getDefinitions().size()>0){
										for(int m=0;m<data.getData().get(i).getAttributes().get(k).getDefinitions().size();m++){
											// A product whose location appears in two definitions
											// passes twice and is added twice, with its tags added
											// twice before deduplication.
											if(data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getTitle().equals(locationName)){
												if(data.getData().get(i).getTags()!=null&&data.getData().get(i).getTags().size()>0){

													for(int j=0;j<data.getData().get(i).getTags().size();j++){
														Logger.i(TAG, "the catagoryTags are "+data.getData().get(i).getTags().get(j).getTagTypeName());
														catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());
													}
												}
												items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
											}
										}

									}
								}

							}
						}else{
							if(data.getData().get(i).getTags()!=null&&data.getData().get(i).getTags().size()>0){

								for(int j=0;j<data.getData().get(i).getTags().size();j++){
									Logger.i(TAG, "the catagoryTags are "+data.getData().get(i).getTags().get(j).getTagTypeName());
									catagoryTags.add(data.getData().get(i).getTags().get(j).getTagTypeName());
								}
							}
							items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
						}	
					}
				}
			}
			HashSet<String> hashSet = new HashSet<String>();
			hashSet.addAll(catagoryTags);
			catagoryTags.clear();
			catagoryTags.addAll(hashSet); 


			if(catagoryTags!=null&&catagoryTags.size()>0){
				catagoryTags.add(catagoryTags.size(),"All");
				// The case-insensitive sort moves "All" into alphabetical place; for example,
				// [shirts, Hats, All] becomes [All, Hats, shirts].
				Collections.sort(catagoryTags, String.CASE_INSENSITIVE_ORDER);
				Logger.i(TAG, "the catagoryTags are is present"+catagoryTags.get(0));
				categoryAdapter=new ArrayAdapter<String>(getActivity(), R.layout.emvendor_spinner_list_item,R.id.title_textview,catagoryTags);
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						category_spinner.setAdapter(categoryAdapter);
						categoryListAdapter=new CategoryAdapter(getActivity(), catagoryTags);
						category_listview.setAdapter(categoryListAdapter);
					}
				});

				// A spinner choice shows the tag in the header and re-filters by the current
				// location and that tag.
				category_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						Logger.i(TAG, "onItemSelected Spinnervalue is"+Spinnervalue);
						all_textview.setText(catagoryTags.get(position));
						populatingData(response,locationName,catagoryTags.get(position));
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
				category_listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						category_listview.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
						bottom_layout.setVisibility(View.VISIBLE);
						all_textview.setText(catagoryTags.get(position));
						populatingData(response, locationName, catagoryTags.get(position));
					}
				});
			}
			// Installs a new adapter when products were found; otherwise the no-data text is
			// shown.
			if(items!=null&&items.size()>0){
				Logger.i(TAG, "the total data adapter is:::"+items.size() );
				adapter=new RecyclerAdapter(getActivity(), items);
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						recyclerView.setAdapter(adapter);

					}
				});
			} else {nodata_item.setVisibility(View.VISIBLE);}

		}}}
	/**
	 * Re-filters the current category by location and tag without touching catagoryTags, so the
	 * chooser keeps every option. "All" takes each entry that passes the location rule. Any other
	 * tag adds an entry once for each of its tags that equals the choice. It parses the response
	 * again instead of reusing data.
	 */
	private void populatingData(String response, String locationName, String catagorytag) {
		Gson gson=new Gson();
		data=gson.fromJson(response, Data.class);
		ArrayList<EmVendorAttributes> attributes=new ArrayList<EmVendorAttributes>();
		items.clear();
		if(data!=null&&data.getData()!=null&&data.getData().size()>0){
			Logger.i(TAG, "the total data is:::"+ data.getData().size());
			for(int i=0;i<data.getData().size();i++){
				Logger.i(TAG, "the total data is:::"+ data.getData().size());
				Collections.sort(data.getData(), EmVendorRewardsSignalR.ordinalComparator);
				if(data.getData().get(i).getRewards()!=null&&data.getData().get(i).getRewards().size()>0){
					Logger.i(TAG, "the total data getRewardCategoryName is:::"+ data.getData().get(i).getRewardCategoryName());
					if(data.getData().get(i).getRewardCategoryID()==Integer.parseInt(foodId)){
						Logger.i(TAG, "the total data mechandise is:::"+ data.getData().get(i).getRewards().size());
						// The location rule matches the two-argument overload: one addition per
						// definition titled with the location, or no location check when the name
						// is null or empty.
						if(locationName!=null&&locationName.length()>0){
							if(data.getData().get(i).getAttributes()!=null&&data.getData().get(i).getAttributes().size()>0){
								for(int k=0;k<data.getData().get(i).getAttributes().size();k++){
									if(data.getData().get(i).getAttributes().get(k).getDefinitions()!=null&&data.getData().get(i).getAttributes().get(k).getDefinitions().size()>0){
										for(int m=0;m<data.getData().get(i).getAttributes().get(k).getDefinitions().size();m++){
											if(data.getData().get(i).getAttributes().get(k).getDefinitions().get(m).getTitle().equals(locationName)){

												if(catagorytag.equals("All")){
													items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
												}else if(data.getData().get(i).getTags()!=null&&data.getData().get(i).getTags().size()>0){

													for(int j=0;j<data.getData().get(i).getTags().size();j++){
														Logger.i(TAG, "the catagoryTags are "+data.getData().get(i).getTags().get(j).getTagTypeName());
														if(data.getData().get(i).getTags().get(j).getTagTypeName().equals(catagorytag)){
															items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
														}
													}
												}

											}
										}

									}
								}

							}
						}else{
							if(catagorytag.equals("All")){
								items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
							}else if(data.getData().get(i).getTags()!=null&&data.getData().get(i).getTags().size()>0){

								for(int j=0;j<data.getData().get(i).getTags().size();j++){
									Logger.i(TAG, "the catagoryTags are "+data.getData().get(i).getTags().get(j).getTagTypeName());
									if(data.getData().get(i).getTags().get(j).getTagTypeName().equals(catagorytag)){
										items.add((new EmVendorRedeemableEntryItem("","", (data.getData().get(i)),data.getData().get(i).getAttributes(),null)));
									}
								}
							}
						}	
					}
				}
			}

			// The adapter is replaced only when the filter leaves products.
			if(items!=null&&items.size()>0){
				Logger.i(TAG, "the total data adapter is:::"+items.size() );
				adapter=new RecyclerAdapter(getActivity(), items);
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						recyclerView.setAdapter(adapter);

					}
				});
			}

		}
	}
	EventPickupLocations eventPickupLocations;
	@Override
	public void onPickupAppSuccess(String res) {
		Logger.i("RESPONSE PICKUP ", res);
		Gson gson=new Gson();
		eventPickupLocations=gson.fromJson(res, EventPickupLocations.class);
	}

	@Override
	public void onPickupAppError() {

	}

	/**
	 * Per-row scratch map from loyalty product id to the quantity ordered, rebuilt on every bind.
	 */
	private HashMap<Integer, Integer> cartItems = new HashMap<Integer, Integer>();
	@Override
	public void InappAddOrderDetailsSuccess(String res) {
		if(res!=null&&!res.equals("")){
			Gson gson=new Gson();
			inappOrderCreated=gson.fromJson(res, EmvendorInappOrderCreated.class);
			// When the order has no items, the badge is hidden.
			if(inappOrderCreated.getItems()!=null&&inappOrderCreated.getItems().size()>0){
				
					cartCount_textview.setVisibility(View.VISIBLE);
                    cartCount_textview.setText(""+inappOrderCreated.getItems().size());
			} else {
				cartCount_textview.setVisibility(View.GONE);
			}
				
				if(DataResponse!=null&&DataResponse.length()>0){
					populatingData(DataResponse, locationName);

				} else{

					EmkitProximityService.showProgressDlg();
					SignalRAsyncClass signalR=new SignalRAsyncClass(getActivity());
					signalR.execute();
				} 
			
		} else{
			if(DataResponse!=null&&DataResponse.length()>0){
				populatingData(DataResponse, locationName);

			} else{

				EmkitProximityService.showProgressDlg();
				SignalRAsyncClass signalR=new SignalRAsyncClass(getActivity());
				signalR.execute();
			} 
		}
	}
	/**
	 * Reads the stored login response, takes the user id and the first profile property named as
	 * the merchandise cart id, and requests that order with this fragment as notifier. The answer
	 * arrives in InappAddOrderDetailsSuccess or InappAddOrderDetailsFailure. With no login
	 * response nothing happens.
	 */
	private void callingOrderDetail(){
		/*
		 * Based on the log in user selected ID calling service
		 * */
		String res =EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		if(res!=null&&res.length()>0){
			Logger.d(TAG, "The Res is: " + res);
		}

		if(res!=null&&res.length()>0){
			String cartId = null;
			String UserId = null;


			Logger.d("Vendor utility", "Res: " + res);
			Gson gson=new Gson();
			UserData tempHolder = gson.fromJson(res, UserData.class);
			// UserId is set only when profile properties exist; otherwise cartId also stays null
			// and the no-cart branch runs.
			if(tempHolder!=null&&tempHolder.getProfileProperties()!=null&&tempHolder.getProfileProperties().size()>0){
				UserId=tempHolder.getUserID();
				for(int j=0;j<tempHolder.getProfileProperties().size();j++){
					Logger.i("", "getPropertyName"+tempHolder.getProfileProperties().get(j).getPropertyName());
					if(tempHolder.getProfileProperties().get(j).getPropertyName().equals(getActivity().getResources().getString(R.string.emkit_inapp_cartid_merch))){
						cartId = tempHolder.getProfileProperties().get(j).getPropertyValue();
						Logger.d("", "ticketAccountID: " + cartId);
						break;
					}
				}

			}
			// An empty cart id or "0" counts as no cart. The order is then cleared, the badge
			// hidden and rows rebuilt from DataResponse without quantities, with no fetch when the
			// payload is empty.
			if(cartId!=null&&!cartId.equals("")&&!cartId.equals( "0")){
				Logger.i(TAG, "the cart is not null");
				EmvendorInappMaster.getInstance(getActivity()).getOrderDetail(this,  UserId,cartId ,false);}

			else{
				Logger.i(TAG, "the cart is null");
				inappOrderCreated=null;
				cartCount_textview.setVisibility(View.GONE);
				if(DataResponse!=null&&DataResponse.length()>0){
					populatingData(DataResponse, locationName);

				} 
			}


		}
	}
	
	@Override
	public void InappAddOrderDetailsFailure() {
		if(DataResponse!=null&&DataResponse.length()>0){
			populatingData(DataResponse, locationName);

		} else{

			EmkitProximityService.showProgressDlg();
			SignalRAsyncClass signalR=new SignalRAsyncClass(getActivity());
			signalR.execute();
		} 
	}
	/**
	 * Writes body to Merchendise.txt at the root of external storage, creating the directory when
	 * it is missing. Any IOException is printed rather than thrown.
	 */
	public void writeToFile(String body){
		try {
			File deviceStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			if (!deviceStorage.exists()) {
				if (!deviceStorage.mkdirs()) {   //create the directory
					Logger.e("ALERT", "could not create the directories");
				}
			}
			File myfile = new File(deviceStorage, "Merchendise.txt");
			if (!myfile.exists()) {
				myfile.createNewFile();
			}
			// FileOutputStream without an append flag truncates the file, so each call replaces
			// its contents. getBytes() uses the platform default charset.
			FileOutputStream fos = new FileOutputStream(myfile);
			byte[] bodyText = body.getBytes();
			fos.write(bodyText);
			fos.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

}
