/*
 * Shows a shopping cart as a multi-page AlertDialog built from one inflated view. The pages are a
 * cart list, a delivery page (game-day pickup, shipping by flat fee, UPS or FedEx, or non-game-day
 * pickup at a chosen place), a confirm page and a completion page, and they are switched by
 * setting containers VISIBLE or GONE. Every server call is an AsyncTask that registers this dialog
 * as the SignalR notifier and calls an endpoint through MiscTests. All replies arrive in
 * onReceivedSignalResponse, which picks a branch by comparing the shared callBack field with
 * callback resource strings, so callBack must name a request before its reply arrives.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

import org.json.JSONObject;

/**
 * The host Context must be an Activity, because it is cast to Activity for runOnUiThread, for
 * finding cartCountText and for each task's platform context. The window on screen is the
 * AlertDialog built in setDataValuesAndShow, not this Dialog, so closing goes through alertDialog.
 */
public class EmVendorCartDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, SignalrExternalNotifier {

	/**
	 * spinnerId is written by the quantity spinner listener in CartListAdapter from the adapter's
	 * j field.
	 */
	int position, spinnerId = -1;
	private Context mContext;
	private ListView cartListView;
	private Button addcartbutton,redeembutton;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * The window actually shown; it is replaced on every showDialog call and closeImage dismisses
	 * it.
	 */
	private AlertDialog alertDialog;
	private View dialogView;
	ArrayList<EmVendorAttributes> attributes;
	/** Wallet View Declarations **/
	private ScrollView firstScrollView,secondScrollView;
	private TextView shippingheader, shippingName, shippingaddress,
			cart_total_list_item, cart_total_list_item_value,
			account_total_point_balance;

	private Button checkoutbutton;
	/**
	 * The emkit_info preferences, read for the flat fee, the carrier labels and the pickup places;
	 * assigned in prepareLayout before the first flatFeeLabel call.
	 */
	SharedPreferences pref;
	/**
	 * callBack holds the callback resource string of the request whose reply is expected next;
	 * onReceivedSignalResponse compares it case-insensitively, and a value matching none of the
	 * four named callbacks is handled as a cart-list reply. res holds the login response JSON that
	 * skigetStoredDetailsFromFramework parses.
	 */
	String callBack = "",res;

	private int pageIndex = 0;
	CartListAdapter adapter;
	// Members for Cart Start
	ArrayList<EmVendorCartItem> items;
	/**
	 * The last parsed cart-list reply; its order ID, payment profile ID and ship-to country go
	 * into the shipping update and completion requests, so those buttons rely on a list reply
	 * having been parsed first.
	 */
	EmVendorCartData cartData;
	/**
	 * Shipping update body, rebuilt on the UI thread by the next and update buttons and then read
	 * in the background by CartShippingUpdateAsyncTask; it is a field, not a task parameter.
	 */
	JSONObject jObject;
	/** Variables for Delivery Options Start **/
	String shipping_type = "", shipping_mode = "",
			shipping_option = "", shipping_radio_type = "",shipping_payment_option = "",shipping_payment_option_type = "";
	RadioGroup radioGroup;
	RadioButton gamedaybutton, shippingbutton, nongamedaybutton, shipradio,
			upsradio, fedexradio;
	ScrollView emkit_cart_shipping_layout;
	/**
	 * Page and section containers; every page change in this class is done only by setting these
	 * VISIBLE or GONE.
	 */
	RelativeLayout editLayout, user_shipping_layout,
			delivery_checkbox_layout, emkit_cart_complete_layout,
			wallet_layout_first, wallet_cart_empty_layout, emkit_cart_confirmorder_layout,
			emkit_cart_nongameday_layout,  wallet_cart_delivery_layout,
			payment_info_layout,payment_spinner_layout;
	LinearLayout bottom_next_button_layout, bottom_update_button_layout;
	/** Non Game Day Variables Starts **/
	Spinner emkit_cart_nongameday_pickup_place;
	/**
	 * Rebuilt by nongamedaybuttonAction and null until that method first runs, which is why the
	 * restore code in the cart-list next button calls it before searching this list.
	 */
	List<String> pickupOption;
	/** Shipping Details Start **/
	EditText shippingname_edittext, shippingname_address1,
			shippingname_address2, shippingname_city, shippingname_region,
			shippingname_postalcode, upsaccnumbertext, fedxaccnumbertext;
	TextView payment_nocards_text;
	/**
	 * Set by the cart-list next button when both card lists are null; shippingbuttonAction reads
	 * it to show either the no-cards text or the card spinner.
	 */
	boolean emptyPaymentSection = false;
	
	/** Wallet View Declarations End **/
	private LayoutInflater inflater;

	/**
	 * Profile parsed from res; it stays on the instance, so an open with an empty res reuses the
	 * profile parsed on an earlier open.
	 */
	private UserData tempHolder;

	/**
	 * Sum of points cost over points-paid items, recomputed on each list reply and shown on the
	 * confirm page.
	 */
	long totalpoints = 0;
	Spinner quantityspinner;
	/**
	 * Profile values that fill the shipping form when the cart's own ship-to address is
	 * incomplete; set by skigetStoredDetailsFromFramework before the list request is sent.
	 */
	String shippingname_edittext_tv = "",
			shippingname_address1_tv = "", shippingname_address2_tv = "",
			shippingname_city_tv = "", shippingname_region_tv = "",
			shippingname_postalcode_tv = "";

	/**
	 * Only keeps the context; nothing is inflated and no request is made until showDialog.
	 */
	public EmVendorCartDialog(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * Each call inflates a fresh view, builds a new AlertDialog, rewires every listener and fires
	 * a new cart-list request.
	 */
	public void showDialog() {
		setDataValuesAndShow(mContext);
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	private void setDataValuesAndShow(Context context) {
		dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		inflater = LayoutInflater.from(context);
		dialogView = prepareLayout(context, inflater, pageIndex);
		dialogBuilder.setView(dialogView);
		alertDialog = dialogBuilder.create();
		// The window background is made transparent, so only the inflated layout's own drawing is
		// visible around the content.
		alertDialog.getWindow().setBackgroundDrawableResource(
				R.color.emkit_transparent);
		alertDialog.show();
	}
	private View prepareLayout(final Context context, LayoutInflater inflater,int pageIndex) {
		
		// Login response read first; skigetStoredDetailsFromFramework parses it near the end of
		// this method, before the cart-list request is started.
		res = EmkitInstance.getSKIDATAInstance(context).getStoreDetailsExternal().getLogInResExternal(context);
			// Inflated with a null parent, so the root's layout parameters are not applied until
			// the view is placed in the AlertDialog.
			final View dialogView = inflater.inflate(R.layout.emkit_vendor_cart_dialog, null);
			
			/** Wallet View Declarations Starts **/
			bottom_next_button_layout = (LinearLayout) dialogView
					.findViewById(R.id.bottom_next_button_layout);
			bottom_update_button_layout = (LinearLayout) dialogView
					.findViewById(R.id.bottom_update_button_layout);
			user_shipping_layout = (RelativeLayout) dialogView
					.findViewById(R.id.user_shipping_layout);
			editLayout = (RelativeLayout) dialogView
					.findViewById(R.id.editLayout);
			emkit_cart_complete_layout = (RelativeLayout) dialogView
					.findViewById(R.id.emkit_cart_complete_layout);
			emkit_cart_confirmorder_layout = (RelativeLayout) dialogView
					.findViewById(R.id.emkit_cart_confirmorder_layout);
			wallet_layout_first = (RelativeLayout) dialogView
					.findViewById(R.id.wallet_layout_first);
			wallet_cart_empty_layout = (RelativeLayout) dialogView
					.findViewById(R.id.wallet_cart_empty_layout);
			wallet_cart_delivery_layout = (RelativeLayout) dialogView
					.findViewById(R.id.wallet_cart_delivery_layout);
			delivery_checkbox_layout = (RelativeLayout) dialogView
					.findViewById(R.id.delivery_checkbox_layout);
			emkit_cart_shipping_layout = (ScrollView) dialogView
					.findViewById(R.id.emkit_cart_shipping_layout);
			emkit_cart_nongameday_layout = (RelativeLayout) dialogView
					.findViewById(R.id.emkit_cart_nongameday_layout);
			emkit_cart_nongameday_pickup_place = (Spinner) dialogView
					.findViewById(R.id.emkit_cart_nongameday_pickup_place);
			payment_info_layout = (RelativeLayout) dialogView.findViewById(R.id.payment_info_layout);
			
			TextView header_title_value = (TextView) dialogView
					.findViewById(R.id.header_title_value);
			header_title_value.setTypeface(EmVendorUtility.RobotoBd);
			// delivery
			TextView shippingfeetext = (TextView) dialogView
					.findViewById(R.id.shippingfeetext);
			shippingfeetext.setTypeface(EmVendorUtility.RobotoRg);
			shippingname_edittext = (EditText) dialogView
					.findViewById(R.id.shippingname_edittext);
			shippingname_address1 = (EditText) dialogView
					.findViewById(R.id.shippingname_address1);
			shippingname_address2 = (EditText) dialogView
					.findViewById(R.id.shippingname_address2);
			shippingname_city = (EditText) dialogView
					.findViewById(R.id.shippingname_city);
			shippingname_region = (EditText) dialogView
					.findViewById(R.id.shippingname_region);
			shippingname_postalcode = (EditText) dialogView
					.findViewById(R.id.shippingname_postalcode);
			upsaccnumbertext = (EditText) dialogView
					.findViewById(R.id.upsaccnumbertext);
			fedxaccnumbertext = (EditText) dialogView
					.findViewById(R.id.fedxaccnumbertext);
			payment_spinner_layout = (RelativeLayout) dialogView
					.findViewById(R.id.payment_spinner_layout);
			payment_nocards_text = (TextView) dialogView
					.findViewById(R.id.payment_nocards_text);
			
			shippingname_edittext.setTypeface(EmVendorUtility.RobotoRg);
			shippingname_address1.setTypeface(EmVendorUtility.RobotoRg);
			shippingname_address2.setTypeface(EmVendorUtility.RobotoRg);
			shippingname_city.setTypeface(EmVendorUtility.RobotoRg);
			shippingname_region.setTypeface(EmVendorUtility.RobotoRg);
			shippingname_postalcode.setTypeface(EmVendorUtility.RobotoRg);
			upsaccnumbertext.setTypeface(EmVendorUtility.RobotoRg);
			fedxaccnumbertext.setTypeface(EmVendorUtility.RobotoRg);
			
			/** <b>getSharedPreferences</b> **/
			pref = mContext.getSharedPreferences("emkit_info",
					mContext.MODE_PRIVATE);

			/** Wallet View Declarations Ends **/
			
			TextView cartListItemTitle = (TextView) dialogView.findViewById(R.id.itemTitle);
			cartListItemTitle.setTypeface(EmVendorUtility.RobotoBd);
			TextView cartListItemQty = (TextView) dialogView.findViewById(R.id.itemQty);
			cartListItemQty.setTypeface(EmVendorUtility.RobotoBd);
			TextView cartListItemPoints = (TextView) dialogView
					.findViewById(R.id.itemPoints);
			cartListItemPoints.setTypeface(EmVendorUtility.RobotoBd);
			TextView cartListItemDelete = (TextView) dialogView
					.findViewById(R.id.itemDelete);
			cartListItemDelete.setTypeface(EmVendorUtility.RobotoBd);

			// The footer below is added before any adapter is set; the adapter itself is only
			// created when the list reply arrives.
			cartListView = (ListView) dialogView.findViewById(R.id.cartListView);

			View footerView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.emkit_cartlist_footer, null, false);
			// Added before any adapter is set. Before API 19, a ListView only accepted
			// footers added before setAdapter.
			cartListView.addFooterView(footerView);

			TextView account_total_point = (TextView) dialogView
					.findViewById(R.id.account_total_point);
			account_total_point.setTypeface(EmVendorUtility.RobotoBd);
			TextView empty_cart_text = (TextView) dialogView
					.findViewById(R.id.empty_cart_text);
			empty_cart_text.setTypeface(EmVendorUtility.RobotoRg);
			TextView header_title_value_header_title_second = (TextView) dialogView
					.findViewById(R.id.header_title_value_header_title_second);
			header_title_value_header_title_second
					.setTypeface(EmVendorUtility.RobotoBd);

			TextView paymentheader = (TextView) dialogView
					.findViewById(R.id.paymentheader);
			paymentheader.setTypeface(EmVendorUtility.RobotoBd);

			final TextView spinneraccname = (TextView) dialogView
					.findViewById(R.id.spinneraccname);
			spinneraccname.setTypeface(EmVendorUtility.RobotoBd);

			final TextView spinneraccno = (TextView) dialogView
					.findViewById(R.id.spinneraccno);
			spinneraccno.setTypeface(EmVendorUtility.RobotoBd);

			/** Delivery Options Start **/
			radioGroup = (RadioGroup) dialogView
					.findViewById(R.id.deliveryOptionsGroup);
			gamedaybutton = (RadioButton) dialogView
					.findViewById(R.id.gamedayradio);
			shippingbutton = (RadioButton) dialogView
					.findViewById(R.id.shippingradio);
			nongamedaybutton = (RadioButton) dialogView
					.findViewById(R.id.nongamedayradio);

			shipradio = (RadioButton) dialogView.findViewById(R.id.shipradio);
			upsradio = (RadioButton) dialogView.findViewById(R.id.upsradio);
			fedexradio = (RadioButton) dialogView.findViewById(R.id.fedexradio);

			// The flat-fee radio shows the emkit_cartdialog_shipping template filled with
			// SHIPPING_FLAT_FEE.
			shipradio.setText(flatFeeLabel());
			// UPS shows SHIPPING_OPTION_4 and FedEx shows SHIPPING_OPTION_3. The restore logic
			// in the cart-list next button compares saved details against these same keys.
			upsradio.setText(pref.getString("SHIPPING_OPTION_4", ""));
			fedexradio.setText(pref.getString("SHIPPING_OPTION_3", ""));

			shipradio.setTypeface(EmVendorUtility.RobotoBd);
			upsradio.setTypeface(EmVendorUtility.RobotoBd);
			fedexradio.setTypeface(EmVendorUtility.RobotoBd);

			// The same label as the flat-fee radio text. Anything not equal to the UPS or FedEx label
			// is treated as flat fee when the request is built.
			shipping_radio_type = flatFeeLabel();
			// Carrier radios change only shipping_radio_type and which account field or payment
			// section shows; shipping_type stays Shipping while they are used.
			shipradio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shipradioAction();
				}
			});
			upsradio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					upsradioAction();
				}
			});
			fedexradio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fedexradioAction();
				}
			});

			gamedaybutton.setTypeface(EmVendorUtility.RobotoBd);
			shippingbutton.setTypeface(EmVendorUtility.RobotoBd);
			nongamedaybutton.setTypeface(EmVendorUtility.RobotoBd);

			// Default matching gamedaybutton being checked below. setChecked does not call the
			// click listener, so gameDayButtonAction does not run here.
			shipping_type = "PickUp";
			// shipping_mode codes the delivery choice: 0 for game-day pickup, 1 for shipping and 2
			// for non-game-day pickup. The next and update buttons clear shipping_option when it
			// is 0.
			shipping_mode = "0";

			gamedaybutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gameDayButtonAction();
				}
			});
			gamedaybutton.setChecked(true);
			shippingbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shippingbuttonAction();
				}
			});
			nongamedaybutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					nongamedaybuttonAction();
				}
			});

			/** Shipping Details **/

			ImageView edit_button = (ImageView) dialogView
					.findViewById(R.id.edit_button);
			// Puts the delivery page into address editing: the update row replaces the next row,
			// and the carrier account fields, the shipping summary and the payment section hide so
			// only the edit form remains.
			edit_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					upsaccnumbertext.setVisibility(View.GONE);
					fedxaccnumbertext.setVisibility(View.GONE);
					bottom_next_button_layout.setVisibility(View.GONE);
					bottom_update_button_layout.setVisibility(View.VISIBLE);
					editLayout.setVisibility(View.VISIBLE);
					user_shipping_layout.setVisibility(View.GONE);
					payment_info_layout.setVisibility(View.GONE);
				}
			});
			Button deliverylist_cancelbutton = (Button) dialogView
					.findViewById(R.id.deliverylist_cancelbutton);
			// Leaving edit mode shows payment_info_layout again, so a selected UPS or FedEx
			// carrier is re-applied to hide it and show that carrier's account field; flat fee
			// needs nothing more because it keeps the payment section visible.
			deliverylist_cancelbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bottom_next_button_layout.setVisibility(View.VISIBLE);
					bottom_update_button_layout.setVisibility(View.GONE);
					editLayout.setVisibility(View.GONE);
					user_shipping_layout.setVisibility(View.VISIBLE);
					payment_info_layout.setVisibility(View.VISIBLE);
					
					if(shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_ups))){
						upsradioAction();
					}else if(shipping_radio_type.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_fed))){
						fedexradioAction();
					}
				}
			});

			final TextView shipping_value = (TextView) dialogView
					.findViewById(R.id.shipping_value);
			shipping_value.setTypeface(EmVendorUtility.RobotoBd);
			TextView ship_type = (TextView) dialogView
					.findViewById(R.id.ship_type);
			ship_type.setTypeface(EmVendorUtility.RobotoBd);
			TextView confirm_order_header_title = (TextView) dialogView
					.findViewById(R.id.confirm_order_header_title);
			confirm_order_header_title.setTypeface(EmVendorUtility.RobotoBd);
			final TextView order_value = (TextView) dialogView
					.findViewById(R.id.order_value);
			order_value.setTypeface(EmVendorUtility.RobotoBd);
			final TextView shipping_fee = (TextView) dialogView
					.findViewById(R.id.shipping_fee);
			shipping_fee.setTypeface(EmVendorUtility.RobotoBd);
			TextView order_points_type = (TextView) dialogView
					.findViewById(R.id.order_points_type);
			order_points_type.setTypeface(EmVendorUtility.RobotoBd);

			TextView complete_message1 = (TextView) dialogView
					.findViewById(R.id.complete_message1);
			complete_message1.setTypeface(EmVendorUtility.RobotoBd);
			TextView complete_message2 = (TextView) dialogView
					.findViewById(R.id.complete_message2);
			complete_message2.setTypeface(EmVendorUtility.RobotoRg);

			TextView complete_message3 = (TextView) dialogView
					.findViewById(R.id.complete_message3);
			complete_message3.setTypeface(EmVendorUtility.RobotoBd);

			Button deliverylist_updatebutton = (Button) dialogView
					.findViewById(R.id.deliverylist_updatebutton);
			// Sends the edited address with the current delivery choice and moves to the confirm
			// page. The page switch does not wait for the reply; the details-update reply only
			// records the saved choice or shows an error.
			deliverylist_updatebutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.i("cartdialog ", "deliverylist_updatebutton onClick ::");

					try {

						// In game-day mode a pickup place left over from a non-game-day selection
						// is dropped, so ShippingDetails goes out empty and the confirm text picks
						// the game-day description.
						if (shipping_mode.equalsIgnoreCase("0")) {
							shipping_option = "";
						}
						jObject = new JSONObject();
						// Reads cartData from the last list reply; if it has not been parsed yet
						// this throws and the catch below returns without sending anything.
						jObject.put("OrderID", cartData.getData().getOrderID());
						jObject.put("PaymentAccountProfileID", cartData.getData()
								.getPaymentAccountProfileID());

						jObject.put("ShipTo_Name", shippingname_edittext
								.getText().toString());
						jObject.put("ShipTo_Address1", shippingname_address1
								.getText().toString());
						jObject.put("ShipTo_Address2", shippingname_address2
								.getText().toString());
						jObject.put("ShipTo_City", shippingname_city.getText()
								.toString());
						jObject.put("ShipTo_Region", shippingname_region.getText()
								.toString());
						jObject.put("ShipTo_PostalCode", shippingname_postalcode
								.getText().toString());
						jObject.put("ShipTo_Country", cartData.getData()
								.getShipTo_Country());

						// Shipping and ShippingDetails pairs: UPS or FedEx send their carrier
						// label with the typed account number, flat fee sends Shipping with the
						// flat-fee label as details, and both pickup modes send PickUp with the
						// pickup place. Example: Shipping with UPS checked and 12345 typed sends
						// the UPS label and 12345.
						if (shipping_type.equalsIgnoreCase("Shipping")) {
							if (shipping_radio_type
									.equalsIgnoreCase(mContext.getResources()
											.getString(
													R.string.emkit_cartdialog_ups))) {
								jObject.put("Shipping", shipping_radio_type);
								jObject.put("ShippingDetails", upsaccnumbertext
										.getText().toString());
							} else if (shipping_radio_type
									.equalsIgnoreCase(mContext.getResources()
											.getString(
													R.string.emkit_cartdialog_fed))) {
								jObject.put("Shipping", shipping_radio_type);
								jObject.put("ShippingDetails", fedxaccnumbertext
										.getText().toString());
							} else {
								jObject.put("Shipping", shipping_type);
								jObject.put("ShippingDetails", shipping_radio_type);

							}

						} else {
							jObject.put("Shipping", shipping_type);
							jObject.put("ShippingDetails", shipping_option);
						}

						Logger.i("cartdialog ",
								"JSONObject value is ::" + jObject.toString());
					} catch (Exception e) {
						Logger.i("cartdialog ", "Exception e ::" + e);
						return;
					}

					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							EmkitProximityService.showProgressDlg();
						}
					});
					// jObject is complete at this point; the task reads the field and sets
					// callBack to the details-update callback before calling the endpoint.
					new CartShippingUpdateAsyncTask().execute();

					Logger.i("cartdialog ",
							"shipping_option value is ::" + shipping_option);

					shipping_value.setText(shipping_type + "");
					// %,d uses the default locale's grouping, e.g. 12500 shows as 12,500 in an
					// English locale.
					order_value.setText(String.format("%,d", totalpoints) + "");

					if (shipping_type != null) {
						TextView confirmDesc = (TextView) dialogView
								.findViewById(R.id.emkit_cart_complete_finaldesc);

						// Description choice: Shipping shows the flat fee and the shipping text,
						// PickUp with a non-empty pickup place shows the non-game-day text, and
						// PickUp without one shows the game-day text.
						if (shipping_type.equalsIgnoreCase("Shipping")) {
							shipping_fee.setText("$ "
									+ pref.getString("SHIPPING_FLAT_FEE", null));
							confirmDesc.setText(mContext.getResources().getString(
									R.string.emkit_cart_completion_shippingdesc));
						} else if (shipping_type.equalsIgnoreCase("PickUp")
								&& (shipping_option != null && shipping_option
										.length() > 0)) {
							confirmDesc
									.setText(mContext
											.getResources()
											.getString(
													R.string.emkit_cart_completion_nongamedaypickupdesc));
						} else if (shipping_type.equalsIgnoreCase("PickUp")) {
							confirmDesc.setText(mContext.getResources().getString(
									R.string.emkit_cart_completion_gamedaypickupdesc));
						}
					}

					emkit_cart_shipping_layout.setVisibility(View.GONE);
					emkit_cart_nongameday_layout.setVisibility(View.GONE);
					emkit_cart_confirmorder_layout.setVisibility(View.VISIBLE);
					wallet_cart_delivery_layout.setVisibility(View.GONE);
				}
			});
			Button deliverylist_nextbutton = (Button) dialogView
					.findViewById(R.id.deliverylist_nextbutton);
			// Sends the same request and builds the same body as the update button; only the order
			// of the final visibility changes differs.
			deliverylist_nextbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.i("cartdialog ", "deliverylist_nextbutton onClick ::");

					try {

						// Same game-day rule as in the update button: an old pickup place must not
						// reach ShippingDetails or the confirm text.
						if (shipping_mode.equalsIgnoreCase("0")) {
							shipping_option = "";
						}
						jObject = new JSONObject();
						jObject.put("OrderID", cartData.getData().getOrderID());
						jObject.put("PaymentAccountProfileID", cartData.getData()
								.getPaymentAccountProfileID());

						jObject.put("ShipTo_Name", shippingname_edittext
								.getText().toString());
						jObject.put("ShipTo_Address1", shippingname_address1
								.getText().toString());
						jObject.put("ShipTo_Address2", shippingname_address2
								.getText().toString());
						jObject.put("ShipTo_City", shippingname_city.getText()
								.toString());
						jObject.put("ShipTo_Region", shippingname_region.getText()
								.toString());
						jObject.put("ShipTo_PostalCode", shippingname_postalcode
								.getText().toString());
						jObject.put("ShipTo_Country", cartData.getData()
								.getShipTo_Country());

						if (shipping_type.equalsIgnoreCase("Shipping")) {
							if (shipping_radio_type
									.equalsIgnoreCase(mContext.getResources()
											.getString(
													R.string.emkit_cartdialog_ups))) {
								jObject.put("Shipping", shipping_radio_type);
								jObject.put("ShippingDetails", upsaccnumbertext
										.getText().toString());
							} else if (shipping_radio_type
									.equalsIgnoreCase(mContext.getResources()
											.getString(
													R.string.emkit_cartdialog_fed))) {
								jObject.put("Shipping", shipping_radio_type);
								jObject.put("ShippingDetails", fedxaccnumbertext
										.getText().toString());
							} else {
								jObject.put("Shipping", shipping_type);
								jObject.put("ShippingDetails", shipping_radio_type);

							}

						} else {
							jObject.put("Shipping", shipping_type);
							jObject.put("ShippingDetails", shipping_option);
						}
						
						Logger.i("cartdialog ",
								"JSONObject value is ::" + jObject.toString());
					} catch (Exception e) {
						Logger.i("cartdialog ", "Exception e ::" + e);
						return;
					}

					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							EmkitProximityService.showProgressDlg();
						}
					});
					// The task reads jObject, which is fully built above, and routes its reply to
					// the details-update branch.
					new CartShippingUpdateAsyncTask().execute();

					Logger.i("cartdialog ",
							"shipping_option value is ::" + shipping_option);

					shipping_value.setText(shipping_type + "");
					order_value.setText(String.format("%,d", totalpoints) + "");

					if (shipping_type != null) {
						TextView confirmDesc = (TextView) dialogView
								.findViewById(R.id.emkit_cart_complete_finaldesc);

						if (shipping_type.equalsIgnoreCase("Shipping")) {
							shipping_fee.setText("$ "
									+ pref.getString("SHIPPING_FLAT_FEE", null));
							confirmDesc.setText(mContext.getResources().getString(
									R.string.emkit_cart_completion_shippingdesc));
						} else if (shipping_type.equalsIgnoreCase("PickUp")
								&& (shipping_option != null && shipping_option
										.length() > 0)) {
							confirmDesc
									.setText(mContext
											.getResources()
											.getString(
													R.string.emkit_cart_completion_nongamedaypickupdesc));
						} else if (shipping_type.equalsIgnoreCase("PickUp")) {
							confirmDesc.setText(mContext.getResources().getString(
									R.string.emkit_cart_completion_gamedaypickupdesc));
						}
					}

					emkit_cart_shipping_layout.setVisibility(View.GONE);
					wallet_cart_delivery_layout.setVisibility(View.GONE);
					emkit_cart_nongameday_layout.setVisibility(View.GONE);
					emkit_cart_confirmorder_layout.setVisibility(View.VISIBLE);
				}
			});
			/** Cart Details Part Start **/
			cart_total_list_item = (TextView) dialogView
					.findViewById(R.id.cart_total_list_item);
			cart_total_list_item.setTypeface(EmVendorUtility.RobotoBd);
			// The layout text is used as a format template and filled with an empty string until
			// the list reply sets the real item count.
			cart_total_list_item.setText(String.format(
					cart_total_list_item.getText().toString(), ""));
			cart_total_list_item_value = (TextView) dialogView
					.findViewById(R.id.cart_total_list_item_value);
			cart_total_list_item_value.setTypeface(EmVendorUtility.RobotoBd);
			account_total_point_balance = (TextView) dialogView
					.findViewById(R.id.account_total_point_balance);
			account_total_point_balance.setTypeface(EmVendorUtility.RobotoBd);
			shippingheader = (TextView) dialogView
					.findViewById(R.id.shippingheader);
			shippingName = (TextView) dialogView.findViewById(R.id.shippingName);
			shippingaddress = (TextView) dialogView
					.findViewById(R.id.shippingaddress);
			shippingheader.setTypeface(EmVendorUtility.RobotoBd);
			shippingName.setTypeface(EmVendorUtility.RobotoBd);
			shippingaddress.setTypeface(EmVendorUtility.RobotoBd);
			Button cartlist_nextbutton = (Button) dialogView
					.findViewById(R.id.cartlist_nextbutton);
			cartlist_nextbutton.setTypeface(EmVendorUtility.RobotoBd);
			Button back_to_shop_button = (Button) dialogView
					.findViewById(R.id.back_to_shop_button);
			back_to_shop_button.setTypeface(EmVendorUtility.RobotoBd);
			// Returns from the confirm page to the cart list by hiding the confirm, delivery,
			// shipping and pickup sections.
			back_to_shop_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					emkit_cart_shipping_layout.setVisibility(View.GONE);
					emkit_cart_nongameday_layout.setVisibility(View.GONE);
					emkit_cart_confirmorder_layout.setVisibility(View.GONE);
					wallet_layout_first.setVisibility(View.VISIBLE);
					wallet_cart_delivery_layout.setVisibility(View.GONE);
				}
			});

			Button complete_order_button = (Button) dialogView
					.findViewById(R.id.complete_order_button);
			complete_order_button.setTypeface(EmVendorUtility.RobotoBd);
			// Sends only the order ID; the completion reply either switches to the complete page
			// or shows an error alert. It relies on cartData from a list reply.
			complete_order_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							EmkitProximityService.showProgressDlg();
						}
					});
					// callBack is set to the complete callback inside the task, before its
					// endpoint call.
					new CartShippingCompleteAsyncTask().execute(cartData.getData()
							.getOrderID());

				}
			});

			/** Shipping Details **/

			final Spinner paymentSpinner = (Spinner) dialogView.findViewById(R.id.paymentSpinner);
			// Moves from the cart list to the delivery page. It loads the card spinner, then
			// re-applies the delivery choice saved on the server (shipping_payment_option and its
			// type from the last list or details reply), then swaps the pages.
			cartlist_nextbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					emptyPaymentSection = false;
					// emptyPaymentSection is set only when both card lists are null; otherwise
					// index 0 of each list fills the account name and number, so both lists are
					// read and each needs at least one entry.
					if (EmVendorUtility.cardHolderNameList == null
							&& EmVendorUtility.cardNumberList == null) {
						emptyPaymentSection = true;
						Logger.i("cartdialog", "card list empty");
					}else{
						emptyPaymentSection = false;
						spinneraccname
						.setText(EmVendorUtility.cardHolderNameList.get(0));
				spinneraccno
						.setText(EmVendorUtility.cardNumberList.get(0));
				
				List<String> paycategories = EmVendorUtility.cardHolderNameList;
				
				ArrayAdapter<String> paymentSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.emkit_spinner_row, paycategories);
				paymentSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				paymentSpinner.setAdapter(paymentSpinnerAdapter);
				paymentSpinner.setSelection(0, false);
				// The spinner lists holder names; picking position p shows name p and card number
				// p, so the two lists must stay index-aligned.
				paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							final int position, long id) {
						// On selecting a spinner item
						
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								spinneraccname.setText(EmVendorUtility.cardHolderNameList
										.get(position));
								spinneraccno.setText(EmVendorUtility.cardNumberList
										.get(position));
							}
						});
					}
					
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
					}
					
					Logger.i("cartdialog","01032016 shipping_payment_option method ::"+shipping_payment_option);
					Logger.i("cartdialog","01032016 shipping_payment_option_type method ::"+shipping_payment_option_type);
					
					// Restore order matters: each delivery action first resets shipradio and
					// shipping_radio_type to flat fee, so shippingbuttonAction or
					// nongamedaybuttonAction must run before a carrier or pickup place is applied
					// on top. An empty saved option is neither null nor "0", so it also enters
					// this block.
					if(shipping_payment_option != null && !shipping_payment_option.equalsIgnoreCase("0")){
						// Saved as Shipping: the type is matched against the carrier labels stored
						// under SHIPPING_OPTION_4 (UPS) and SHIPPING_OPTION_3 (FedEx). Any other
						// non-empty type selects flat fee, and an empty type keeps the flat-fee
						// default set by shippingbuttonAction.
						if(shipping_payment_option.equalsIgnoreCase("Shipping")){
							shippingbuttonAction();
							if(shipping_payment_option_type != null && shipping_payment_option_type.length() > 0){
								if(shipping_payment_option_type.equalsIgnoreCase(pref.getString("SHIPPING_OPTION_4", ""))){
									Logger.i("cartdialog","29022016 ups");
									upsradio.setChecked(true);
									upsradioAction();
								}else if(shipping_payment_option_type.equalsIgnoreCase(pref.getString("SHIPPING_OPTION_3", ""))){
									Logger.i("cartdialog","29022016 fedex");
									fedexradio.setChecked(true);
									fedexradioAction();
								}else{
									Logger.i("cartdialog","29022016 fedex else");
									shipradio.setChecked(true);
									shipradioAction();
								}
							}
						}
						else if(shipping_payment_option.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_ups))){
							shippingbuttonAction();
							upsradio.setChecked(true);
							upsradioAction();
							if(shipping_payment_option_type != null && shipping_payment_option_type.trim().length() > 0){
								upsaccnumbertext.setText(shipping_payment_option_type);
							}
							
						}else if(shipping_payment_option.equalsIgnoreCase(mContext.getResources().getString(R.string.emkit_cartdialog_fed))){
							shippingbuttonAction();
							fedexradio.setChecked(true);
							fedexradioAction();
							if(shipping_payment_option_type != null && shipping_payment_option_type.trim().length() > 0){
								fedxaccnumbertext.setText(shipping_payment_option_type);
							}
							
						}
						else{
							nongamedaybuttonAction();
							if(shipping_payment_option_type != null && shipping_payment_option_type.length() > 0){
								// position stays -1 when no place matches, and the spinner keeps
								// the prompt at index 0. Example: SHIPPING_OPTION_1 North
								// Gate|South Gate with saved type south gate gives prompt, North
								// Gate, South Gate and selects index 2.
								int position = -1;
								if(pickupOption.size() > 0){
									for (int i = 0; i < pickupOption.size(); i++) {
										
										Logger.i("cartdialog", "01032016 pickupOption.get(i) ::"+pickupOption.get(i));
										
										if (pickupOption.get(i).equalsIgnoreCase(
												shipping_payment_option_type)) {
											Logger.i("cartdialog", "01032016 inside ::"+pickupOption.get(i));
											
											position = i;
											break;
										}
									}
								}
								Logger.i("cartdialog", "01032016 position ::"+position);
								
								if (position != -1) {
									// The spinner's listener then stores the selected place in
									// shipping_option.
									emkit_cart_nongameday_pickup_place.setSelection(position);
								}
							}else{
								gameDayButtonAction();
							}
						}
					}

					// The delivery choice above is applied before the delivery page becomes
					// visible.
					wallet_layout_first.setVisibility(View.GONE);
					wallet_cart_empty_layout.setVisibility(View.GONE);
					wallet_cart_delivery_layout.setVisibility(View.VISIBLE);
				}
			});

			ImageView closeImage = (ImageView) dialogView
					.findViewById(R.id.closeImage);
			// Dismisses the AlertDialog on screen; a reply that arrives later still runs its
			// handler.
			closeImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			Button deliverylist_backbutton = (Button) dialogView
					.findViewById(R.id.deliverylist_backbutton);
			deliverylist_backbutton.setTypeface(EmVendorUtility.RobotoBd);
			deliverylist_nextbutton.setTypeface(EmVendorUtility.RobotoBd);
			// Returns from the delivery page to the cart list and keeps whatever delivery choice
			// was made.
			deliverylist_backbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					wallet_layout_first.setVisibility(View.VISIBLE);
					wallet_cart_empty_layout.setVisibility(View.GONE);
					wallet_cart_delivery_layout.setVisibility(View.GONE);

				}
			});

			// Starts outside edit mode: next row visible, update row hidden.
			bottom_next_button_layout.setVisibility(View.VISIBLE);
			bottom_update_button_layout.setVisibility(View.GONE);

			// Runs before the list request, so the profile fallback fields and the point balance
			// are ready when the list reply chooses between the cart address and the profile
			// address.
			skigetStoredDetailsFromFramework();
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					EmkitProximityService.showProgressDlg();
				}
			});
			// Resets callBack so the list reply takes the final branch on every open.
			callBack = "";
			// The list reply fills cartData, the cart rows, the total and the saved delivery
			// choice.
			new CartAsyncTask().execute();
		return dialogView;
	}
	/** Delivery options functional methods Start **/
	public void gameDayButtonAction() {
		shipradio.setChecked(true);
		shipping_radio_type = flatFeeLabel();
		bottom_next_button_layout.setVisibility(View.VISIBLE);
		bottom_update_button_layout.setVisibility(View.GONE);
		upsaccnumbertext.setVisibility(View.GONE);
		fedxaccnumbertext.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		Drawable img = getContext().getResources().getDrawable(
				R.drawable.em_vendor_box_checked);
		Drawable uncheckimg = getContext().getResources().getDrawable(
				R.drawable.em_vendor_box_unchecked);
		shipping_type = "PickUp";
		// The three delivery radios draw custom box images, and each delivery action sets all
		// three so exactly one shows as checked.
		gamedaybutton.setButtonDrawable(img);
		shippingbutton.setButtonDrawable(uncheckimg);
		nongamedaybutton.setButtonDrawable(uncheckimg);

		emkit_cart_shipping_layout.setVisibility(View.GONE);
		emkit_cart_nongameday_layout.setVisibility(View.GONE);
		shipping_mode = "0";
	}
	/**
	 * Selects shipping: shows the shipping form with the flat-fee carrier checked, shows the
	 * payment section chosen by emptyPaymentSection, and sets Shipping with mode 1.
	 */
	public void shippingbuttonAction() {
		shipradio.setChecked(true);
		shipping_radio_type = flatFeeLabel();
		bottom_next_button_layout.setVisibility(View.VISIBLE);
		bottom_update_button_layout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		upsaccnumbertext.setVisibility(View.GONE);
		fedxaccnumbertext.setVisibility(View.GONE);
		Drawable img = getContext().getResources().getDrawable(
				R.drawable.em_vendor_box_checked);
		Drawable uncheckimg = getContext().getResources().getDrawable(
				R.drawable.em_vendor_box_unchecked);
		shipping_type = "Shipping";
		gamedaybutton.setButtonDrawable(uncheckimg);
		shippingbutton.setButtonDrawable(img);
		nongamedaybutton.setButtonDrawable(uncheckimg);

		emkit_cart_shipping_layout.setVisibility(View.VISIBLE);
		
		// emptyPaymentSection is only computed by the cart-list next button, so before that button
		// runs it keeps its last value.
		if(emptyPaymentSection){
			Logger.i("cartdialog", "01032016 emptyPaymentSection if::");
			payment_nocards_text.setVisibility(View.VISIBLE);
			payment_spinner_layout.setVisibility(View.GONE);
		}else{
			Logger.i("cartdialog", "01032016 emptyPaymentSection else::");
			payment_nocards_text.setVisibility(View.GONE);
			payment_spinner_layout.setVisibility(View.VISIBLE);
		}
		
		emkit_cart_nongameday_layout.setVisibility(View.GONE);

		shipping_mode = "1";

	}
	/**
	 * Selects non-game-day pickup: shows the pickup spinner filled from SHIPPING_OPTION_1, sets
	 * PickUp with mode 2, and waits for a spinner selection to set the pickup place.
	 */
	public void nongamedaybuttonAction() {
		shipradio.setChecked(true);
		shipping_radio_type = flatFeeLabel();
		bottom_next_button_layout.setVisibility(View.VISIBLE);
		bottom_update_button_layout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		upsaccnumbertext.setVisibility(View.GONE);
		fedxaccnumbertext.setVisibility(View.GONE);
		Drawable img = getContext().getResources().getDrawable(
				R.drawable.em_vendor_box_checked);
		Drawable uncheckimg = getContext().getResources().getDrawable(
				R.drawable.em_vendor_box_unchecked);
		shipping_type = "PickUp";
		gamedaybutton.setButtonDrawable(uncheckimg);
		shippingbutton.setButtonDrawable(uncheckimg);
		nongamedaybutton.setButtonDrawable(img);

		emkit_cart_shipping_layout.setVisibility(View.GONE);
		emkit_cart_nongameday_layout.setVisibility(View.VISIBLE);

		// A new list on every call, so repeated taps do not duplicate entries; index 0 is always
		// the prompt.
		pickupOption = new ArrayList<String>();

		SharedPreferences prefs = mContext.getSharedPreferences("emkit_info",
				mContext.MODE_PRIVATE);

		String options = null;
		// SHIPPING_OPTION_1 holds the pickup places separated by |; when it is absent only the
		// prompt is listed.
		options = prefs.getString("SHIPPING_OPTION_1", null);

		pickupOption.add(mContext.getResources().getString(
				R.string.emkit_cartdialog_nongameday_prompt));

		// Check for null
		if (options != null) {
			// Splitting the String to get the PickUp options
			String[] optionsArr = options.split("\\|");

			for (String s : optionsArr) {

				String value = s;
				pickupOption.add(value);
			}
		}

		// Placeholder until the spinner listener reports a selection; the listener maps an item
		// reading Choose, in any case, to empty and stores any other item as the pickup place.
		shipping_option = "Choose";
		shipping_mode = "2";

		Logger.i("cartdialog ", "pickupOption :: " + pickupOption.size());

		ArrayAdapter<String> paymentSpinnerAdapter = new ArrayAdapter<String>(
				mContext, R.layout.emkit_spinner_row, pickupOption);
		paymentSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// A new adapter replaces the previous one on each call, so the spinner always shows the
		// list built above.
		emkit_cart_nongameday_pickup_place.setAdapter(paymentSpinnerAdapter);

		emkit_cart_nongameday_pickup_place
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						String selectedItem = parent.getItemAtPosition(position)
								.toString();

						if (selectedItem.equalsIgnoreCase("Choose")) {
							shipping_option = "";
						} else {
							shipping_option = selectedItem;
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}
	/** The flat-fee carrier label, which is also the shipping type sent for flat-fee shipping. */
	private String flatFeeLabel() {
		// Reads pref, so it must not run before pref is assigned in prepareLayout; a missing fee
		// fills the template with an empty string.
		return String.format(mContext.getResources().getString(R.string.emkit_cartdialog_shipping),
				pref.getString("SHIPPING_FLAT_FEE", ""));
	}
	/**
	 * Flat fee is the only carrier that shows payment_info_layout; UPS and FedEx hide it and show
	 * their own account field instead.
	 */
	public void shipradioAction() {
		shipping_radio_type = flatFeeLabel();
		bottom_next_button_layout.setVisibility(View.VISIBLE);
		bottom_update_button_layout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		payment_info_layout.setVisibility(View.VISIBLE);
		upsaccnumbertext.setVisibility(View.GONE);
		fedxaccnumbertext.setVisibility(View.GONE);
	}
	/**
	 * Sets the UPS label as the carrier, which the request builder recognises by comparing with
	 * the same resource string.
	 */
	public void upsradioAction() {
		shipping_radio_type = mContext.getResources().getString(
				R.string.emkit_cartdialog_ups);
		bottom_next_button_layout.setVisibility(View.VISIBLE);
		bottom_update_button_layout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		payment_info_layout.setVisibility(View.GONE);
		upsaccnumbertext.setVisibility(View.VISIBLE);
		fedxaccnumbertext.setVisibility(View.GONE);
	}
	/**
	 * Sets the FedEx label as the carrier, shown with the FedEx account field only.
	 */
	public void fedexradioAction() {
		shipping_radio_type = mContext.getResources().getString(
				R.string.emkit_cartdialog_fed);
		bottom_next_button_layout.setVisibility(View.VISIBLE);
		bottom_update_button_layout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		payment_info_layout.setVisibility(View.GONE);
		upsaccnumbertext.setVisibility(View.GONE);
		fedxaccnumbertext.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.addcartbutton) {
			
		}
	}
	
	/**
	 * Parses the login response into UserData, copies selected profile properties into the
	 * fallback shipping fields, and shows the remaining point balance.
	 */
	private void skigetStoredDetailsFromFramework() {
		if (res != null && res.length() > 0) {

			Logger.d("userdata", "Res: " + res);

			/** <b>Gson</b> **/
			Gson gson = new Gson();
			tempHolder = gson.fromJson(res, UserData.class);

		}
		if(tempHolder != null){
			/** Looping the data **/
			Logger.i("cartuser data", "userporfile "
					+ tempHolder.getProfileProperties().size());
			for (int i = 0; i < tempHolder.getProfileProperties().size(); i++) {
				Logger.i("cartuser",
						"res"
								+ tempHolder.getProfileProperties().get(i)
										.getPropertyName());
				Logger.i("cartuser",
						"res"
								+ tempHolder.getProfileProperties().get(i)
										.getPropertyValue());

				if (tempHolder.getProfileProperties().get(i).getPropertyName()
						.equals("First Name")) {
					shippingname_edittext_tv = tempHolder.getProfileProperties()
							.get(i).getPropertyValue();
				} else if (tempHolder.getProfileProperties().get(i)
						.getPropertyName().equalsIgnoreCase("Postal Code")) {
					shippingname_postalcode_tv = tempHolder.getProfileProperties()
							.get(i).getPropertyValue();
				} else if (tempHolder.getProfileProperties().get(i)
						.getPropertyName().equalsIgnoreCase("City")) {
					shippingname_city_tv = tempHolder.getProfileProperties()
							.get(i).getPropertyValue();
				} else if (tempHolder.getProfileProperties().get(i)
						.getPropertyName().equalsIgnoreCase("Street")) {
					shippingname_address2_tv = tempHolder.getProfileProperties()
							.get(i).getPropertyValue();
				} else if (tempHolder.getProfileProperties().get(i)
						.getPropertyName().equalsIgnoreCase("Region")) {
					shippingname_region_tv = tempHolder.getProfileProperties()
							.get(i).getPropertyValue();
				} else if (tempHolder.getProfileProperties().get(i)
						.getPropertyName().equalsIgnoreCase("Unit")) {
					shippingname_address1_tv = tempHolder.getProfileProperties()
							.get(i).getPropertyValue();
				}
			}
			// The balance uses %,d grouping, e.g. 3400 shows as 3,400 in an English locale.
			if (tempHolder.getCurrentPoints() != null) {
				account_total_point_balance.setText(String.format("%,d",
						tempHolder.getCurrentPoints().getPointsRemaining())
						+ "");
			}
		}
		
	}

	/** Functional Methods End **/

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		parent.getItemAtPosition(position).toString();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	/**
	 * Single reply handler for every request. It closes the shared MiscTests connection and hides
	 * the progress dialog first, then chooses a branch by callBack; UI work in each branch is
	 * posted with runOnUiThread.
	 */
	@Override
	public void onReceivedSignalResponse(String response) {
		Logger.i("cartdialog ", "cart response 123::" + response);

		MiscTests.connection.disconnect();
		EmkitProximityService.hideProgressDlg();
		// Quantity-change reply: on success the list is requested again with callBack set to the
		// list callback, so rows and totals refresh. On failure the exception message is shown, or
		// the failure message when there is no exception.
		if (callBack
				.equalsIgnoreCase(mContext.getResources().getString(
						R.string.emkit_cart_update_callback))) {
			Gson gson = new Gson();

			final EmVendorRedeemData data = gson.fromJson(response,
					EmVendorRedeemData.class);

			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					// getSuccess is compared as the text true, case-sensitive here, while the
					// completion branch compares it ignoring case.
					if (data.getSuccess().equals("true")) {
						EmkitProximityService.showProgressDlg();
						callBack = mContext
								.getResources()
								.getString(R.string.emkit_cart_list_callback);
						new CartAsyncTask().execute();
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								mContext);
						alertDialogBuilder
								.setMessage(
										data.getException() != null ? data
												.getException().getMessage()
												: data.getFailureMessage())
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();
					}
				}
			});

		} else if (callBack
				.equalsIgnoreCase(mContext
						.getResources()
						.getString(
								R.string.emkit_cart_details_update_callback))) {
			// Shipping-update reply: on success it stores the saved delivery choice for the next
			// visit to the delivery page. The page has already moved to the confirm step by the
			// time this arrives.
			Gson gson = new Gson();

			final EmVendorCartData updateData = gson.fromJson(response,
					EmVendorCartData.class);

			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					if (updateData.getSuccess().equals("true")) {
						if(updateData.getData() != null){
								Logger.i("cartdialog ", "23022016 From if  ::");
								shipping_payment_option = updateData.getData().getShipping();
								shipping_payment_option_type = updateData.getData().getShippingDetails();
						}

					} else {
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										mContext);
								alertDialogBuilder
										.setMessage(
												updateData.getException() != null ? updateData
														.getException()
														.getMessage()
														: updateData
																.getMessage())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.dismiss();
													}
												});
								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder
										.create();
								// show it
								alertDialog.show();
							}
						});
					}
				}
			});
		} else if (callBack
				.equalsIgnoreCase(mContext
						.getResources()
						.getString(R.string.emkit_cart_complete_callback))) {
			// Completion reply: success shows the complete page, and failure shows the exception
			// or failure message in an alert.
			Logger.i("cartdialog ", "from GetShipComplete");
			Gson gson = new Gson();

			final EmVendorRedeemData data = gson.fromJson(response,
					EmVendorRedeemData.class);

			if (data.getSuccess().equalsIgnoreCase("true")) {

				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {

						emkit_cart_shipping_layout.setVisibility(View.GONE);
						emkit_cart_nongameday_layout.setVisibility(View.GONE);
						emkit_cart_confirmorder_layout.setVisibility(View.GONE);
						emkit_cart_complete_layout.setVisibility(View.VISIBLE);
					}
				});

			} else {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								mContext);
						alertDialogBuilder
								.setMessage(
										data.getException() != null ? data
												.getException().getMessage()
												: data.getFailureMessage())
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();
					}
				});
			}
		} else if (callBack
				.equalsIgnoreCase(mContext.getResources().getString(
						R.string.emkit_cart_delete_callback))) {
			// Delete reply: handled like a quantity change, and a successful delete reloads the
			// list so the removed row and the totals update.
			Gson gson = new Gson();

			final EmVendorRedeemData data = gson.fromJson(response,
					EmVendorRedeemData.class);

			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					if (data.getSuccess().equals("true")) {
						EmkitProximityService.showProgressDlg();
						callBack = mContext
								.getResources()
								.getString(R.string.emkit_cart_list_callback);
						new CartAsyncTask().execute();
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								mContext);
						alertDialogBuilder
								.setMessage(
										data.getException() != null ? data
												.getException().getMessage()
												: data.getFailureMessage())
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// show it
						alertDialog.show();
					}
				}
			});
		} else {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					EmkitProximityService.hideProgressDlg();
				}
			});
			// Any other callBack value is a cart-list reply; cartData is replaced before the UI
			// thread reads it below.
			Gson gson = new Gson();
			cartData = gson.fromJson(response, EmVendorCartData.class);

			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					Activity activity = ((Activity)mContext);
					// cartCountText is looked up in the host activity's views, not in the dialog.
					final TextView cartCountText = (TextView) activity.findViewById(R.id.cartCountText);
					// A reply with null data, null items or no items shows the empty-cart page and
					// hides the count.
					if (cartData.getData() != null
							&& cartData.getData().getItems() != null
							&& cartData.getData().getItems().size() > 0) {
						// Requests the wallet card list through EmVendorUtility while the cart
						// page is filled.
						new EmVendorUtility().getWalletCardList(mContext);
						Logger.i("cartdialog ", "23022016 From if  ::");
						// Saved delivery choice from the server. It is kept here and only applied
						// when the user moves to the delivery page (see the restore block in the
						// cart-list next button).
						shipping_payment_option = cartData.getData().getShipping();
						shipping_payment_option_type = cartData.getData().getShippingDetails();
						
						wallet_layout_first.setVisibility(View.VISIBLE);
						wallet_cart_empty_layout.setVisibility(View.GONE);
						shippingName.setText(cartData.getData().getShipTo_Name());

						// All six ship-to fields must be non-null and not the literal text null
						// for the cart address to be used; otherwise every field, including the
						// summary line, comes from the profile values.
						if (cartData.getData().getShipTo_Name() != null
								&& !cartData.getData().getShipTo_Name()
										.equals("null")
								&& cartData.getData().getShipTo_Address1() != null
								&& !cartData.getData().getShipTo_Address1()
										.equals("null")
								&& cartData.getData().getShipTo_Address2() != null
								&& !cartData.getData().getShipTo_Address2()
										.equals("null")
								&& cartData.getData().getShipTo_City() != null
								&& !cartData.getData().getShipTo_City()
										.equals("null")
								&& cartData.getData().getShipTo_Region() != null
								&& !cartData.getData().getShipTo_Region()
										.equals("null")
								&& cartData.getData().getShipTo_PostalCode() != null
								&& !cartData.getData().getShipTo_PostalCode()
										.equals("null")) {

							shippingname_edittext.setText(cartData.getData()
									.getShipTo_Name());
							shippingname_address1.setText(cartData.getData()
									.getShipTo_Address1());
							shippingname_address2.setText(cartData.getData()
									.getShipTo_Address2());
							shippingname_city.setText(cartData.getData()
									.getShipTo_City());
							shippingname_region.setText(cartData.getData()
									.getShipTo_Region());
							shippingname_postalcode.setText(cartData.getData()
									.getShipTo_PostalCode());
							shippingaddress.setText(cartData.getData()
									.getShipTo_Address1()
									+ ", "
									+ cartData.getData().getShipTo_Address2());
						} else {
							shippingname_edittext
									.setText(shippingname_edittext_tv);
							shippingname_address1
									.setText(shippingname_address1_tv);
							shippingname_address2
									.setText(shippingname_address2_tv);
							shippingname_city.setText(shippingname_city_tv);
							shippingname_region.setText(shippingname_region_tv);
							shippingname_postalcode
									.setText(shippingname_postalcode_tv);
							shippingaddress.setText(shippingname_address1_tv
									+ ", " + shippingname_address2_tv);
						}
						// Reset before summing, since this branch also runs again after quantity
						// changes and deletes.
						totalpoints = 0;
						cartCountText.setText(cartData.getData().getItems()
								.size()+"");
						if(cartData.getData().getItems().size() <=0 ){
							cartCountText.setVisibility(View.GONE);
						}else{
							cartCountText.setVisibility(View.VISIBLE);
						}
						// Only items paid in points count, each adding quantity times cost.
						// Example: quantity 2 at 500 plus quantity 1 at 250 gives 1250, and a
						// money item adds nothing. Quantity is parsed with Integer.parseInt, so a
						// non-numeric quantity throws here.
						for (int i = 0; i < cartData.getData().getItems().size(); i++) {


							if (cartData.getData().getItems().get(i)
									.getPaymentMethod()
									.equalsIgnoreCase("points")) {
								totalpoints = totalpoints
										+ (Integer.parseInt(cartData.getData()
												.getItems().get(i)
												.getQuantity()) * (cartData
												.getData().getItems().get(i)
												.getReward().getCostInPoints()));
							}
						}

						cart_total_list_item_value.setText(String.format("%,d",
								totalpoints) + "");
						cart_total_list_item_value.setTypeface(EmVendorUtility.RobotoBd);
						// A new adapter per reply, so each row's spinner is rebuilt from the fresh
						// quantities.
						adapter = new CartListAdapter(mContext, cartData
								.getData().getItems());

						cartListView.setAdapter(adapter);
						// The total-points label template is filled with the item count as text.
						cart_total_list_item.setText(String.format(mContext
								.getResources().getString(
										R.string.emkit_cartdialog_list_totalpoints),
								cartData.getData().getItems().size() + ""));
					} else {
						Logger.i("cartdialog ", "23022016 From else  ::");
						wallet_layout_first.setVisibility(View.GONE);
						wallet_cart_empty_layout.setVisibility(View.VISIBLE);
						cartCountText.setVisibility(View.GONE);
					}
				}
			});

		}
	}

	/**
	 * 
	 * CartAsyncTask class calls the cart list endpoint (getting items from cart)
	 * 
	 */
	public class CartAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Does not set callBack itself; it is reset to empty in prepareLayout or set to the list
		 * callback after an update or delete, so the reply takes the list branch. The method
		 * returns null and the result arrives through onReceivedSignalResponse.
		 */
		@Override
		protected String doInBackground(String... params) {
			/** Creating AndroidTestPlatContext **/
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					(Activity) mContext);
			/** Setting AndroidTestPlatformContext to ApplicationContext interface **/
			ApplicationContext.setTestPlatformContext(testPlatformContext);
			/** Setting Context To ApplicationContext interface **/
			ApplicationContext.setContext(mContext);

			/** Setting Callback response type to ApplicationContext interface **/
			ApplicationContext.setCallbackResponse(mContext.getResources()
					.getString(R.string.emkit_cart_list_callback));
			/**
			 * Setting Signalr implemented Interface (This class) to
			 * ApplicationContext Interface
			 **/
			ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
			/** Creating object for MiscTests to call signalr server methods **/
			MiscTests misc = new MiscTests();
			/** Setting current activity context **/
			misc.setContext(mContext);
			/** Calling signalr method **/
			misc.callSignalrEndpoint(
					mContext.getResources().getString(
							R.string.emkit_cart_list_endpoint), mContext
							.getResources().getString(
									R.string.emkit_cart_list_callback),
					TransportType.ServerSentEvents, null);
			return null;
		}
	}
	/*** Cart Complete **/
	public class CartShippingCompleteAsyncTask extends
			AsyncTask<String, Void, String> {
		/**
		 * params[0] is the order ID passed by the complete button.
		 */
		@Override
		protected String doInBackground(String... params) {
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					(Activity) mContext);
			ApplicationContext.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(mContext);
			ApplicationContext.setCallbackResponse(mContext.getResources()
					.getString(R.string.emkit_cart_complete_callback));
			ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
			MiscTests misc = new MiscTests();
			misc.setContext(mContext);
			// Set here on the background thread, before the endpoint call, so the reply is
			// dispatched to the completion branch.
			callBack = mContext.getResources().getString(
					R.string.emkit_cart_complete_callback);
			misc.callSignalrEndpoint(
					mContext.getResources().getString(
							R.string.emkit_cart_complete_endpoint), mContext
							.getResources().getString(
									R.string.emkit_cart_complete_callback),
					TransportType.ServerSentEvents, params[0]);
			return null;
		}
	}
	/** Cart Delete **/
	public class CartDeleteAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * params[0] is the order item ID; callBack is already set to the delete callback by the
		 * row's delete icon before execute.
		 */
		@Override
		protected String doInBackground(String... params) {
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					(Activity) mContext);
			ApplicationContext.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(mContext);
			ApplicationContext.setCallbackResponse(mContext.getResources()
					.getString(R.string.emkit_cart_delete_callback));
			ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
			MiscTests misc = new MiscTests();
			misc.setContext(mContext);
			misc.callSignalrEndpoint(
					mContext.getResources().getString(
							R.string.emkit_cart_delete_endpoint), mContext
							.getResources().getString(
									R.string.emkit_cart_delete_callback),
					TransportType.ServerSentEvents, params[0]);
			return null;
		}
	}

	/*** Cart Shipping Update **/
	public class CartShippingUpdateAsyncTask extends
			AsyncTask<String, Void, String> {
		/**
		 * Sends the jObject field as its argument, so the body must be built before execute;
		 * callBack is set inside the task before the endpoint call.
		 */
		@Override
		protected String doInBackground(String... params) {
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					(Activity) mContext);
			ApplicationContext.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(mContext);
			ApplicationContext.setCallbackResponse(mContext.getResources()
					.getString(R.string.emkit_cart_details_update_callback));
			ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
			MiscTests misc = new MiscTests();
			misc.setContext(mContext);
			callBack = mContext.getResources().getString(
					R.string.emkit_cart_details_update_callback);
			Logger.i("cartdialog ", "Alex Update ::" + jObject.toString());
			misc.callSignalrEndpoint(
					mContext.getResources().getString(
							R.string.emkit_cart_details_endpoint), mContext
							.getResources().getString(
									R.string.emkit_cart_details_update_callback),
					TransportType.ServerSentEvents, jObject);
			return null;
		}
	}
	/**
	 * 
	 * CartUpdateAsyncTask class calls the cart update endpoint (updating item
	 * quantity from cart)
	 * 
	 */
	public class CartUpdateAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * params[0] is the order item ID and params[1] the chosen quantity; both are parsed with
		 * Integer.parseInt and the quantity is widened to long. Example: 57 and 3 send 57 and 3L.
		 */
		@Override
		protected String doInBackground(String... params) {
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					(Activity) mContext);
			ApplicationContext.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(mContext);
			ApplicationContext.setCallbackResponse(mContext.getResources()
					.getString(R.string.emkit_cart_update_callback));
			ApplicationContext.setSignalrExternalNotifier(EmVendorCartDialog.this);
			MiscTests misc = new MiscTests();
			misc.setContext(mContext);
			misc.callSignalrEndpoint(
					mContext.getResources().getString(
							R.string.emkit_cart_update_endpoint), mContext
							.getResources().getString(
									R.string.emkit_cart_update_callback),
					TransportType.ServerSentEvents, Integer
							.parseInt(params[0]), (long) Integer.parseInt(params[1]));
			return null;
		}
	}
	/**
	 * 
	 * CartListAdapter class for setting cart items
	 * 
	 */
	public class CartListAdapter extends ArrayAdapter<EmVendorCartItem> {
		private ArrayList<EmVendorCartItem> rewardsitems;
		private Context context;
		private LayoutInflater vi;
		MyViewHolder mv;
		/**
		 * Overwritten with the position of each getView call and read by the quantity listeners
		 * when they fire.
		 */
		int j=0;

		public CartListAdapter(Context context, ArrayList<EmVendorCartItem> items) {
			// Resource 0 is passed because getView inflates its own row layout.
			super(context, 0, items);

			this.context = context;
			this.rewardsitems = items;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return rewardsitems.size();
		}

		@Override
		public EmVendorCartItem getItem(int position) {

			return rewardsitems.get(position);
		}
		/**
		 * 
		 * ViewHolder class for setting items
		 * 
		 */
		private class MyViewHolder {
			TextView tvTitle, tvPoints;
			ImageView deleteIcon;
			Spinner tvQty;
		}
		/**
		 * Builds one cart row: title, price text, a quantity spinner preset to the item's
		 * quantity, and a delete icon. A null item returns convertView as passed.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final EmVendorCartItem i = rewardsitems.get(position);
			if (i != null) {

				if (convertView == null) {

					convertView = vi.inflate(R.layout.emkit_vendor_cartlist_row,
							null);
					mv = new MyViewHolder();

					// The holder is kept as the view's tag, but its views are still looked up
					// again on each call below.
					convertView.setTag(mv);

				} else {

					mv = (MyViewHolder) convertView.getTag();
				}

				final EmVendorRewards ei = i.getReward();

				mv.tvTitle = (TextView) convertView
						.findViewById(R.id.cartListItemTitle);
				// Titles are rendered as HTML, so markup in the reward title is displayed styled.
				mv.tvTitle.setText(Html.fromHtml(ei.getTitle()));
				mv.tvTitle.setTypeface(EmVendorUtility.RobotoRg);

				mv.tvPoints = (TextView) convertView
						.findViewById(R.id.cartListItemPoints);
				mv.tvPoints.setTypeface(EmVendorUtility.RobotoRg);

				// Points items show cost times quantity with grouping. Money items show buy-now
				// cost times quantity in the default locale's currency format, e.g. 4.50 times 2
				// as $9.00 in a US locale. Other methods, or a null buy-now cost, leave the text
				// unchanged.
				if (i.getPaymentMethod() != null) {
					if (i.getPaymentMethod().equalsIgnoreCase("points")) {
						mv.tvPoints.setText((String.format("%,d",
								(ei.getCostInPoints() * Integer.parseInt(i
										.getQuantity()))) + ""));
					} else if (i.getPaymentMethod().equalsIgnoreCase("money")) {
						NumberFormat format = NumberFormat.getCurrencyInstance();

						if (ei.getBuyNowCost() != null) {
							mv.tvPoints
									.setText((format
											.format(Float.parseFloat(ei
													.getBuyNowCost())
													* Integer.parseInt(i
															.getQuantity()))
											+ ""));
						}

					}
				}

				// Quantity choices: 1..100 when nothing remains, otherwise 1..remaining
				List<String> categories = new ArrayList<String>();
				if (ei.getQuantityRemaining() <= 0) {
					for (int j = 1; j <= 100; j++) {
						categories.add(j + "");
					}
				} else {
					// Example: 3 remaining gives the choices 1, 2 and 3.
					for (int j = 1; j <= ei.getQuantityRemaining(); j++) {
						categories.add(j + "");
					}
				}

				mv.tvQty = (Spinner) convertView
						.findViewById(R.id.cartListItemQty);

				mv.deleteIcon = (ImageView) convertView
						.findViewById(R.id.cartListItemDelete);

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						context, R.layout.emkit_spinner_row, categories);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mv.tvQty.setAdapter(dataAdapter);
				
				// getPosition matches the quantity String with equals, so the quantity must read
				// exactly like a choice; quantity 5 with only 3 remaining gives -1.
				int spinnerPosition = dataAdapter.getPosition(i.getQuantity());
				this.j = position;
				
				// Sets callBack to the delete callback before starting the task, so the reply
				// takes the delete branch, which then reloads the list.
				mv.deleteIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callBack = mContext.getResources().getString(
								R.string.emkit_cart_delete_callback);
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								EmkitProximityService.showProgressDlg();
							}
						});
						new CartDeleteAsyncTask().execute(i.getOrderItemID());
					}
				});

				// The stored quantity is selected without animation before the listener is
				// attached.
				mv.tvQty.setSelection(spinnerPosition, false);
				
				mv.tvQty
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							AdapterView<?> parent, View view,
							int position, long id) {

						// Receives the adapter's j field, which holds the position of the most
						// recent getView call.
						spinnerId = j;
						
						String selectedItem = parent
								.getItemAtPosition(
										position)
								.toString();
						Logger.i("cartdialog ",
								"Selected Order Id ::"
										+ i.getOrderItemID());
						Logger.i("cartdialog ",
								"Selected selectedItem value ::"
										+ selectedItem);
						
						// Set before the task starts so the reply takes the quantity-change
						// branch, which reloads the list on success.
						callBack = mContext
								.getResources()
								.getString(
										R.string.emkit_cart_update_callback);
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								EmkitProximityService.showProgressDlg();
							}
						});
						// The selected text, e.g. 3, becomes the quantity parameter and is parsed
						// back to a number in the task.
						new CartUpdateAsyncTask().execute(
								i.getOrderItemID(),
								selectedItem);
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> parent) {

					}
				});
			

				
			}
			return convertView;

		}

	}
	public static void AddPaymentSpinner() {

	}

}
