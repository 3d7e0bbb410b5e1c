/*
 * A card-wallet screen that shows, adds, updates and deletes one saved payment card, and runs a
 * multi-step add-and-verify chain for new cards. onCreateView picks a layout by whether
 * WalletCardFragment.accountprofile is set, then onBuildView wires the form and, for an existing
 * card, requests its details. Every wallet request is a map turned into post data and sent with
 * this fragment as listener, and fromData records which request is in flight so onWalletPostRes
 * reads the matching response key. The new-card path chains callbacks in order: whitelist, card
 * entry, verification, then final registration, with the save button disabled until a failure or
 * the final reply.
 */
package com.galdador.emkit.main.vendor;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.payment.EmVendorPaymentUtility;
import com.galdador.emkit.main.vendor.payment.EmvendorShift4Master;
import com.galdador.emkit.main.vendor.payment.Shift4ErrorCodes;
import com.galdador.emkit.main.vendor.payment.holders.EmvendorShift4AddResponse;
import com.galdador.emkit.main.vendor.payment.holders.EmvendorShift4Response;
import com.galdador.emkit.main.vendor.payment.holders.EmvendorShift4VerifyResult;
import com.galdador.emkit.main.vendor.payment.holders.EmvendorShift4XmlData;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4AddcardNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4ServiceNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4VerifyCardNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorSkidataAddcardNotifier;
import com.galdador.emkit.main.vendor.wheelwidget.Emkit_Wheel_ArrayWheelAdapter;
import com.galdador.emkit.main.vendor.wheelwidget.Emkit_Wheel_OnWheelChangedListener;
import com.galdador.emkit.main.vendor.wheelwidget.Emkit_Wheel_OnWheelScrollListener;
import com.galdador.emkit.main.vendor.wheelwidget.Emkit_Wheel_WheelView;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

/**
 * The fragment itself is the listener for every asynchronous step, so its fields carry state
 * between callbacks. fromData links a request to its reply, monthValue and yearValue link the
 * picker to card entry, and shift4AddResponse links card entry to verification.
 */
public class WalletDetails extends Fragment implements WalletPostNotifier,
		EmkitWalletCardUpdateNotifier, EmvendorShift4ServiceNotifier,
		EmvendorShift4AddcardNotifier, EmvendorShift4VerifyCardNotifier,
		EmvendorSkidataAddcardNotifier {
	View view;
	EditText wallet_card_title, wallet_card_holder_name,
			wallet_card_holder_last_name, wallet_card_number, wallet_card_cvv,
			wallet_card_address, wallet_card_city, wallet_card_state,
			wallet_card_zipcode, wallet_card_expiry;

	Button removebutton, savebutton;
	String customerProfileId;
	Emkit_Wheel_WheelView slot_1, slot_2;
	TextView title_textview, wallet_card_date;
	Button picker_button;
	Dialog dialog;
	DatePicker dp_mes;
	/**
	 * Filled in onCreateView with sixteen consecutive year strings starting at 2015, so years[15]
	 * is "2030". The year wheel and onScrollingFinished index into this array.
	 */
	final String[] years = new String[16];
	/**
	 * Twelve month labels in calendar order, so a wheel index equals Calendar.MONTH. Index 0 is
	 * "Jan" and is sent as month "01".
	 */
	final String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "June",
			"July", "Aug", "Sept", "Oct", "Nov", "Dec" };
	/**
	 * Which wallet request was sent last: "get", "add", "update" or "delete". onWalletPostRes uses
	 * it to choose which response element to parse, so it must be set before each request goes
	 * out.
	 */
	String fromData = "";
	String usercustomerProfileId = "";
	String customerPaymentProfileId = "";
	/**
	 * Set by the add-response parser and read later by the dialog's OK handler, which only stores
	 * the card locally and leaves the screen when this is true.
	 */
	boolean walletPostSuccess = false;
	ArrayList<PaymentAccountProfiles> accountprofilelist;
	Handler handlar = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
		}
	};

	/**
	 * True between scroll start and scroll finish. changedListener checks it, and
	 * onScrollingFinished clears it just before reading the final wheel positions.
	 */
	private boolean wheelScrolled = false;
	// Scrolling listener
	Emkit_Wheel_OnWheelScrollListener scrolledListener = new Emkit_Wheel_OnWheelScrollListener() {

		public void onScrollingStarted(Emkit_Wheel_WheelView wheel) {
			wheelScrolled = true;
		}

		// Turns the settled wheel positions into the values used for the expiry text and card
		// entry. getCurrentItem is zero-based, so item 8 becomes "09" and item 9 becomes "10". The
		// year is copied from years at the year wheel's index.
		public void onScrollingFinished(Emkit_Wheel_WheelView wheel) {
			wheelScrolled = false;
			if(slot_1.getCurrentItem() + 1 < 10){
				monthValue = "0"+(slot_1.getCurrentItem() + 1);
			}else {
				monthValue = ""+(slot_1.getCurrentItem() + 1);
			}
			
			yearValue = years[slot_2.getCurrentItem()];
		}
	};

	String userID;

	// Wheel changed listener
	private Emkit_Wheel_OnWheelChangedListener changedListener = new Emkit_Wheel_OnWheelChangedListener() {
		public void onChanged(Emkit_Wheel_WheelView wheel, int oldValue,
				int newValue) {
			if (!wheelScrolled) {
			}
		}
	};
	private UserData tempHolder;
	String res;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null account profile means a new card is being added, so the new-card layout is
		// inflated. Otherwise the layout for an existing card is used. The same check later
		// decides which buttons show and whether save sends an add or an update.
		if (WalletCardFragment.accountprofile == null) {
			view = inflater.inflate(R.layout.emvendor_wallet_details_new,
					container, false);
		} else {
			view = inflater.inflate(R.layout.emvendor_wallet_details,
					container, false);
		}
		TextView title_textview = (TextView) view.findViewById(R.id.title_textview);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		final TextView cancel_textview = (TextView) view.findViewById(R.id.cancel_textview);
		cancel_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		cancel_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
			
		});
		
		((RelativeLayout)view.findViewById(R.id.mbr_info_lyt1)).setVisibility(View.GONE);
		// The years array must be filled before onBuildView runs, because any expiry picker opened
		// from the form reads it.
		int intyers = 2015;
		for (int index = 0; index < years.length; index++) {
			years[index] = "" + intyers;
			intyers = intyers + 1;
		}
		// The stored login response is read here and parsed by getUserId. If it is null or empty,
		// userID stays null.
		res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		getUserId();
		onBuildView();

		return view;

	}
	/**
	 * Parses the login response JSON with Gson into UserData and keeps both the holder and its
	 * user ID. It does nothing when res is null or empty.
	 */
	private void getUserId() {
		if (res != null && res.length() > 0) {
			Gson gson = new Gson();
			tempHolder = gson.fromJson(res, UserData.class);
			userID = tempHolder.getUserID();
		}
	}
	private void skigetStoredDetailsFromFramework() {

		EmVendorUtility.skiDatagetDetails(view, getActivity());

	}

	public String getCustomerProfileId() {
		return customerProfileId;
	}

	public void setCustomerProfileId(String customerProfileId) {
		this.customerProfileId = customerProfileId;
	}

	/**
	 * Sets up the form and its listeners. For an existing card it first sends a "get" request
	 * built from the stored profile at WalletCardFragment.position. The address fields come from
	 * the profile, and the name and card fields are sent empty.
	 */
	public void onBuildView() {
		// Set before any request so that a reply to the details request falls into the final else
		// branch of onWalletPostRes, which fills the form.
		fromData = "get";
		if (WalletCardFragment.accountprofile != null) {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("customerProfileId", WalletCardFragment.accountprofile
					.getCustomerProfileId());
			hashmap.put("posttype", "get");
			hashmap.put("firstname", "");
			hashmap.put("lastname", "");
			hashmap.put("company",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getCompany());
			hashmap.put("address",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getAddress());
			hashmap.put("city",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getCity());
			hashmap.put("state",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getState());
			hashmap.put("zip",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getZip());
			hashmap.put("country",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getCountry());
			hashmap.put("phoneNumber",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getPhoneNumber());
			hashmap.put("faxNumber",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position).getFaxNumber());
			hashmap.put("cardnumber", "");
			hashmap.put("expirydate", "");
			hashmap.put("cardCode", "");
			hashmap.put("cus_pay_profile_id",
					WalletCardFragment.accountprofile.getPaymentProfiles()
							.get(WalletCardFragment.position)
							.getCustomerPaymentProfileId());
			String postData = "";
			postData = EmVendorUtility.getPostData(getActivity(), hashmap);
			EmkitInstance.getInstance(getActivity()).getWalletPostData(
					getActivity(), WalletDetails.this, "", postData);
		}
		TextView wallet_card_holder_card_title = (TextView) view
				.findViewById(R.id.wallet_card_holder_card_title);
		TextView wallet_card_holder_title = (TextView) view
				.findViewById(R.id.wallet_card_holder_title);
		TextView wallet_card_holder_title_lastName = (TextView) view
				.findViewById(R.id.wallet_card_holder_title_lastName);
		TextView wallet_card_date_title = (TextView) view
				.findViewById(R.id.wallet_card_date_title);
		TextView wallet_card_holder_cvv_title = (TextView) view
				.findViewById(R.id.wallet_card_holder_cvv_title);
		TextView wallet_card_holder_address = (TextView) view
				.findViewById(R.id.wallet_card_holder_address);
		TextView wallet_card_holder_city = (TextView) view
				.findViewById(R.id.wallet_card_holder_city);
		TextView wallet_card_state_title = (TextView) view
				.findViewById(R.id.wallet_card_state_title);
		TextView wallet_card_holder_zipcode_title = (TextView) view
				.findViewById(R.id.wallet_card_holder_zipcode_title);
		wallet_card_holder_card_title
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_holder_title
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_holder_title_lastName
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_date_title
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_holder_cvv_title
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_holder_address
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_holder_city
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_state_title
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		wallet_card_holder_zipcode_title
				.setTypeface(EmVendorUtility.UniversLTStdBoldCn);

		TextView cardtext = (TextView) view.findViewById(R.id.cardtext);
		title_textview = (TextView) view.findViewById(R.id.title_textview);
		cardtext.setTypeface(EmVendorUtility.htfMediumCondenced);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

		wallet_card_title = (EditText) view
				.findViewById(R.id.wallet_card_title);
		wallet_card_title.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_holder_last_name = (EditText) view
				.findViewById(R.id.wallet_card_holder_last_name);
		wallet_card_holder_last_name.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_expiry = (EditText) view
				.findViewById(R.id.wallet_card_expiry);
		wallet_card_expiry.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_number = (EditText) view
				.findViewById(R.id.wallet_card_number);
		wallet_card_number.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_holder_name = (EditText) view
				.findViewById(R.id.wallet_card_holder_name);
		wallet_card_holder_name.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_date = (TextView) view
				.findViewById(R.id.wallet_card_date);
		wallet_card_date.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_cvv = (EditText) view.findViewById(R.id.wallet_card_cvv);
		wallet_card_cvv.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_address = (EditText) view
				.findViewById(R.id.wallet_card_address);
		wallet_card_address.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_city = (EditText) view.findViewById(R.id.wallet_card_city);
		wallet_card_city.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_state = (EditText) view
				.findViewById(R.id.wallet_card_state);
		wallet_card_state.setTypeface(EmVendorUtility.UniversLTStdCn);
		wallet_card_zipcode = (EditText) view
				.findViewById(R.id.wallet_card_zipcode);
		wallet_card_zipcode.setTypeface(EmVendorUtility.UniversLTStdCn);
		// The IME "next" chain moves focus from card number to first name, then last name, then
		// expiry, then CVV. Leaving last name or expiry also opens the wheel picker, so expiry is
		// normally entered through the picker.
		wallet_card_number
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_NULL
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							wallet_card_holder_name.requestFocus();
							handled = true;
						}
						return handled;
					}
				});
		wallet_card_holder_name
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_NULL
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							wallet_card_holder_last_name.requestFocus();
							handled = true;
						}
						return handled;
					}
				});
		wallet_card_holder_last_name
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						boolean handled = false;
						if (actionId == EditorInfo.IME_NULL
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							Logger.i("", "Clicking the next");
							wallet_card_expiry.requestFocus();
							expiryDatePickerDialog();
							handled = true;
						}
						return handled;
					}
				});
		wallet_card_expiry
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						boolean handled = false;
						if (actionId == EditorInfo.IME_NULL
								|| actionId == EditorInfo.IME_ACTION_NEXT) {
							wallet_card_cvv.requestFocus();
							expiryDatePickerDialog();
							handled = true;
						}
						return handled;
					}
				});

		// Opens the picker on finger release rather than on press, and returns true so the touch
		// is consumed.
		wallet_card_expiry.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean handled = false;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					expiryDatePickerDialog();
					handled = true;
				}
				return handled;
			}
		});

		// Fills the form at once from the cached profile so it is not empty while the "get" reply
		// is pending. The CVV is never shown; "XXX" is put in its place.
		if (WalletCardFragment.accountprofile != null) {
			wallet_card_holder_name.setText(WalletCardFragment.accountprofile
					.getPaymentProfiles().get(WalletCardFragment.position)
					.getFirstName());
			wallet_card_title.setText("");
			wallet_card_holder_last_name
					.setText(WalletCardFragment.accountprofile
							.getPaymentProfiles().get(WalletCardFragment.position)
							.getLastName());
			wallet_card_number.setText(WalletCardFragment.accountprofile
					.getPaymentProfiles().get(WalletCardFragment.position)
					.getCardNumber());
			wallet_card_expiry.setText(WalletCardFragment.accountprofile
					.getPaymentProfiles().get(WalletCardFragment.position)
					.getExpirationDate());
			wallet_card_cvv.setText("XXX");
		}

		removebutton = (Button) view.findViewById(R.id.removebtn);
		savebutton = (Button) view.findViewById(R.id.savebtn);
		removebutton.setTypeface(EmVendorUtility.UniversLTStdCn);
		savebutton.setTypeface(EmVendorUtility.UniversLTStdCn);
		// Only one button is visible at a time: save for a new card, remove for an existing one.
		// The remove handler reads accountprofile without a null check, so it depends on this
		// visibility rule.
		if (WalletCardFragment.accountprofile == null) {
			savebutton.setVisibility(View.VISIBLE);
			removebutton.setVisibility(View.GONE);
			removebutton.setClickable(false);
			savebutton.setClickable(false);
		} else {
			removebutton.setVisibility(View.VISIBLE);
			savebutton.setVisibility(View.GONE);
			removebutton.setClickable(false);
			savebutton.setClickable(false);
		}
		savebutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
					if (WalletCardFragment.accountprofile == null) {

						// When the resource flag is "1", the new card goes through the full
						// validation and verification chain. Otherwise it falls through to the
						// simpler serial-check path below.
						if (getResources().getString(R.string.emkit_need_shift4_call).equals("1")) {
							// Each field is checked in form order, and the first empty one shows
							// its own alert and stops. The equals("") and length()==0 tests check
							// the same condition.
							if (wallet_card_number.getText().toString()
									.equals("")
									|| wallet_card_number.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_cardnumber));
							} else if (wallet_card_holder_name.getText()
									.toString().equals("")
									|| wallet_card_holder_name.getText()
											.toString().length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_firstname));
							} else if (wallet_card_holder_last_name.getText()
									.toString().equals("")
									|| wallet_card_holder_last_name.getText()
											.toString().length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_lastname));
							} else if (wallet_card_expiry.getText().toString()
									.equals("")
									|| wallet_card_expiry.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_expirydate));
							} else if (wallet_card_cvv.getText().toString()
									.equals("")
									|| wallet_card_cvv.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_cvvcode));
							} else if (wallet_card_address.getText().toString()
									.equals("")
									|| wallet_card_address.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_address));
							} else if (wallet_card_city.getText().toString()
									.equals("")
									|| wallet_card_city.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_city));
							} else if (wallet_card_state.getText().toString()
									.equals("")
									|| wallet_card_state.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_state));
							} else if (wallet_card_zipcode.getText().toString()
									.equals("")
									|| wallet_card_zipcode.getText().toString()
											.length() == 0) {
								showInfoDialog(getResources().getString(
										R.string.emvendor_wallet_add_alert_zipcode));
							} else {
								// Save stays disabled while the chain runs. Each failure callback
								// turns it back on, and so do the error dialogs and the final
								// add-card callback.
								savebutton.setEnabled(false);
								EmVendorUtility emvendorUtility = new EmVendorUtility();
								emvendorUtility.callButtonLogevent(
										getActivity(),
										getResources().getString(
												R.string.emkit_log_cat_wallet),
										savebutton.getText().toString());
								Logger.i("", "going to call add card api");
								// First step of the chain. Its success callback receives the
								// access data used for card entry.
								EmvendorShift4Master.getInstance(getActivity()).whitelistDeviceIP(WalletDetails.this);
							}

						} 
						else {
							EmVendorUtility emvendorUtility = new EmVendorUtility();
							emvendorUtility.callButtonLogevent(
									getActivity(),
									getResources().getString(
											R.string.emkit_log_cat_wallet),
									savebutton.getText().toString());
							// On this path the card number must pass verifyTruCashSerial before an
							// "add" request is sent. If it does not, a not-supported alert is
							// shown instead. When neither resource flag is "1", only the log event
							// is sent.
							if (getResources().getString(R.string.emkit_need_truecash_call_check).equals("1")) {

								String cardNumber = wallet_card_number.getText().toString();
								boolean trucashFlag = false;
								if (EmkitInstance.getSKIDATAInstance(getActivity()).verifyTruCashSerial(cardNumber)) {

									trucashFlag = true;

								}
								if (trucashFlag) {
									// fromData changes to "add" before the request so that the
									// reply is parsed as createCustomerPaymentProfileResponse.
									fromData = "add";
									HashMap<String, String> hashmap = new HashMap<String, String>();
									hashmap.put("customerProfileId",getCustomerProfileId());
									hashmap.put("posttype", "add");
									hashmap.put("firstname",wallet_card_holder_name.getText().toString());
									hashmap.put("lastname",wallet_card_holder_last_name.getText().toString());
									hashmap.put("cardnumber", wallet_card_number.getText().toString());
									hashmap.put("expirydate", wallet_card_expiry.getText().toString());
									hashmap.put("cardCode", wallet_card_cvv.getText().toString());
									hashmap.put("cus_pay_profile_id", "");
									String postData = "";
									postData = EmVendorUtility.getPostData(getActivity(), hashmap);
									Logger.i("WalletDetails", "onWalletRes::add postdata::");
									EmkitInstance.getInstance(getActivity()).getWalletPostData(getActivity(),WalletDetails.this, "", postData);
								}
								else {

									// Alert Box
									android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
											new ContextThemeWrapper(
													getActivity(),
													R.style.AboutDialog));
									// Setting Dialog Title
									alertDialog.setTitle("");
									alertDialog
											.setPositiveButton(
													getActivity()
															.getResources()
															.getString(
																	R.string.emkit_ok_txt),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													});
									// Setting Dialog Message
									alertDialog
											.setMessage(getActivity().getResources()
													.getString(R.string.emvendor_wallet_not_supported));
									// Showing Alert Message
									android.app.AlertDialog alert = alertDialog.create();
									alert.show();

								}
							}
						}
						
					} else {

						// Update sends the typed name, card number, expiry and CVV together with
						// the stored address fields of the selected profile. Unless edited, the
						// CVV field still holds the "XXX" set when the form was filled.
						fromData = "update";
						HashMap<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("customerProfileId", getCustomerProfileId());
						hashmap.put("posttype", "update");
						hashmap.put("firstname", wallet_card_holder_name
								.getText().toString());
						hashmap.put("lastname", wallet_card_holder_last_name
								.getText().toString());
						hashmap.put(
								"company",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getCompany());
						hashmap.put(
								"address",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getAddress());
						hashmap.put(
								"city",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getCity());
						hashmap.put(
								"state",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getState());
						hashmap.put(
								"zip",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position).getZip());
						hashmap.put(
								"country",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getCountry());
						hashmap.put(
								"phoneNumber",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getPhoneNumber());
						hashmap.put(
								"faxNumber",
								WalletCardFragment.accountprofile
										.getPaymentProfiles()
										.get(WalletCardFragment.position)
										.getFaxNumber());
						hashmap.put("cardnumber", wallet_card_number.getText()
								.toString());
						hashmap.put("expirydate", wallet_card_expiry.getText()
								.toString());
						hashmap.put("cardCode", wallet_card_cvv.getText()
								.toString());
						hashmap.put("cus_pay_profile_id",WalletCardFragment.accountprofile.getPaymentProfiles()
								.get(WalletCardFragment.position).getCustomerPaymentProfileId());
						String postData = "";
						postData = EmVendorUtility.getPostData(getActivity(), hashmap);
						Logger.i("WalletDetails", "onWalletRes::update postdata::");
						EmkitInstance.getInstance(getActivity()).getWalletPostData(getActivity(),
								WalletDetails.this, "", postData);
					}
			}
		});
		removebutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
					EmVendorUtility emvendorUtility = new EmVendorUtility();
					emvendorUtility.callButtonLogevent(
							getActivity(),
							getResources().getString(
									R.string.emkit_log_cat_wallet),
							removebutton.getText().toString());
					// Delete sends only the customer and payment profile IDs. The name and card
					// fields are sent empty.
					fromData = "delete";
					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("customerProfileId", getCustomerProfileId());
					hashmap.put("posttype", "delete");
					hashmap.put("firstname", "");
					hashmap.put("lastname", "");
					hashmap.put("cardnumber", "");
					hashmap.put("expirydate", "");
					hashmap.put("cardCode", "");
					hashmap.put(
							"cus_pay_profile_id",
							WalletCardFragment.accountprofile
									.getPaymentProfiles()
									.get(WalletCardFragment.position)
									.getCustomerPaymentProfileId());

					String postData = "";
					postData = EmVendorUtility.getPostData(getActivity(),
							hashmap);
					Logger.i("WalletDetails", "onWalletRes::delete postdata::"
							+ postData);
					EmkitInstance.getInstance(getActivity()).getWalletPostData(
							getActivity(), WalletDetails.this, "", postData);
			}
		});
		wallet_card_date.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				expiryDatePickerDialog();
			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Before the fragment goes away, restores the host activity's cart icon and count. The count
	 * is shown only when its text is non-blank after trimming, so "" or "  " keeps it hidden.
	 */
	public void onDestroy() {
		if (getActivity() != null) {
			ImageView cartImage = (ImageView) getActivity().findViewById(
					R.id.cartImage);
			if (cartImage != null) {
				cartImage.setVisibility(View.VISIBLE);
			}
			TextView cartCountText = (TextView) getActivity().findViewById(
					R.id.cartCountText);
			if (cartCountText != null) {
				if (cartCountText.getText() != null
						&& cartCountText.getText().toString().trim().length() > 0) {
					cartCountText.setVisibility(View.VISIBLE);
				} else {
					cartCountText.setVisibility(View.GONE);
				}
			}
		}
		super.onDestroy();
	}

	class UpdateTimeTask extends TimerTask {
		public void run() {
		}
	}

	@Override
	public void onWalletPostRes(String res) {
		Logger.i("WalletDetails", "onWalletRes::onWalletPostRes::" + res);

		try {
			// The reply is XML. It is converted to JSON, and the element for the current fromData
			// is read as a string and tokenized again into an object. Any missing key or parse
			// error lands in the catch below, and then no dialog is shown.
			JSONObject jsonobject = XML.toJSONObject(res);
			android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
					new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
			// Setting Dialog Title
			alertDialog.setTitle("");
			Logger.i("WalletDeatils", "onWalletRes fromData" + jsonobject.toString());
			// For a successful add, the returned profile IDs are saved, and the follow-up work
			// runs in the OK handler rather than here. A failed add shows the server's message
			// text.
			if (fromData.equalsIgnoreCase("add")) {

				JSONTokener tokener = new JSONTokener(jsonobject.getString("createCustomerPaymentProfileResponse"));
				JSONObject jsonObjResponse = (JSONObject) tokener.nextValue();
				Logger.i("WalletDeatils", "onWalletRes fromData1" + usercustomerProfileId);
				if (jsonObjResponse.getJSONObject("messages").getString("resultCode") != null
						&& jsonObjResponse.getJSONObject("messages").getString("resultCode").toString()
						.equalsIgnoreCase("ok")) {
					walletPostSuccess = true;
					usercustomerProfileId = jsonObjResponse.getString("customerProfileId");
					customerPaymentProfileId = jsonObjResponse.getString("customerPaymentProfileId");
					alertDialog.setMessage(getActivity().getString(R.string.add_card));
				} else {
					walletPostSuccess = false;
					alertDialog.setMessage(jsonObjResponse.getJSONObject("messages").getJSONObject("message").getString("text"));
				}
				// Setting Positive "Ok" Button
				alertDialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Logger.i("WalletDeatils","onWalletRes fromData2");
								// After a successful add, a card that passes the serial check is
								// also recorded in the "emkit_info" preferences before the screen
								// is popped. Other cards only close the dialog and pop.
								if (walletPostSuccess) {
									String cardNumber = wallet_card_number.getText().toString();
									
									boolean trucashFlag = false;
									if (EmkitInstance.getSKIDATAInstance(getActivity()).verifyTruCashSerial(cardNumber)) {
										trucashFlag = true;
									
									}
									if (trucashFlag) {
										SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
										Gson gson = new Gson();
										String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
										String lastEight = "";
										// The seed is the last eight characters of the card number
										// followed by the CVV text, so the card number must have
										// at least eight characters. For "1234567812345678" with
										// CVV "123", the seed is "12345678123".
										lastEight = cardNumber.substring(cardNumber.length() - 8);
										String seed = lastEight + wallet_card_cvv.getText().toString();
										String md5String = EmkitInstance.getSKIDATAInstance(getActivity()).getMD5String(seed);
										// The token is three fields joined by "|": the card type
										// from the serial service, the detected card brand, and
										// the hash string. Inside this branch trucashFlag is true,
										// so the third field is always md5String.
										String tokenUserData = EmkitInstance.getSKIDATAInstance(getActivity()).getTruCashCardType(cardNumber) + "|" + EmkitCCardType.detect(cardNumber) + "|"
												+ (!trucashFlag ? "0" : md5String);
										EmkitLocalCard emkitLocalCard = new EmkitLocalCard();
										emkitLocalCard.setCustomerProfileId(usercustomerProfileId);
										emkitLocalCard.setCustomerPaymentProfileId(customerPaymentProfileId);
										emkitLocalCard.setTruCashToken(tokenUserData);
										SharedPreferences.Editor editor = pref.edit();
										// Appends to the JSON list already under
										// "emkit_wallet_cards_meta", or starts a new one-element
										// list when none is stored. A card that is added twice is
										// appended twice.
										if (savedcardList != null) {
											EmkitLocalCardList savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
											savedList.getBalanceList().add(emkitLocalCard);
											String cardJson = gson.toJson(savedList);
											editor.putString("emkit_wallet_cards_meta", cardJson);
										} else {
											ArrayList<EmkitLocalCard> cardArray = new ArrayList<EmkitLocalCard>();
											cardArray.add(emkitLocalCard);
											EmkitLocalCardList cardList = new EmkitLocalCardList();
											cardList.setBalanceList(cardArray);
											String cardJson = gson.toJson(cardList);
											editor.putString("emkit_wallet_cards_meta", cardJson);
										}
										editor.commit();
									} else {
										dialog.cancel();
									}

									dialog.cancel();
									getActivity().getSupportFragmentManager().popBackStack();
								} else {
									dialog.cancel();
								}
							}
						});

				// Showing Alert Message
				android.app.AlertDialog alert = alertDialog.create();
				alert.show();
			} else if (fromData.equalsIgnoreCase("update")) {
				// Unlike the other branches, update checks for its element with has() first, so a
				// reply without it shows the failure message instead of throwing.
				if (jsonobject.has("updateCustomerPaymentProfileResponse")) {

					JSONTokener tokener = new JSONTokener(
							jsonobject
									.getString("updateCustomerPaymentProfileResponse"));
					JSONObject jsonObjResponse = (JSONObject) tokener
							.nextValue();
					if (jsonObjResponse.getJSONObject("messages").getString(
							"resultCode") != null
							&& jsonObjResponse.getJSONObject("messages")
									.getString("resultCode").toString()
									.equalsIgnoreCase("ok")) {
						alertDialog.setMessage(getActivity().getString(
								R.string.update_card));
					} else {
						alertDialog.setMessage(getActivity().getString(
								R.string.unable_update_card));
					}

				} else {
					alertDialog.setMessage(getActivity().getString(
							R.string.unable_update_card));
				}

				// The back stack is popped before the alert is shown. The alert is built on the
				// activity's context, so it still appears over the previous screen.
				getActivity().getSupportFragmentManager().popBackStack();

				// Setting Positive "Ok" Button
				alertDialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

							}
						});

				// Showing Alert Message
				android.app.AlertDialog alert = alertDialog.create();
				alert.show();
			} else if (fromData.equalsIgnoreCase("delete")) {
				JSONTokener tokener = new JSONTokener(
						jsonobject.getString("deleteCustomerPaymentProfileResponse"));
				JSONObject jsonObjResponse = (JSONObject) tokener.nextValue();
				if (jsonObjResponse.getJSONObject("messages").getString(
						"resultCode") != null
						&& jsonObjResponse.getJSONObject("messages")
								.getString("resultCode").toString()
								.equalsIgnoreCase("ok")) {

					alertDialog.setMessage(getActivity().getString(
							R.string.del_card));
				} else {
					alertDialog.setMessage(getActivity().getString(
							R.string.unable_del_card));
				}

				getActivity().getSupportFragmentManager().popBackStack();

				// Setting Positive "Ok" Button
				alertDialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

							}
						});

				// Showing Alert Message
				android.app.AlertDialog alert = alertDialog.create();
				alert.show();
			} else {
				// The "get" reply: on an ok result, the form fields are replaced with the names,
				// card number and expiry returned by the server. The CVV stays hidden as "XXX".
				JSONTokener tokener = new JSONTokener(
						jsonobject.getString("getCustomerPaymentProfileResponse"));
				JSONObject jsonObjResponse = (JSONObject) tokener.nextValue();
				if (jsonObjResponse.getJSONObject("messages").getString(
						"resultCode") != null
						&& jsonObjResponse.getJSONObject("messages")
								.getString("resultCode").toString()
								.equalsIgnoreCase("ok")) {
					JSONObject objectdata = jsonObjResponse
							.getJSONObject("paymentProfile");
					wallet_card_holder_name.setText(objectdata.getJSONObject(
							"billTo").getString("firstName"));
					wallet_card_title.setText("");
					wallet_card_holder_last_name.setText(objectdata
							.getJSONObject("billTo").getString("lastName"));
					wallet_card_number.setText(objectdata.getJSONObject(
							"payment").getJSONObject("creditCard")
							.getString("cardNumber"));
					wallet_card_expiry.setText(objectdata.getJSONObject(
							"payment").getJSONObject("creditCard")
							.getString("expirationDate"));
					wallet_card_cvv.setText("XXX");
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onWalletPostError() {
		Logger.i("WalletDetails", "onWalletRes::onWalletPostError::");
	}

	 String monthValue;
	 String yearValue;

	@Override
	public void onEmkitWalletCardUpdateRes(String res) {
		Logger.i("WalletDetails", "onEmkitWalletCardUpdateRes::" + res);
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onEmkitWalletCardUpdateError() {
		Logger.i("WalletDetails", "onEmkitWalletCardUpdateError::");
		getActivity().getSupportFragmentManager().popBackStack();
	}

	EmvendorShift4AddResponse shift4AddResponse;

	/**
	 * Second step: the whitelist reply is parsed for the access block and server. Card entry is
	 * posted to that server, or save is re-enabled when no server is given. Card holder name is
	 * first and last name joined by one space.
	 */
	@Override
	public void Shift4ServiceSuccess(String res) {
		Logger.i("", "Shift4ServiceSuccess res" + res);
		if (res != null && res.length() > 0) {
			Gson gson = new Gson();
			EmvendorShift4Response shiftResponse = gson.fromJson(res,
					EmvendorShift4Response.class);
			Logger.i("WalletDetails",
					"shiftResponse::" + shiftResponse.getI4go_server());

			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("fuseaction", "api.jsonPostCardEntry");
			hashmap.put("i4go_accessblock",
					shiftResponse.getI4go_accessblock());
			hashmap.put("i4go_cardnumber", wallet_card_number.getText()
					.toString());

			// The expiry month and year come from monthValue and yearValue, which only the picker
			// sets. They are not parsed from the text in wallet_card_expiry.
			hashmap.put("i4go_expirationmonth", monthValue);
			hashmap.put("i4go_expirationyear", yearValue);
			hashmap.put("i4go_cvv2code", wallet_card_cvv.getText().toString());
			hashmap.put("i4go_cardholdername",
					wallet_card_holder_name.getText().toString() + " "
							+ wallet_card_holder_last_name.getText().toString());
			hashmap.put("i4go_streetaddress", wallet_card_address.getText()
					.toString());
			hashmap.put("i4go_postalcode", wallet_card_zipcode.getText()
					.toString());

			if (shiftResponse.getI4go_server() != null
					&& !shiftResponse.getI4go_server().equals("")) {
				EmvendorShift4Master.getInstance(getActivity())
						.addingShift4card(this, hashmap,
								shiftResponse.getI4go_server());
			} else {
				savebutton.setEnabled(true);
			}

		}
	}

	@Override
	public void Shift4ServiceFailure() {
		savebutton.setEnabled(true);
	}

	/**
	 * Third step: a FAILURE result re-enables save and shows the service's text. Any other result
	 * keeps the parsed response in shift4AddResponse, because the verification callback reads its
	 * metatoken and card type.
	 */
	@Override
	public void Shift4AddcardSuccess(String res) {
		if (res != null && res.length() > 0) {

			Gson gson = new Gson();
			shift4AddResponse = gson.fromJson(res,
					EmvendorShift4AddResponse.class);

			if (shift4AddResponse.getI4go_response().equalsIgnoreCase("FAILURE")) {
				savebutton.setEnabled(true);
				android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
						new ContextThemeWrapper(getActivity(),
								R.style.AboutDialog));
				// Setting Dialog Title
				alertDialog.setTitle("");
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton(getActivity().getResources()
						.getString(R.string.emkit_ok_txt),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// Setting Dialog Message
				alertDialog.setMessage(shift4AddResponse
						.getI4go_responsetext());
				// Showing Alert Message
				android.app.AlertDialog alert = alertDialog.create();
				alert.show();
			} else {
				try {
					// Date is formatted MM-dd-yy and time HH:mm:ss. Removing the separators gives
					// six digits each, MMddyy and HHmmss, for the Date and Time fields.
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
					String date = df.format(cal.getTime());

					SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
					String time = tf.format(cal.getTime());

					Logger.i("", "the current date is" + date.replace("-", ""));
					Logger.i("", "the current date with time is"
							+ time.replace(":", ""));
					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("STX", "yes");
					hashmap.put("APIFormat", "0");
					hashmap.put("APISignature", "$");
					hashmap.put("Date", date.replace("-", ""));
					hashmap.put("Time", time.replace(":", ""));
					hashmap.put(
							"Vendor",
							getResources().getString(
									R.string.emvendor_shift4_vendor));
					hashmap.put("ContentType", "XML");
					hashmap.put("FunctionRequestCode", "2F");
					hashmap.put(
							"AccessToken",
							getResources().getString(
									R.string.emvendor_shift4_accesstoken));
					hashmap.put("UniqueID", shift4AddResponse.getI4go_uniqueid());
					hashmap.put("RequestorReference", ""
							+ System.currentTimeMillis());
					hashmap.put("APIOptions", "ALLDATA");
					hashmap.put("ETX", "yes");

					String signature = "$";
					signature = EmVendorPaymentUtility
							.rfc3986Encoding(signature);

					String vendor = EmVendorPaymentUtility
							.rfc3986Encoding(getResources().getString(
									R.string.emvendor_shift4_vendor));
					String token = getResources().getString(
							R.string.emvendor_shift4_accesstoken);

					token = EmVendorPaymentUtility.rfc3986Encoding(token);

					String uniqueId = EmVendorPaymentUtility
							.rfc3986Encoding(shift4AddResponse
									.getI4go_uniqueid());

					String reqEquals = "=";
					String reqAmp = "&";
					// floor(random × 9,000,000,000) + 1,000,000,000 always gives a ten-digit
					// number between 1000000000 and 9999999999. It is used as the requestor
					// reference in the encoded string.
					long randomNumber = (long) Math.floor(Math.random()
							* 9000000000L) + 1000000000L;

					String requestString = "STX" + reqEquals + "yes" + reqAmp
							+ "APIFormat" + reqEquals + "0" + reqAmp
							+ "APISignature" + reqEquals + signature + reqAmp
							+ "Date" + reqEquals + date.replace("-", "")
							+ reqAmp + "Time" + reqEquals
							+ time.replace(":", "") + reqAmp + "Vendor"
							+ reqEquals + vendor + reqAmp + "ContentType"
							+ reqEquals + "XML" + reqAmp
							+ "FunctionRequestCode" + reqEquals + "2F" + reqAmp
							+ "AccessToken" + reqEquals + token + reqAmp
							+ "UniqueID" + reqEquals + uniqueId + reqAmp
							+ "RequestorReference" + reqEquals + ""
							+ randomNumber + reqAmp + "APIOptions" + reqEquals
							+ "ALLDATA" + reqAmp + "ETX" + reqEquals + "yes";

					// The request string repeats the map's keys in the same order, with the
					// signature, vendor, token and unique ID passed through rfc3986Encoding. Both
					// the map and the string are handed to the verify call.
					EmvendorShift4Master.getInstance(getActivity())
							.addingShift4Verifycard(this, hashmap,
									requestString);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	@Override
	public void Shift4AddcardFailure() {
		savebutton.setEnabled(true);

	}

	/**
	 * Fourth step: the XML reply is converted to JSON and then to result holders with Gson. Checks
	 * run in a fixed order: CVV, then address, then the response code. The first match shows its
	 * error, so a bad CVV is reported even when the card was also denied.
	 */
	@Override
	public void Shift4VerifyCardSuccess(String res) {
		Logger.i("", "Shift4VerifyCardSuccess is::" + res);
		try {
			JSONObject jsonObj = XML.toJSONObject(res);
			Logger.i("", "Shift4VerifyCardSuccess json object is::"
					+ jsonObj.toString());

			Gson gson = new Gson();

			EmvendorShift4VerifyResult shift4VerifyResult = gson.fromJson(
					jsonObj.toString(), EmvendorShift4VerifyResult.class);
			EmvendorShift4XmlData shift4XmlData = shift4VerifyResult.getShift4XmlData();

			Logger.i("", "Shift4VerifyCardSuccess json getCardnumber is::" + shift4XmlData.getCardnumber());
			if (shift4XmlData.getCvv2valid() != null && shift4XmlData.getCvv2valid().equals("N")) {
				// cvv not valid, whatever the result code
				shift4ErrorDialogs(Shift4ErrorCodes.INVALIDCVV);
			} else if (shift4XmlData.getValidavs() != null && shift4XmlData.getValidavs().equals("N")) {
				// avs not valid
				if (shift4XmlData.getAvsresult().equals("N")) {
					// address and zipcode not match
					shift4ErrorDialogs(Shift4ErrorCodes.ADDRESSNOMATCH);
				} else if (shift4XmlData.getAvsresult().equals("A")) {
					// only zip not matched
					shift4ErrorDialogs(Shift4ErrorCodes.ZIPNOMATCH);

				} else if (shift4XmlData.getAvsresult().equals("W")) {
					// only street not matched
					shift4ErrorDialogs(Shift4ErrorCodes.STREETNOMATCH);

				} else {
					// Any address result other than "N", "A" or "W" is reported as a full address
					// mismatch.
					shift4ErrorDialogs(Shift4ErrorCodes.ADDRESSNOMATCH);
				}

			} else if (shift4XmlData.getResponse() != null && shift4XmlData.getResponse().equalsIgnoreCase("D")) {

				// "D" and "X" are matched ignoring case, but approval needs exactly "A". Only
				// approval continues to registration.
				shift4ErrorDialogs(Shift4ErrorCodes.CARDDENIED);

			} else if (shift4XmlData.getResponse() != null && shift4XmlData.getResponse().equalsIgnoreCase("X")) {
				// card expired
				shift4ErrorDialogs(Shift4ErrorCodes.CARDEXPIRED);

			} else if (shift4XmlData.getResponse() != null && shift4XmlData.getResponse().equals("A")) {
				// All verification passed, register the card on our server

				HashMap<String, String> hashmap = new HashMap<String, String>();
				// The registration payload combines the verification result (last digits and
				// unique ID) with the earlier card-entry response (metatoken and card type). The
				// user ID comes from the stored login response read again here, and registration
				// is skipped when that response is empty.
				hashmap.put("Last4Digits", shift4XmlData.getCardnumber());
				hashmap.put("UserData1", shift4AddResponse.getI4go_metatoken());
				hashmap.put("Title",
						getResources().getString(R.string.emvendor_shift4_title));
				hashmap.put("UserData2", shift4AddResponse.getI4go_cardtype());
				hashmap.put("GatewayPaymentProfileID", shift4XmlData.getUniqueid());
				String response = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
				if (response != null && response.length() > 0) {
					Logger.d("Vendor utility", "Res: " + res);
					tempHolder = gson.fromJson(response, UserData.class);
					EmvendorShift4Master.getInstance(getActivity())
							.addingCardToSkidata(this, hashmap, tempHolder.getUserID());
				}
			}

		} catch (JSONException e) {
			Logger.e("JSON exception", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void Shift4VerifyCardeFailure() {
		savebutton.setEnabled(true);
	}

	/**
	 * Builds a fresh dialog with month and year wheels each time it is called, replacing the
	 * dialog field that getWheel reads. So initWheel must run after dialog is assigned.
	 */
	private void expiryDatePickerDialog() {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.em_vendor_custom_dialog_layout);
		// Set dialog title
		dialog.setTitle("Custom Dialog");
		slot_1 = (Emkit_Wheel_WheelView) dialog.findViewById(R.id.slot_1);
		slot_2 = (Emkit_Wheel_WheelView) dialog.findViewById(R.id.slot_2);
		// Each initWheel call sets its default value, so monthValue and yearValue are valid before
		// any scroll, as long as the current year is in the years list.
		initWheel(slot_1.getId(), months);
		initWheel(slot_2.getId(), years);
		Button ok = (Button) dialog.findViewById(R.id.ok_button);
		// if ok button is clicked, set the expiry and close the custom dialog
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the picked expiry as month/year, for example "03" and "2027" become
				// "03/2027".
				wallet_card_expiry.setText(monthValue + "/" + yearValue);
				wallet_card_expiry.requestFocus();

				// Close dialog
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * A plain cancelable alert with one OK button, used for the validation messages.
	 */
	private void showInfoDialog(String msg) {
		// Alert Box
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
				new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		// Setting Dialog Title
		alertDialog.setTitle("");
		alertDialog.setPositiveButton(getActivity().getResources().getString(
				R.string.emkit_ok_txt),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Setting Dialog Message
		alertDialog.setMessage(msg);
		// Showing Alert Message
		android.app.AlertDialog alert = alertDialog.create();
		alert.show();
	}

	/**
	 * Sets a random start item from 0 to 9, then replaces it with today's month or year. If the
	 * current year is not in years, the random position stays and yearValue keeps its earlier
	 * value.
	 */
	private void initWheel(int id, String[] cities) {
		Emkit_Wheel_ArrayWheelAdapter adapter_1 = new Emkit_Wheel_ArrayWheelAdapter(
				getActivity(), cities);
		Emkit_Wheel_WheelView wheel = getWheel(id);
		wheel.setViewAdapter(adapter_1);
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.setVisibleItems(7);
		Calendar mcurrentDate = Calendar.getInstance();
		int mYear = mcurrentDate.get(Calendar.YEAR);
		int mMonth = mcurrentDate.get(Calendar.MONTH);
		int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		// Only the month wheel has the slot_1 id, so every other id is treated as the year wheel.
		if (id != R.id.slot_1) {
			int wheelposition = -1;

			for (int index = 0; index < years.length; index++) {
				if (years[index].equalsIgnoreCase("" + mYear)) {
					wheelposition = index;
					yearValue = years[index];
					break;
				}
			}
			if (wheelposition != -1) {
				wheel.setCurrentItem(wheelposition);
			}
		} else {
			// Calendar.MONTH is zero-based, so index 2 selects "Mar" and stores "03", and index 11
			// stores "12".
			wheel.setCurrentItem(mMonth);
			if((mMonth + 1) < 10){
				monthValue = "0"+(mMonth + 1);
			}else {
				monthValue = ""+(mMonth + 1);
			}
			
		}

		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(true);
	}

	/**
	 * Returns wheel by Id
	 * 
	 * @param id
	 *            the wheel Id
	 * @return the wheel with passed Id
	 */
	private Emkit_Wheel_WheelView getWheel(int id) {
		return (Emkit_Wheel_WheelView) dialog.findViewById(id);
	}

	/**
	 * Tests wheel mixing
	 * 
	 * @param id
	 *            the wheel Id
	 */
	private void mixWheel(int id) {
		// Scrolls the wheel with a distance argument between -350 and -301, since random × 50 cast
		// to int gives 0 to 49, and a duration argument of 2000.
		Emkit_Wheel_WheelView wheel = getWheel(id);
		wheel.scroll(-350 + (int) (Math.random() * 50), 2000);
	}

	/**
	 * Last step of the chain: save is re-enabled first whatever happens. A success value of
	 * exactly "true" shows a message whose OK leaves the screen. Any other value shows the
	 * friendly message and stays. Parse errors are caught silently.
	 */
	@Override
	public void SkidataAddcardSuccess(String res) {
		savebutton.setEnabled(true);
		try {
			Gson gson = new Gson();
			EmvendorUpdateData updateData = gson.fromJson(res,
					EmvendorUpdateData.class);
			if (updateData.getSuccess().equals("true")) {
				showMessageDialog(getActivity().getResources().getString(
						R.string.add_card));
			} else {
				
				android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
						new ContextThemeWrapper(getActivity(),
								R.style.AboutDialog));
				// Setting Dialog Title
				alertDialog.setTitle("");
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton(getActivity().getResources()
						.getString(R.string.emkit_ok_txt),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// Setting Dialog Message
				alertDialog.setMessage(updateData.getFriendlyMessage());
				// Showing Alert Message
				android.app.AlertDialog alert = alertDialog.create();
				alert.show();

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void SkidataAddcardFailure() {
		savebutton.setEnabled(true);
	}

	/**
	 * Removes Shift4Logs.txt from the root of external storage if it exists, and logs whether the
	 * delete returned true. Exceptions are printed and not passed on.
	 */
	private void deleteFile() {
		Logger.i("", "The file is deleteing");
		try {
			File dir = new File(
					android.os.Environment.getExternalStorageDirectory()
							.getAbsolutePath());
			File myFile = new File(dir, "Shift4Logs.txt");
			if (myFile.exists()) {
				File file = new File(
						android.os.Environment.getExternalStorageDirectory()
								.getAbsolutePath(), "Shift4Logs.txt");
				boolean deleted = file.delete();
				Logger.i("", "The file is deleteing1" + deleted);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Not cancelable, so the user must press OK, which also pops the back stack and leaves the
	 * screen.
	 */
	private void showMessageDialog(String message) {
		// Alert Box
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
				new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		// Setting Dialog Title
		alertDialog.setTitle("");
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(getActivity().getResources().getString(
				R.string.emkit_ok_txt),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getActivity().getSupportFragmentManager()
								.popBackStack();
					}
				});
		// Setting Dialog Message
		alertDialog.setMessage(message);
		// Showing Alert Message
		android.app.AlertDialog alert = alertDialog.create();
		alert.show();
	}

	/**
	 * Shows the message for an error code. Save is re-enabled only when OK is pressed, so the user
	 * cannot resubmit while the error is on screen.
	 */
	private void shift4ErrorDialogs(Shift4ErrorCodes codes) {
		// Alert Box
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
				new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		// Setting Dialog Title
		alertDialog.setTitle("");
		alertDialog.setPositiveButton(getActivity().getResources().getString(
				R.string.emkit_ok_txt),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						savebutton.setEnabled(true);
						dialog.dismiss();
					}
				});
		// Setting Dialog Message
		alertDialog.setMessage(getStringResourceByName("shift4_errorcode_"
				+ codes.getValue()));
		// Showing Alert Message
		android.app.AlertDialog alert = alertDialog.create();
		alert.show();

	}

	/**
	 * Looks up a string resource by name. getIdentifier returns 0 for an unknown name, and
	 * getString(0) then throws Resources.NotFoundException.
	 */
	private String getStringResourceByName(String aString) {
		String packageName = getActivity().getPackageName();
		int resId = getResources().getIdentifier(aString, "string", packageName);
		return getString(resId);
	}

	/**
	 * Shows a card number masked in place: positions 4, 9 and 14 become spaces, every other
	 * position below 15 becomes 'x', and later positions show the real character. For
	 * "1234567890123456" this displays "xxxx xxxx xxxx 6", and the length is unchanged.
	 */
	public static class EmkitTextTransformationMethod extends
			PasswordTransformationMethod {
		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			return new PasswordCharSequence(source);
		}

		private class PasswordCharSequence implements CharSequence {
			private CharSequence mSource;

			public PasswordCharSequence(CharSequence source) {
				mSource = source; // Store char sequence
			}

			public char charAt(int index) {
				if (index == 4 || index == 9 || index == 14)
					return ' ';
				if (index < 15)
					return 'x';
				return mSource.charAt(index);
			}

			public int length() {
				return mSource.length(); // Return default
			}

			public CharSequence subSequence(int start, int end) {
				return mSource.subSequence(start, end); // Return default
			}
		}
	}

	/**
	 * A date picker dialog whose title is reset to the same fixed text whenever the date changes.
	 * setPermanentTitle stores its argument but always shows that fixed text.
	 */
	public class MyDatePickerDialog extends DatePickerDialog implements
			DatePickerDialog.OnDateSetListener {
		private CharSequence title;

		public MyDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		public void setPermanentTitle(CharSequence title) {
			this.title = title;
			setTitle("Select Expiry Date");
		}

		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			setTitle("Select Expiry Date");

		}

		/**
		 * Writes the chosen month and year to wallet_card_date, adding one to the zero-based
		 * month, so monthOfYear 0 shows as "1/" followed by the year.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based
			wallet_card_date.setText((monthOfYear + 1) + "/" + year);
		}
	}

}
