/*
 * Runs a two-page vendor sign-up form: page one (names, e-mail, password) is checked by the
 * continue button, and page two (birth date, zip, gender, offers checkbox) is sent by the sign-up
 * button through the shared SkiData instance's registerUser. Registration, login and user-update
 * results come back through the notifier interfaces the activity implements. On registration
 * success an OK dialog logs the same user in, the login handler saves role and credentials to the
 * "emkit_info" preferences and requests a user-info update, and a successful update finishes the
 * activity. Data sent by an opening intent can prefill page one, and a SignalR callback path opens
 * the sign-in screen.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.EmkitTabNotifer;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.PreIniteMkitNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RegistrationAppNotifier;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UpdateUserNotifier;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.scavengerhunt.ScavengerUtility;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * Set as the registration notifier in onCreate, and as the login notifier only when the user taps
 * OK on the registration success dialog, so login callbacks reach this activity only after that
 * tap.
 */
public class EmVendorSignupActivity extends Activity implements RegistrationAppNotifier, SignalRNotifier, SignalrExternalNotifier, LogInAppNotifier, UpdateUserNotifier, ErrorNotifier{
	public static File dexInternalStoragePath;
	private EditText fname_editText, lname_editText,email_address_editText,zip_editText,state_editText,
					 ccity_editText,phone_editText,dob_editText, password_editText, cpassword_editText;
	private Button  continue_button, signup_button;
	RelativeLayout last_name_layout,first_name_layout,email_address_layout,signup_layout,zip_code_layout,dob_layout,
	               continue_layout,password_layout;
	TextView email_textview,last_name_textview,email_address_textview,password_textview;
	Button account_textView;
	AlertDialog alert;
	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	 
    /**
     * Static and shared by every call of validate, which reassigns both on each call.
     */
    private static Pattern pattern;
    private static Matcher matcher;
    SkiData skiData=null;
    Context mContext;
	/**
	 * Age in whole years, written only by mDateSetListener.
	 */
	int years=0;
    private DatePickerDialog birthDatePicker;
    private SimpleDateFormat dobFormatter;
    RadioButton radiobuttonmale,radiobuttonfemale;
    CheckBox emkit_singup_checkbox;
    private static final String PASSWORD_PATTERN = 
            "((?=.*[@#$%]).{6,20})";//6-20 characters with at least one of @#$%
    private Pattern passwordpattern;
    private Matcher passwordmatcher;
	
    String flag;
    /**
     * True while page two (signup_layout) is showing; onBackPressed uses it to return to page one
     * instead of leaving.
     */
    boolean countinueflag=false;
	ScrollView scroll_view;
	TextView password_info;
	/**
	 * True while the password is masked; the show/hide label toggles it.
	 */
	boolean falg = true;
	/**
	 * Kept as the strings "true" or "false" because it is passed as text to registerUser.
	 */
	String offersemail ="false";
	/**
	 * Each records whether its gender button was already selected before the current tap, so a
	 * second tap can clear it.
	 */
	private boolean flagmale = false,flagfemale = false;
	/**
	 * Filled from the registration response; SignalRAsyncClass reads its user details.
	 */
	EmkitSignUpResponse user;
	/**
	 * Read from the opening intent; source and sourcetoken are sent with registration, and
	 * sourceEmail remembers the prefilled address so validation can drop the source if the user
	 * edits it.
	 */
	String source,sourceEmail,sourceresponse,sourcetoken;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emkit_vendor_activity_signup);
		mContext = this;
		skiData=EmkitInstance.getSKIDATAInstance(this);
		skiData.setRegistrationAppNotifier(this);
		
		// Keeps the soft keyboard hidden when the screen opens; the layout tap handlers below show
		// it on demand through showKeyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		EmVendorUtility vendorUtility = new EmVendorUtility();
		// Passes the screen-view and screen-name resource strings with the label "Sign Up 1"; the
		// continue button makes the same call with "Sign Up 2" when page two appears.
		vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), 
				getResources().getString(R.string.emkit_screen_name),"Sign Up 1");
		fname_editText = (EditText)findViewById(R.id.fname_editText);
		lname_editText = (EditText)findViewById(R.id.lname_editText);
		zip_editText =  (EditText)findViewById(R.id.zip_code_editText);
		email_address_editText= (EditText)findViewById(R.id.email_address_editText);
		dob_editText=(EditText)findViewById(R.id.dob_editText);
		final TextView show_text = (TextView)findViewById(R.id.show_text);
		
		email_textview =(TextView)findViewById(R.id.email_textview);
		last_name_textview =(TextView)findViewById(R.id.last_name_textview);
		email_address_textview =(TextView)findViewById(R.id.email_address_textview);
		password_textview =(TextView)findViewById(R.id.password_textview);
		password_info =(TextView)findViewById(R.id.password_info);
		continue_button =(Button)findViewById(R.id.continue_button);
		signup_button =(Button)findViewById(R.id.signup_button);
		first_name_layout = (RelativeLayout)findViewById(R.id.first_name_layout);
		last_name_layout = (RelativeLayout)findViewById(R.id.last_name_layout);
		email_address_layout = (RelativeLayout)findViewById(R.id.email_address_layout);
		password_layout = (RelativeLayout)findViewById(R.id.password_layout);
		zip_code_layout = (RelativeLayout)findViewById(R.id.zip_code_layout);
		dob_layout = (RelativeLayout)findViewById(R.id.dob_layout);
		final TextView tellus_info = (TextView)findViewById(R.id.tellus_info);
		TextView signup_msg_info = (TextView)findViewById(R.id.signup_msg_info);
		signup_msg_info.setClickable(true);
		// Without a LinkMovementMethod, links inside signup_msg_info would draw but not respond to
		// taps.
		signup_msg_info.setMovementMethod(LinkMovementMethod.getInstance());
		radiobuttonmale = (RadioButton)findViewById(R.id.radiobuttonmale);
		radiobuttonfemale = (RadioButton)findViewById(R.id.radiobuttonfemale);
		emkit_singup_checkbox = (CheckBox)findViewById(R.id.emkit_singup_checkbox);
		TextView dob_textview =(TextView)findViewById(R.id.dob_textview);
		TextView zip_code_textview =(TextView)findViewById(R.id.zip_code_textview);
		
		dob_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		zip_code_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		email_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		last_name_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		email_address_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		password_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		password_info.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		continue_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		signup_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		tellus_info.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		signup_msg_info.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		radiobuttonmale.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		radiobuttonfemale.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		emkit_singup_checkbox.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		show_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);

		// Tapping an already selected gender button clears the selection
		radiobuttonmale.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on an unchecked radio button checks it before onClick runs, so isChecked
				// is true on every tap. First tap: flagmale is false, male is selected and female
				// cleared. Second tap: flagmale is true, both buttons are cleared and flagmale
				// reset.
				if(radiobuttonmale.isChecked()){
					if (!flagmale) {
					    radiobuttonmale.setChecked(true);
					    radiobuttonfemale.setChecked(false);
					    flagmale = true;
					    flagfemale = false;
					}else{
						flagmale = false;
						radiobuttonmale.setChecked(false);
						radiobuttonfemale.setChecked(false);
					}
				}
			}
		});
		radiobuttonfemale.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(radiobuttonfemale.isChecked()){
					if (!flagfemale) {
						radiobuttonfemale.setChecked(true);
						radiobuttonmale.setChecked(false);
					    flagfemale = true;
					    flagmale = false;
					}else{
						flagfemale = false;
						radiobuttonfemale.setChecked(false);
						radiobuttonmale.setChecked(false);
					}
				}
			}
		});
		password_editText =(EditText)findViewById(R.id.password_editText);
		emkit_singup_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener fires on every change, so offersemail always matches the current
				// box state.
				if (isChecked) {
					offersemail = "true";
				} else {
					offersemail = "false";
				}				
			}
		});
		
		fname_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		lname_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		email_address_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		password_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		dob_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		zip_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		
		continue_layout = (RelativeLayout)findViewById(R.id.continue_layout);
		signup_layout = (RelativeLayout)findViewById(R.id.signup_layout);
		scroll_view = (ScrollView)findViewById(R.id.scroll_view);
		
		// Toggles the password between visible and masked
		show_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (falg) {
					show_text.setText(getResources().getString(R.string.emkit_hide_button));
					falg = false;
					password_editText.setInputType(InputType.TYPE_CLASS_TEXT);
					// Changing the input type moves the cursor, so the selection is set back to
					// the end of the text.
					password_editText.setSelection(password_editText.getText().length());
				}else {
					show_text.setText(getResources().getString(R.string.emkit_show_button));
					falg = true;
					password_editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password_editText.setSelection(password_editText.getText().length());
				}
			}
		});
		
		 Intent intent= getIntent();
         flag = intent.getStringExtra("flag");
         Logger.i("TAG", "flag is "+flag);
         
         source=intent.getStringExtra("source");
         sourceresponse =intent.getStringExtra("data");
         sourcetoken = intent.getStringExtra("token");
         // Prefill happens only when both source and data extras arrive; among sources, only "fb"
         // is parsed, as an EmkitFacebookUser.
         if (source!=null && sourceresponse!=null) {
        	 Gson gson = new Gson();
     		if ( source.equalsIgnoreCase("fb") ) {
     			EmkitFacebookUser user = gson.fromJson(sourceresponse,EmkitFacebookUser.class);
     			fname_editText.setText(user.getFirst_name());
				lname_editText.setText(user.getLast_name());
				email_address_editText.setText(user.getEmail());
				// Saved so validation can tell whether the e-mail sent still equals the prefilled
				// one.
				sourceEmail=user.getEmail();
     		}
		}
         
		continue_button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both checks are computed before the chain below, so the regexes run even when an
			// earlier field is empty.
			boolean email_validation = EmVendorSignupActivity.this.validate(email_address_editText.getText().toString());
			boolean password_validation = EmVendorSignupActivity.this.isValidPassword(password_editText.getText().toString());

			// Checks run in order and only the first failure shows a dialog. A field is treated as
			// empty only when it has no characters, so a field of spaces passes this test.
			if(fname_editText.getText().toString().equals("") && fname_editText.getText().toString().length()==0) {
				CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_fname_error_msg));
			}
			else if(lname_editText.getText().toString().equals("") && lname_editText.getText().toString().length()==0) {
				CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_lname_error_msg));
			}
			else if(email_address_editText.getText().toString().equals("") && email_address_editText.getText().toString().length()==0) {
				CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_email_error_msg));
			}
			else if(!email_validation) {
				CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_email_valid_error_msg));
			}
		    else if(password_editText.getText().toString().length()<6 || !password_validation) {
		    	CustomDialog(getString(R.string.emkit_email_valid_error_pwd_oops),getResources().getString(R.string.emkit_password_error));
			}
			else if(password_editText.getText().toString().equals("") && password_editText.getText().toString().length()==0) {
				CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_pword_error_msg));
			}
			else {
				// Switches to page two by showing signup_layout and hiding the page-one scroll
				// view; countinueflag records this for onBackPressed.
				countinueflag = true;
				
				signup_layout.setVisibility(View.VISIBLE);
				scroll_view.setVisibility(View.GONE);
				dob_editText.requestFocus();
				EmVendorUtility vendorUtility = new EmVendorUtility();
				vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), 
						getResources().getString(R.string.emkit_screen_name),"Sign Up 2");
			}
			
		    }
		});
		
		signup_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Zip is the only page-two field required here; validation then re-checks the
				// page-one fields before registering.
				if(zip_editText.getText().toString().equals("") && zip_editText.getText().toString().length()==0) {
					CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_zip_error_msg));
				} else {
					EmVendorUtility vendorUtility = new EmVendorUtility();
					vendorUtility.updateReqProperties("User_Action",
							"Button",
							"Sign Up");
										
					validation();
					
				}
			}
		});
		password_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            // The password and birth-date fields treat an unspecified or "next" IME action the
	            // same way: focus moves to zip and the date picker opens.
	            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NEXT) {
             		zip_editText.requestFocus();
             		datePickerDialog();
             		handled = true;
	            }
	            return handled;
	        }
		});


		
		dob_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NEXT) {
 					zip_editText.requestFocus();
 					datePickerDialog();
 					handled = true;
				}
				return handled;
			}
		});
		
		dob_editText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_UP consumes the touch, so the birth-date field opens
				// the picker instead of taking text input, and focus moves to zip.
				if (event.getAction()==MotionEvent.ACTION_UP) {
					zip_editText.requestFocus();
					datePickerDialog();
					return true;
				}
				return false;
			}
		});
		
		// Tapping anywhere in a field's row focuses that field and forces the keyboard, which
		// onCreate keeps hidden at start.
		first_name_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showKeyboard(fname_editText);
			}
		});
		
		
		last_name_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showKeyboard(lname_editText);
			}
		});
		
		email_address_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showKeyboard(email_address_editText);
			}
		});
		
		password_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showKeyboard(password_editText);
			}
		});
		
		zip_code_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showKeyboard(zip_editText);
			}
		});
		
		// Same picker behaviour as the birth-date field itself, for touches on the surrounding
		// row.
		dob_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_UP) {
					zip_editText.requestFocus();
					datePickerDialog();
					return true;
				}
				return false;
			}
		});
		
	}
	
	/**
	 * Builds a new formatter and dialog on each call, starting at today's date; a chosen date is
	 * written to dob_editText as MM/dd/yyyy.
	 */
	public void datePickerDialog() {
  	  	dobFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		Calendar newCalendar = Calendar.getInstance();
		birthDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				// monthOfYear is 0-based as in Calendar: year 1990, month 4, day 7 gives
				// "05/07/1990".
				newDate.set(year, monthOfYear, dayOfMonth);
				dob_editText.setText(dobFormatter.format(newDate.getTime()));
			}

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));

		birthDatePicker.show();
		
		
  }
	/**
	 * Re-runs the page-one empty and e-mail checks, leaves out the password rules, then shows a
	 * progress dialog and sends the registration; the registration or error callbacks hide that
	 * dialog.
	 */
	public void validation() {
		boolean email_validation = EmVendorSignupActivity.this.validate(email_address_editText.getText().toString());
		if(fname_editText.getText().toString().equals("") && fname_editText.getText().toString().length()==0) {
			CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_fname_error_msg));
		}
		else if(lname_editText.getText().toString().equals("") && lname_editText.getText().toString().length()==0) {
			CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_lname_error_msg));
		}
		else if(email_address_editText.getText().toString().equals("") && email_address_editText.getText().toString().length()==0) {
			CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_email_error_msg));
		}
		else if(!email_validation) {
			CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_email_valid_error_msg));
		}
		else if(password_editText.getText().toString().equals("") && password_editText.getText().toString().length()==0) {
			CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_pword_error_msg));
		}
		else {
			ScavengerUtility.showProgressDlg(EmVendorSignupActivity.this, null);
			// A changed e-mail no longer belongs to the social login source
			if ( sourceEmail!=null &&  !sourceEmail.equalsIgnoreCase(email_address_editText.getText().toString().trim())) {
				// Clearing source sends the registration as a plain sign-up; the token is still
				// passed unchanged.
				source ="";
			}
			// The birth date is sent as the displayed MM/dd/yyyy text, or empty if none was
			// picked; the four empty strings fill registerUser's remaining slots unchanged.
			String dob=dob_editText.getText().toString();
			skiData.registerUser (fname_editText.getText().toString().trim(), lname_editText.getText().toString().trim(),
					email_address_editText.getText().toString().trim(), password_editText.getText().toString().trim(), 
					zip_editText.getText().toString(), dob, "", "", "", "",source,sourcetoken, offersemail);
		}
	}
	
	/**
	 * Shows a one-button message dialog and keeps it in the alert field.
	 */
	public void CustomDialog(String title, String msg)
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(title);
		alertBuilder.setMessage(msg);
		
		alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses whatever dialog alert holds when tapped, which is the latest one
				// CustomDialog showed.
				alert.dismiss();
			}
		});
		alert = alertBuilder.show();
	}

	//Shows a date picker for computing the age
	public void customDatePicker()
	{
		// Get Current Date
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);


		// Opens at today's date; the listener turns the chosen date into an age in years.
		DatePickerDialog dp = new DatePickerDialog(this,new mDateSetListener(), mYear, mMonth, mDay);
		dp.show();
	}

	/**
	 * Computes the age from the chosen date and stores it in years.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			int mYear = year;
			int mMonth = monthOfYear;
			String Month;
			// Both branches leave mMonth as the 1-based month (January becomes "01", parsed back
			// to 1); the Calendar below is set from the original 0-based monthOfYear.
			if(mMonth+1<10)
			{
				mMonth = mMonth+1;
				Month = "0"+mMonth;
				mMonth = Integer.parseInt(Month);
			}else{
				mMonth = mMonth+1;
				Month = ""+mMonth;
			}
			int mDay = dayOfMonth;
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, mDay);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.YEAR, mYear);

			Calendar today = Calendar.getInstance();
			long diff = today.getTimeInMillis() - c.getTimeInMillis(); //result in millis
			// Whole days between the chosen date and now, then days/365: a date 3,652 days back
			// gives 3652/365 = 10 years. Leap days are ignored, so results near a birthday can be
			// off by one.
			long days = diff / (24 * 60 * 60 * 1000);
			years = (int)(days/365);
			Logger.i("SIGNUP", "Years"+years);

		}
	}


	@Override
	public void onLogInAppSuccess(String res) {
		UserData tempHolder = null;
		 // Read only to be logged below; the stored profile comes from res.
		 String result = EmkitInstance.getSKIDATAInstance(this).getStoreDetailsExternal().getLogInResExternal(this);
		 
		 // With a null or empty res nothing is parsed, tempHolder stays null, and the method
		 // returns after saving credentials, with no user-info update.
		 if (res!=null) {
				if(res.length()>0){
					Logger.d("Vendor utility","Res: "+res);
		     		Gson gson = new Gson();
		     		tempHolder = gson.fromJson(res, UserData.class);
		     		
		     		SharedPreferences pref = getSharedPreferences("emkit_info",MODE_PRIVATE);
		     		SharedPreferences.Editor editor = pref.edit();

		     		List<UserData_Roles> Roles = tempHolder.getRoles();
		     		if (Roles == null) {
		     			// An empty list lets the loops below run without a null check.
		     			Roles = new ArrayList<UserData_Roles>();
		     		}
		     		int RoleID = 0;
		     	 	int RoleGroupID = 0;
		     		String memtype= null;
		     		// The first role supplies the defaults; the loop then overrides them with each
		     		// role whose group is 156, so the last such role wins. Roles [A group 10, B
		     		// group 156, C group 156] give C's name.
		     		if (Roles.size() > 0) {
		     			UserData_Roles userroles0 = Roles.get(0);
		     			RoleID = userroles0.getRoleID();
		     			RoleGroupID = userroles0.getRoleID();
		     			memtype= userroles0.getName();
		     		}
		     		// The role of group 156 determines the member type
		     		for (int i = 0; i < Roles.size(); i++) {
		     			UserData_Roles userroles = Roles.get(i);
		     			if (userroles.getRoleGroupID()==156) {
		     				RoleID = userroles.getRoleID();
		     				RoleGroupID = userroles.getRoleID();
		     				memtype = userroles.getName();
		     			}
		     		}
		     		// memtype is null when the user has no roles.
		     		editor.putString("MemberRole", memtype);
		     	 	editor.putString("UserName", tempHolder.getDisplayName());
		     		editor.commit();
		     	 }
		}
		 Logger.i("onLogInAppSuccess", "The Reult is :::"+result);
		 ScavengerUtility.hideProgressDlg();
		// Written whether or not res parsed; the login flag, e-mail and trimmed password go to the
		// same "emkit_info" file as the role data above.
		SharedPreferences pref = getSharedPreferences("emkit_info",MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("login_res", "1");
		edit.putString("uname", email_address_editText.getText().toString());
		edit.putString("pwd", password_editText.getText().toString().trim());
		edit.commit();

		if (tempHolder == null) {
			return;
		}
		// The update request carries the user ID, "login" as the caller, and single-space
		// placeholders for the three tm fields.
		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("appuserId", tempHolder.getUserID());
		hashmap.put("tmstatus", " ");
		hashmap.put("tmemail", " ");
		hashmap.put("tmaccount", " ");
		hashmap.put("callingfrom", "login");

		EmkitInitialization eMkit = EmkitInstance.getInstance(this);
		// Passes this activity as the notifier, so updateUserSuccess or updateUserError answers
		// this call.
		eMkit.emkitUpdateUserInfo(this, this, hashmap);
	}
	@Override
	public void onLogInAppError() {
		ScavengerUtility.hideProgressDlg();
	}
	
	@Override
	public void onBackPressed() {
		// On page two, Back returns to page one; otherwise it opens the chooser screen and
		// finishes this one.
		if(countinueflag){
			countinueflag=false;
			signup_layout.setVisibility(View.GONE);
			scroll_view.setVisibility(View.VISIBLE);
		}else{
		Intent i = new Intent(EmVendorSignupActivity.this, EmVendorChooserActivity.class);
		startActivity(i);
		finish();
		super.onBackPressed();

		}

	}
	/**
	 * Compiles EMAIL_PATTERN on each call and matches the whole string; the result lives in the
	 * static pattern and matcher fields.
	 */
	public static boolean validate(final String Email) {
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(Email);
		return matcher.matches();
	 
	}
	
	/**
	 * The local pattern needs at least 6 characters and one character from its symbol set
	 * somewhere: "pass#1" matches, "password" does not. There is no upper length limit.
	 */
	public static boolean isValidPassword(final String password){
		
		Pattern pattern;
		Matcher matcher;
		final String PASSWORD_PATTERN = "((?=.*[!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]).{6,})$";
		pattern = Pattern.compile(PASSWORD_PATTERN);
		matcher = pattern.matcher(password);
		
		return matcher.matches();
		
		
	}

	@Override
	public void updateUserSuccess(String res) {
		// Processes the user details, tells the tab host if EmkitInitialization.tabcontext is set,
		// then closes sign-up.
		EmkitInstance.getInstance(this).processUserDetails(this);
		EmkitTabNotifer tabNotifer = (EmkitTabNotifer)EmkitInitialization.tabcontext;
		if(tabNotifer!=null)
		{
			tabNotifer.onSucess();
		}
		finish();
	}
	
	@Override
	public void updateUserError() {
		    Logger.i("","updateUserError");
		
	}

	@Override
	public void onError(String error) {
		
		ScavengerUtility.hideProgressDlg();
		// Only "SIGNIN_ERROR" gets the account message; any other error string shows the generic
		// server message.
		if (error.equals("SIGNIN_ERROR"))
			createFinishOnOkDialog(this, getString(R.string.app_name),"Invalid Account ID or Email Address/password");
		else
			createFinishOnOkDialog(this, getString(R.string.app_name),"Our server got sacked! Try again in a few moments");
	}
	@Override
	public void onRegistrationAppSuccess(String res) {
		Logger.i("","onRegistrationAppSuccess"+res);
		ScavengerUtility.hideProgressDlg();
		// Null when EmkitInitialization.appApplicationcontext is unset; otherwise it learns
		// whether the offers box is checked.
		PreIniteMkitNotifier preIniteMkitNotifier = (PreIniteMkitNotifier)EmkitInitialization.appApplicationcontext;
		if (preIniteMkitNotifier!=null) {
			preIniteMkitNotifier.onUserSignUpEmailReceived(emkit_singup_checkbox.isChecked());
			
		}
		
		// The dialog is shown first, but user is parsed in the same call, so it is set before the
		// user can tap OK.
		createDialog(this, getString(R.string.app_name),getResources().getString(R.string.emkit_signup_success));
		if (res!=null) {
			if(res.length()>0){
				Gson gson = new Gson();
	    		user =gson.fromJson(res, EmkitSignUpResponse.class);
			}
		}
		
	}

	public void createDialog(Activity activity, String msgTitle, String msgInfo)
	{
		Logger.i("","onRegistrationAppSuccess1");
    	AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    	dialog.setMessage(msgInfo);
    	dialog.setCancelable(false);
    	// On OK the newly registered user is logged in
    	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
    		@Override
    		public void onClick(DialogInterface dialog, int id) 
    		{
    			Logger.i("","onRegistrationAppSuccess2");
    			// Without a network the login is not attempted and only a no-network dialog shows;
    			// the user stays on this screen.
    			if (Utils.isNetworkAvailable(EmVendorSignupActivity.this)){
    				ScavengerUtility.showProgressDlg(EmVendorSignupActivity.this, null);
    				SkiData skiData = EmkitInstance.getSKIDATAInstance(EmVendorSignupActivity.this);
    				skiData.setLogInAppNotifier(EmVendorSignupActivity.this);
    				// Logs in with the e-mail as typed and the trimmed password, matching what
    				// registration sent for the password.
    				skiData.Login(email_address_editText.getText().toString(), password_editText.getText().toString().trim());
    			}
    			else{
    				Utils.showNoNetworkDialog(EmVendorSignupActivity.this,"");
    			}
    		}
    	});

    	AlertDialog alert = dialog.create();
    	alert.setTitle(msgTitle);
    	alert.setCancelable(false);
    	alert.show();

    }
	
	/**
	 * Its OK button only dismisses the dialog. The builder disallows cancel but the created dialog
	 * is made cancelable, so Back dismisses it too.
	 */
	public static void createFinishOnOkDialog(Activity activity, String msgTitle, String msgInfo)
	{
    	AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    	dialog.setMessage(msgInfo);
    	dialog.setCancelable(false);
    	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
    		@Override
    		public void onClick(DialogInterface dialog, int id) 
    		{
    			dialog.dismiss();
    		}
    	});

    	AlertDialog alert = dialog.create();
    	alert.setTitle(msgTitle);
    	alert.setCancelable(true);
    	alert.show();

    }
	
	/**
	 * Not cancelable, so it closes only through OK; the empty listener relies on the positive
	 * button dismissing the dialog by default.
	 */
	public static void createErrorDialog(Activity activity, String msgTitle, String msgInfo)
	{
    	AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    	dialog.setMessage(msgInfo);
    	dialog.setCancelable(false);
    	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
    		@Override
    		public void onClick(DialogInterface dialog, int id) 
    		{
    		}

    	});

    	AlertDialog alert = dialog.create();
    	alert.setTitle(msgTitle);
    	alert.setCancelable(false);
    	alert.show();

    }

	@Override
	public void onRegistrationAppError() {
		ScavengerUtility.hideProgressDlg();
		createErrorDialog(this, "", "Registration is unsuccessful");
	}

	@Override
	public void onRegistrationAppError(String res) {
		ScavengerUtility.hideProgressDlg();
		createErrorDialog(this, "", mContext.getResources().getString(R.string.emkit_signin_email_error));
	}

	/**
	 * Both handlers only hide the progress dialog.
	 */
	@Override
	public void onRegLogInAppSuccess(String res) {
		ScavengerUtility.hideProgressDlg();
	}

	@Override
	public void onRegLogInAppError() {
		ScavengerUtility.hideProgressDlg();
	}

	/**
	 * Span bounds and flags are read before removal so the new span covers the same range with the
	 * same flags.
	 */
	protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
	{
	    int start = strBuilder.getSpanStart(span);
	    int end = strBuilder.getSpanEnd(span);
	    int flags = strBuilder.getSpanFlags(span);
	    // Replaces the URL span with one that opens the link in the in-app web view
	    ClickableSpan clickable = new ClickableSpan() {
	        @Override
	        public void onClick(View view) {
	        	// Opens the link's URL through the shared EmkitInstance web view instead of the
	        	// default URL handling.
	        	EmkitInstance.getInstance(EmVendorSignupActivity.this).openWebView(EmVendorSignupActivity.this, span.getURL());	            
	        }
	    };
	    strBuilder.setSpan(clickable, start, end, flags);
	    strBuilder.removeSpan(span);
	}

	/**
	 * Html.fromHtml turns anchors into URLSpans, and each one is replaced through
	 * makeLinkClickable before the text is set.
	 */
	protected void setTextViewHTML(TextView text, String html)
	{
	    CharSequence sequence = Html.fromHtml(html);
	    SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
	    URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);    
	    for(URLSpan span : urls) {
	        makeLinkClickable(strBuilder, span);
	    }
	   
	    text.setText(strBuilder);
	    // Required for the replacement spans to receive taps.
	    text.setMovementMethod(LinkMovementMethod.getInstance());
	}
    /*SignalRAsync method to call SignalR Link Call*/
	public class SignalRAsyncClass extends AsyncTask<String, Void, String> {
		 
	    /**
	     * Stored by the constructor; doInBackground uses the enclosing activity instead.
	     */
	    private Context context;
	    public SignalRAsyncClass(Context context) {
	        this.context = context;
	    }
 
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
 
	    @Override
	    protected String doInBackground(String... params) {
	    	AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
	    			EmVendorSignupActivity.this);
			ApplicationContext
					.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(EmVendorSignupActivity.this);
			ApplicationContext.setNotifier(EmVendorSignupActivity.this);
			ApplicationContext.setCallbackResponse(getResources().getString(R.string.emkit_signin_linkcall_callback));
			ApplicationContext.setSignalrExternalNotifier(EmVendorSignupActivity.this);
			MiscTests misc = new MiscTests();
			misc.setContext(EmVendorSignupActivity.this);
			// The endpoint is called only when the registration response carried current points.
			if (user.getCurrentPoints() != null) {
			Logger.d("SignUp","going to call "+user.getUserDetails().getUserID());	
			misc.callSignalrEndpoint(
					getResources().getString(R.string.emkit_signin_linkcall_endpoint),
					getResources().getString(R.string.emkit_signin_linkcall_callback), 
					TransportType.ServerSentEvents,
					getResources().getString(R.string.emkit_vendor_portalid),
					user.getUserDetails().getUserID(),
					"");
			}
	        return null;
	    }
 
	    @Override
	    protected void onPostExecute(String cardDetails) {
	    }
	}

	@Override
	public void signalResponse(String response) {
		  Logger.i("","SignalResponse"+response);
		Intent i = new Intent(this, EmVendorSigninActivity.class);
		i.putExtra("flag", "true");
		startActivity(i);
		finish();
	}

	@Override
	public void onReceivedSignalResponse(String response) {
		  Logger.i("","onReceivedSignalResponse"+response);
		// Disconnects the shared static connection before navigating.
		MiscTests.connection.disconnect();
		
    	// Posted to the UI thread so the dialog hide and activity start run on the main thread,
    	// whatever thread delivers the response.
    	runOnUiThread(new Runnable() {
		     @Override
		     public void run() {
		    	EmkitProximityService.hideProgressDlg();
				Intent i = new Intent(EmVendorSignupActivity.this, EmVendorSigninActivity.class);
				i.putExtra("flag", "true");
	    		startActivity(i);
	    		finish();
		     }
        });
	}
	
	/**
	 * Focuses the field, then forces the keyboard with toggleSoftInput; any exception is printed
	 * and otherwise ignored.
	 */
	public void showKeyboard(EditText yourEditText) {
		try
		{
			yourEditText.requestFocus();
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

}
