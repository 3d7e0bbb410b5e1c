/*
 * Shows the details of one order. onCreateView reads the order id, user id, payment id and source
 * from the arguments, binds the views, and asks EmvendorInappMaster for the order and for one of
 * two transaction lists. The results come back through the three notifier callbacks. The order
 * callback fills the header, QR code, date, pickup place, subtotal, tax, item list and status
 * colour. The transaction callbacks find the record that matches externalPaymentID, turn its
 * request object into payment rows and show the summed total. Those callbacks share
 * externalPaymentID and locationId with onCreateView and the click listener. They also write to
 * view fields that onCreateView assigns only after it sends the requests.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.maps.EmkitMapMaster;
import com.galdador.emkit.main.vendor.inapppurchase.EmvendorInappMaster;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappLoadedTransRecord;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappLoadedTransaction;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderCreated;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappOrderItems;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappTransItem;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappTransObject;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappTransRecord;
import com.galdador.emkit.main.vendor.inapppurchase.holders.EmvendorInappTransaction;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedOrderTransNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderTransNotifier;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EmkitMyOrderDetailsFragment extends Fragment implements
		EmvendorInAppOrderDetailsNotifier, EmvendorInAppOrderTransNotifier,
		EmvendorInAppLoadedOrderTransNotifier {

	TextView title_textview, details_number, details_email, details_email_text, details_Instruction;

	TextView Instruction_textview, status_textView, pickup_textview,
			date_text;

	TextView date, pickup, status;

	ListView details_listview, myorder_payment_listview;

	ImageView barcode, nobarcode, location_imageview;

	/**
	 * These start as the column headers, but both adapters' getView reassign them to each row's
	 * views. After a list renders, they point at the last row drawn.
	 */
	TextView item, qty, total;

	String userId;

	/**
	 * Order id from the arguments. It is sent to getOrderDetail and appended to the heading text.
	 */
	String orderDetail;

	RelativeLayout total_layout;

	/**
	 * externalPaymentID holds the argument with its prefix removed and is matched against record
	 * ids in the transaction callbacks. locationId is set from the order's ShipTo_Address1 and is
	 * read by the pickup click listener.
	 */
	String externalPaymentID, from, locationId;

	TextView payment_textview, subtotal_textview, subtotal_ans_textview,
			tax_textview, tax_ans_textview, shipping_ans_textview, total_textview,
			total_ans_textview, shipping_textview;

	/**
	 * Subtotal plus tax from the order callback. The transaction callbacks declare a local of the
	 * same name, so the total shown on screen comes from the payment items, not from this field.
	 */
	Double totalamount;

	/**
	 * Tax percentage read from preferences with any "%" removed. The default is "1", meaning 1%.
	 */
	String taxvalue;

    /**
     * Status bar whose background colour is picked from the order status.
     */
    View order_view;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.em_vendor_orderdetails, container,
				false);

		// Without arguments, no request is made and the id fields stay null.
		if (getArguments() != null) {
			orderDetail = getArguments().getString("orderDetail");
			userId = getArguments().getString("userId");
			externalPaymentID = getArguments().getString("externalPaymentID");
			from = getArguments().getString("from");
			// Stays "" unless a loaded-value id contains a dash.
			String loadedId = "";
			// The prefix is found anywhere by substring and "DP" is tested first, so an id holding
			// both prefixes takes this branch. replace strips every occurrence, so "DP123" becomes
			// "123". This branch and the final else request the same pair, order detail and order
			// transactions, and differ only in the logged text.
			if (externalPaymentID.contains("DP")) {
				externalPaymentID = externalPaymentID.replace("DP", "");
				Logger.i("", "checking the ids are::" + externalPaymentID);
				EmvendorInappMaster
						.getInstance(getActivity()).getOrderDetail(this, userId,
								orderDetail, true);
				EmvendorInappMaster
						.getInstance(getActivity()).getOrderTransDetail(
								this, userId, false);
			} else if(externalPaymentID.contains("LV")){
				externalPaymentID = externalPaymentID.replace("LV", "");
				Logger.i("", "checking the ids are1::" + externalPaymentID);
				EmvendorInappMaster
						.getInstance(getActivity()).getOrderDetail(this, userId,
								orderDetail, true);
				if(externalPaymentID!=null){
					// Loaded-value ids come as "<transactionId>-<loadedId>"
					if(externalPaymentID.indexOf("-")!=-1){
						// For "555-77", the payment id becomes "555" and loadedId becomes "77".
						// Parts after a second dash are dropped.
						String[] loadedArr = externalPaymentID.split("\\-");
						externalPaymentID=loadedArr[0];
						loadedId = loadedArr[1];
					}
					
					// Requested even when no dash was found, in which case loadedId is sent as "".
					EmvendorInappMaster
							.getInstance(getActivity()).getLoadedOrderTransDetail(
									this, userId, loadedId, false);
				}
			} else {
				Logger.i("", "checking the ids are2::" + externalPaymentID);
				EmvendorInappMaster
						.getInstance(getActivity()).getOrderDetail(this, userId,
								orderDetail, true);
				EmvendorInappMaster
						.getInstance(getActivity()).getOrderTransDetail(
								this, userId, false);
			}
		}

		location_imageview = (ImageView) v.findViewById(R.id.location_imageview);
		TextView titlemyorder = (TextView) v.findViewById(R.id.titlemyorder);
		title_textview = (TextView) v
				.findViewById(R.id.myorder_details_title_textview);

		details_number = (TextView) v.findViewById(R.id.myorder_details_number);
		details_email = (TextView) v.findViewById(R.id.myorder_details_email);
		details_email_text=(TextView) v.findViewById(R.id.myorder_details_title_email_text);

		details_Instruction = (TextView) v.findViewById(R.id.myorder_details_Ins);

		Instruction_textview = (TextView) v.findViewById(R.id.order_ins_textview);
		TextView order_ins_another_textview = (TextView) v
				.findViewById(R.id.order_ins_another_textview);
		order_ins_another_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

        order_view=v.findViewById(R.id.order_view);

		date = (TextView) v.findViewById(R.id.date);
		pickup = (TextView) v.findViewById(R.id.pickup);
		status = (TextView) v.findViewById(R.id.status);

		date_text = (TextView) v.findViewById(R.id.date_text);
		pickup_textview = (TextView) v.findViewById(R.id.pickup_textview);
		status_textView = (TextView) v.findViewById(R.id.status_textView);

		barcode = (ImageView) v.findViewById(R.id.myorder_details_barcode);
		nobarcode = (ImageView) v.findViewById(R.id.myorder_nodetails_barcode);

		details_listview = (ListView) v.findViewById(R.id.myorder_details_listview);
		myorder_payment_listview = (ListView) v.findViewById(R.id.myorder_payment_listview);
		
		// Exact, case-sensitive match picks the food-order instruction text. Any other value gets
		// the general text.
		if(from.equals("Food Order")){
			Instruction_textview.setText(getResources().getString(R.string.
					emvendor_myorder_detail_instruction_food_text));
		} else {
			Instruction_textview.setText(getResources().getString(R.string.
					emvendor_myorder_detail_instruction_text));
		}

		item = (TextView) v.findViewById(R.id.item);
		qty = (TextView) v.findViewById(R.id.qty);
		total = (TextView) v.findViewById(R.id.total);
		
		payment_textview=(TextView) v.findViewById(R.id.payment_textview);
		subtotal_textview=(TextView) v.findViewById(R.id.subtotal_textview);
		subtotal_ans_textview=(TextView) v.findViewById(R.id.subtotal_ans_textview);
		shipping_textview=(TextView) v.findViewById(R.id.shipping_textview);
		shipping_ans_textview=(TextView) v.findViewById(R.id.shipping_ans_textview);
		tax_textview=(TextView) v.findViewById(R.id.tax_textview);
		tax_ans_textview=(TextView) v.findViewById(R.id.tax_ans_textview);
		total_textview=(TextView) v.findViewById(R.id.total_textview);
		// Clearing the transformation method stops any layout-set transformation, such as all
		// caps, so the label shows exactly as written.
		total_textview.setTransformationMethod(null);
		total_ans_textview=(TextView) v.findViewById(R.id.total_ans_textview);
		total_layout=(RelativeLayout) v.findViewById(R.id.total_layout);
		
		payment_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		subtotal_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		subtotal_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		shipping_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		tax_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		tax_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		total_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		total_ans_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		shipping_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

		titlemyorder.setTypeface(EmVendorUtility.UniversLTStdCn);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

		details_number.setTypeface(EmVendorUtility.UniversLTStdCn);
		details_email.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		details_email_text.setTypeface(EmVendorUtility.UniversLTStdCn);

		details_Instruction.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		Instruction_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

		date.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		pickup.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		status.setTypeface(EmVendorUtility.UniversLTStdBoldCn);

		date_text.setTypeface(EmVendorUtility.UniversLTStdCn);
		pickup_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		status_textView.setTypeface(EmVendorUtility.UniversLTStdCn);

		item.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		qty.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		total.setTypeface(EmVendorUtility.UniversLTStdBoldCn);

		title_textview.setText(getResources().getString(
				R.string.emvendor_myorder_details_heading)
				+ orderDetail);
		
		// Acts only when a pickup place is shown. The order's locationId wins over the stored
		// current_location_id, and "0" from either source counts as absent, so with both absent
		// the tap does nothing. Preferences are read again on every tap.
		pickup_textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(pickup_textview.getText().toString().length()>0){
					HashMap<String, String> values = new HashMap<String, String>();
					values.put("poi_title", pickup_textview.getText().toString());
					SharedPreferences prefs = getActivity().getSharedPreferences(
							"emkit_info", Context.MODE_PRIVATE);
					String locId = prefs.getString("current_location_id", "0");
					if((locationId!=null)&&(!locationId.equals("0"))){
						EmkitMapMaster.getInstance(
								getActivity().getApplicationContext()).openPickuplocation(locationId, values);
					} else {
						if((locId!=null)&&(!locId.equals("0"))){
							EmkitMapMaster.getInstance(
									getActivity().getApplicationContext()).openPickuplocation(locId, values);
						}
					}
				}
			}
		});

		return v;
	}

	@Override
	public void InappAddOrderDetailsSuccess(String res) {
		Logger.i("", "InappAddOrderDetailsSuccess res" + res);
		if (res != null && !res.equals("")) {
			Gson gson = new Gson();
			EmvendorInappOrderCreated data = gson.fromJson(res,
					EmvendorInappOrderCreated.class);
			if (data != null && data.getItems() != null) {
				if (data.getItems().size() > 0) {
					// QR payload is a small JSON object of order id and user id. A put failure is
					// only logged, so the payload can lack a key.
					JSONObject qrJson = new JSONObject();
					try {
						qrJson.put("OrderID", data.getOrderID());
						qrJson.put("UserID", data.getUserID());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Completed and fulfilled orders get the placeholder image instead of a QR
					// code. This compares the status exactly with the string resources, while the
					// colour chain below ignores case.
					if (getResources().getString(
									R.string.emvendor_myorder_complete).equals(data.getOrderStatus())
							|| getResources().getString(
											R.string.emvendor_myorder_fulfilled).equals(data.getOrderStatus())) {
						nobarcode.setVisibility(View.VISIBLE);
						barcode.setVisibility(View.GONE);

					} else {
						nobarcode.setVisibility(View.GONE);
						barcode.setVisibility(View.VISIBLE);

                        // The QR bitmap is generated square, 400 by 400.
                        int side = 400;
						Bitmap bmp = EmVendorUtility.generateBarCodeImage(
								getActivity(), qrJson.toString(),side,side, "QR");
						barcode.setImageBitmap(bmp);

					}

					// Reformats a timestamp in the yyyy-MM-dd'T'HH:mm:ss.SSS pattern to MM/dd/yy.
					// An empty or null date leaves the date text unchanged.
					if (data.getOrderedDate() != null
							&& !data.getOrderedDate().equals("")) {
						Logger.i("", "alex is checking" + data.getOrderedDate());
						date_text.setText(EmVendorUtility.formatDate(
								data.getOrderedDate(),
								"yyyy-MM-dd'T'HH:mm:ss.SSS", "MM/dd/yy"));
					}
					
					Logger.i("", "ShippingDetails is"+ data.getShippingDetails());
					// The location icon is shown only when the shipping details give non-empty
					// pickup text, which matches the guard in the click listener.
					locationId = data.getShipTo_Address1();
					pickup_textview.setText(data.getShippingDetails());
					if(pickup_textview.getText().toString().length()>0){
						location_imageview.setVisibility(View.VISIBLE);
					} else {
						location_imageview.setVisibility(View.GONE);
					}

					// Subtotal is the sum of buy-now cost times quantity over items with a
					// non-empty cost. For example, 2.50 × 3 + 4.00 × 1 = 11.50. A cost or quantity
					// that is not a number throws into the catch, leaving subtotal, tax and
					// totalamount unset from that point on.
					float subtotalamount = 0f;
					try {
						for(int k=0;k<data.getItems().size();k++){
							if(data.getItems().get(k).getReward().getBuyNowCost()!=null&&!data.getItems().get(k).getReward().getBuyNowCost().equals("")){
                                float amount = Float.parseFloat(data.getItems().get(k).getReward().getBuyNowCost())* Float
										.parseFloat(data.getItems().get(k)
												.getQuantity());
                                subtotalamount = subtotalamount+amount;
							}
						}
						// Goes through a string to widen the float to double, then formats with
						// the US locale so the decimal mark is always "." and two places are
						// shown.
						subtotal_ans_textview.setText("$"
								+ String.format(
										Locale.US, "%.2f",
										Double.parseDouble(subtotalamount + "")));
						
						SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						taxvalue = pref.getString("taxvalue", "1");
						taxvalue = taxvalue.replace("%", "");
						// Tax is subtotal / 100 × percentage. With a subtotal of 11.50 and
						// "8.25%", this gives 0.94875, shown as "$0.95". A stored value that is
						// not a number throws before tax or total are set.
						double taxamount = subtotalamount/100.0 * Double.parseDouble(taxvalue);
						tax_ans_textview.setText("$"
								+ String.format(
										Locale.US, "%.2f",
										Double.parseDouble(taxamount + "")));
						
						totalamount = subtotalamount + taxamount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
					// Set outside the try, so the status appears even when the price sums fail.
					status_textView.setText(data.getOrderStatus());

					DetailsAdapter adapter = new DetailsAdapter(getActivity(),
							data);
					details_listview.setAdapter(adapter);

					// Sizes the list to the full height of its rows, so every row shows without
					// the list scrolling on its own.
					setListViewHeightBasedOnChildren(details_listview);

					// Case-insensitive match of status to colour. An unknown status falls back to
					// the complete colour. A null or empty status leaves the background as
					// inflated.
					if (data.getOrderStatus() != null
							&& !data.getOrderStatus().equals("")) {
						if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_readyfor))) {
                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_ready_color));
                        } else if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_inprocess))) {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_inprogress_color));
                        } else if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_complete))) {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_complete_color));
                        } else if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_pending))) {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_pending_color));
                        } else if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_ordered))) {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_ordered_color));
                        } else if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_fulfilled))) {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_fulfilled_color));
                        } else if (data.getOrderStatus().equalsIgnoreCase(
								getResources().getString(
										R.string.emvendor_myorder_cancelled))) {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_cancelled_color));
                        } else {

                            order_view
									.setBackgroundColor(getResources()
											.getColor(
													R.color.emkit_order_status_complete_color));
                        }
					}
				}
			}
		}

	}

	@Override
	public void InappAddOrderDetailsFailure() {

	}

	/**
	 * One row per order item, built from em_vendor_details_item and showing title, quantity and
	 * line total.
	 */
	public class DetailsAdapter extends BaseAdapter {

		String values[] = { "1", "2", "3", "4", "5" };

		@SuppressWarnings("unused")
		private LayoutInflater vi;
		EmvendorInappOrderCreated data;
		private Context context;

		public DetailsAdapter(Context context, EmvendorInappOrderCreated data) {
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Relies on the caller having checked that the item list is non-null.
			return data.getItems().size();
		}

		@Override
		public Object getItem(int i) {
			return data.getItems().get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so nothing may depend on stable ids.
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			// Reuses the recycled view when one is given. Otherwise it inflates with no parent, so
			// the row's root layout params are not applied.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = mInflater.inflate(R.layout.em_vendor_details_item, null);
			}

			// Writes the fragment's item, qty and total fields rather than locals.
			item = (TextView) vi.findViewById(R.id.item);
			qty = (TextView) vi.findViewById(R.id.qty);
			total = (TextView) vi.findViewById(R.id.total);

			item.setText(data.getItems().get(position).getReward().getTitle());
			qty.setText(data.getItems().get(position).getQuantity());
			// Line total is cost times quantity, for example "3.00" × "2" gives "$6.00". With an
			// empty or null cost, the total text is left as it was, which matters for a recycled
			// view.
			if(data.getItems().get(position).getReward().getBuyNowCost()!=null&&!data.getItems().get(position).getReward().getBuyNowCost().equals("")){
				float i = Float.parseFloat(data.getItems().get(position).
						getReward().getBuyNowCost()) * Float
						.parseFloat(data.getItems().get(position)
								.getQuantity());
				total.setText("$"+String.format(Locale.US, "%.2f",Double.parseDouble(i + "")));
			}

			item.setTypeface(EmVendorUtility.UniversLTStdCn);
			qty.setTypeface(EmVendorUtility.UniversLTStdCn);
			total.setTypeface(EmVendorUtility.UniversLTStdCn);
			return vi;
		}
	}

	@Override
	public void InappAddOrderTransSuccess(String res) {
		Logger.i("", "InappAddOrderTransSuccess res" + res);
		boolean verification = false;
		if (res != null && !res.equals("")) {
			Gson gson = new Gson();
			EmvendorInappTransaction data = gson.fromJson(res,
					EmvendorInappTransaction.class);
			// Reads getData() before checking it, so a response without that object throws here.
			if (data != null && data.getData().getRecords() != null) {
				if (data.getData().getRecords().size() > 0) {
					for (int k = 0; k < data.getData().getRecords().size(); k++) {
						if (externalPaymentID != null
								&& !externalPaymentID.equals("")
								&& externalPaymentID
										.equals(data.getData().getRecords()
												.get(k)
												.getPaymentTransactionID())) {
							String requestObj = data.getData().getRecords()
									.get(k).getRequestObject();
							if (requestObj != null) {
								try {
									if (!requestObj.equals("")) {
										JSONObject obj = new JSONObject(
												requestObj);
										Logger.d("", "getRequestObject is"
												+ obj.toString());
										Gson gson1 = new Gson();
										if (obj.toString() != null
												&& !obj.toString().equals("")) {
											EmvendorInappTransObject inappTransObject = gson1
													.fromJson(
															obj.toString(),
															EmvendorInappTransObject.class);
											if (inappTransObject != null
													&& inappTransObject
															.getItems() != null) {
												if (inappTransObject.getItems()
														.size() > 0) {
													verification = true;
													// The payment list shares the item layout but hides
													// its divider and leaves quantity blank.
													MyOrderPaymentAdapter adapter = new MyOrderPaymentAdapter(
															getActivity(),
															inappTransObject);
													myorder_payment_listview
															.setAdapter(adapter);

													setListViewHeightBasedOnChildren(myorder_payment_listview);
													// Discount items subtract their absolute value
													// whether written "-1.50" or "1.50". Items 10.00 and
													// 2.00 with Discount -1.50 give 10.50. A non-numeric
													// price jumps to the catch with no total set.
													float totalamount = 0f;
													try {
														for (int l = 0; l < inappTransObject
																.getItems()
																.size(); l++) {
															if (inappTransObject
																	.getItems()
																	.get(l)
																	.getUnitPrice() != null
																	&& !inappTransObject
																			.getItems()
																			.get(l)
																			.getUnitPrice()
																			.equals("")) {
																if (inappTransObject
																		.getItems()
																		.get(l)
																		.getItemName()
																		.equalsIgnoreCase(
																				"Discount")) {
																	String unitprice = inappTransObject
																			.getItems()
																			.get(l)
																			.getUnitPrice();
																	float amount = Float
																			.parseFloat(unitprice
																					.replace(
																							"-",
																							""));
																	totalamount = totalamount
																			- amount;
																} else {
																	float amount = Float.parseFloat(inappTransObject.getItems().get(l).getUnitPrice());
																	totalamount = totalamount+ amount;
																}
															}
														}
														total_ans_textview
																.setText("$"
																		+ String.format(
																				Locale.US, "%.2f",
																				Double.parseDouble(totalamount
																						+ "")));
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}

					// Hides the total and payment heading only when no matching record produced
					// any items. A null or empty record list skips this, so both stay visible.
					if (!verification) {
						total_layout.setVisibility(View.GONE);
						payment_textview.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Failure leaves the payment section as inflated.
	 */
	@Override
	public void InappAddOrderTransFailure() {

	}

	/**
	 * One row per payment item: name, price with two decimals, blank quantity and no divider.
	 */
	public class MyOrderPaymentAdapter extends BaseAdapter {

		@SuppressWarnings("unused")
		private LayoutInflater vi;
		EmvendorInappTransObject inappTransObject;;
		private Context context;

		public MyOrderPaymentAdapter(Context context,
				EmvendorInappTransObject inappTransObject) {
			this.inappTransObject = inappTransObject;
			this.context = context;
		}

		@Override
		public int getCount() {
			return inappTransObject.getItems().size();
		}

		@Override
		public Object getItem(int i) {
			return inappTransObject.getItems().get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = mInflater.inflate(R.layout.em_vendor_details_item, null);
			}

			item = (TextView) vi.findViewById(R.id.item);
			qty = (TextView) vi.findViewById(R.id.qty);
			total = (TextView) vi.findViewById(R.id.total);
			View view=(View) vi.findViewById(R.id.view);
			view.setVisibility(View.GONE);

			item.setText(inappTransObject.getItems().get(position).getItemName());
			String unitprice = inappTransObject.getItems().get(position)
					.getUnitPrice();
			// Pad the price to two decimals; discounts are shown as negative amounts
			if (unitprice == null) {
				total.setText("");
			} else if (inappTransObject.getItems().get(position).getItemName()
					.equalsIgnoreCase("Discount")) {

				// Pads one decimal to two and adds ".00" when there is no point, so "3.5" becomes
				// "3.50" and "3" becomes "3.00". The String.format after it rounds anyway, so
				// "3.456" is shown as "3.46".
				if (unitprice.indexOf(".") != -1) {
					String[] unitArr = unitprice.split("\\.");
					if (unitArr.length > 1) {
						unitprice = unitArr[0]
								+ "."
								+ (unitArr[1].length() == 1 ? unitArr[1] + "0"
										: unitArr[1]);
					}
				} else {
					unitprice = unitprice + ".00";
				}
				// Removing the sign before adding "-$" means "-2.5" and "2.5" both show as
				// "-$2.50". A price that is not a number throws out of getView.
				unitprice=unitprice.replace("-", "");
				total.setText("-$"
						+ String.format(
								Locale.US, "%.2f",
								Double.parseDouble(unitprice
										+ "")));
			} else {
				if (unitprice.indexOf(".") != -1) {
					String[] unitArr = unitprice.split("\\.");
					if (unitArr.length > 1) {
						unitprice = unitArr[0]
								+ "."
								+ (unitArr[1].length() == 1 ? unitArr[1] + "0"
										: unitArr[1]);
					}
				} else {
					unitprice = unitprice + ".00";
				}
				total.setText("$"
						+ String.format(
								Locale.US, "%.2f",
								Double.parseDouble(unitprice
										+ "")));
			}
			// Quantity is always blank for payment rows.
			qty.setText("");

			item.setTypeface(EmVendorUtility.UniversLTStdCn);
			qty.setTypeface(EmVendorUtility.UniversLTStdCn);
			total.setTypeface(EmVendorUtility.UniversLTStdCn);
			return vi;
		}
	}

	/**
	 * Works like the order-transaction callback, but the records sit at the top level and are
	 * matched on LoadedValueTransactionID. That comparison uses externalPaymentID, the part before
	 * the dash, not loadedId.
	 */
	@Override
	public void InappLoadedOrderTransDetailSuccess(String res) {
		Logger.i("","InappLoadedOrderTransDetailSuccess res" + res);
		boolean verification=false;
		if (res != null && !res.equals("")) {
			Gson gson = new Gson();
			EmvendorInappLoadedTransaction data = gson.fromJson(
					res, EmvendorInappLoadedTransaction.class);
			if (data != null && data.getRecords() != null) {
				if (data.getRecords().size() > 0) {
					for (int k = 0; k < data.getRecords().size(); k++) {
						if (externalPaymentID != null
								&& !externalPaymentID.equals("")
								&& externalPaymentID
										.equals(data.getRecords()
												.get(k)
												.getLoadedValueTransactionID())) {
							String requestObj = data.getRecords()
									.get(k).getRequestObject();
							if (requestObj != null) {
								try {
									if (!requestObj.equals("")) {
										JSONObject obj = new JSONObject(requestObj);
										Logger.d("",
												"getRequestObject is"
														+ obj.toString());
										Gson gson1 = new Gson();
										if (obj.toString() != null && !obj.toString().equals("")) {
											EmvendorInappTransObject inappTransObject = gson1.fromJson(
															obj.toString(),EmvendorInappTransObject.class);
											if (inappTransObject != null
													&& inappTransObject.getItems() != null) {
												if (inappTransObject.getItems().size() > 0) {
													verification = true;
													MyOrderPaymentAdapter adapter = new MyOrderPaymentAdapter(getActivity(),inappTransObject);
													myorder_payment_listview.setAdapter(adapter);

													setListViewHeightBasedOnChildren(myorder_payment_listview);
													float totalamount = 0f;
													try {
														for (int l = 0; l < inappTransObject.getItems().size();l++) {
															if (inappTransObject.getItems().get(l).getUnitPrice() != null && !inappTransObject.getItems().get(l).getUnitPrice().equals("")) {
																if (inappTransObject.getItems().get(l).getItemName().equalsIgnoreCase("Discount")) {
																	String unitprice = inappTransObject.getItems().get(l).getUnitPrice();
																	float amount = Float.parseFloat(unitprice.replace("-",""));
																	totalamount = totalamount - amount;
																} else {
																	float amount = Float.parseFloat(inappTransObject.getItems().get(l).getUnitPrice());totalamount = totalamount+ amount;
																}
															}
														}
														total_ans_textview
																.setText("$"
																		+ String.format(
																				Locale.US, "%.2f",
																				Double.parseDouble(totalamount
																						+ "")));
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}

					// Same rule as the order-transaction callback: hide the total block only when
					// no match produced items.
					if (!verification) {
						total_layout.setVisibility(View.GONE);
						payment_textview.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void InappLoadedOrderTransDetailFailure() {
		
	}

	/**
	 * Measures every row through one reused view and sets the list's height to their sum plus the
	 * dividers between them. For three 40 px rows with a 1 px divider, the height is 40 × 3 + 1 ×
	 * 2 = 122 px. A list with no adapter is left untouched.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;

		int desiredWidth = EmVendorUtility.listRowWidthSpec(listView);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, view, listView);
			// Only the first view needs layout params, because later calls get it back as
			// convertView from the adapters here.
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));

			// Passes the UNSPECIFIED mode constant as the height spec, so each row reports its
			// natural height.
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Writes body in the platform default charset to MyOrderPriceDescRes.txt at the external
	 * storage root, replacing any earlier content. A failure to create the directory is only
	 * logged, and an IOException is printed and swallowed.
	 */
	public void writeToFile(String body) {
		// Find root directory
		File galdadorDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		if (!galdadorDir.exists()) {
			boolean success = galdadorDir.mkdirs();
			if (!success) {
				Logger.e("ALERT", "could not create the directories");
			}
		}
		try {
			File myFile = new File(galdadorDir, "MyOrderPriceDescRes.txt");
			if (!myFile.exists()) {
				myFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(myFile);
			fos.write(body.getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
