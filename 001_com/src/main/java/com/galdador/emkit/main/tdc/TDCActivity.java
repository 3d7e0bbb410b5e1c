/*
 * Links a ticket account to the signed-in user and then opens the TDC SDK with that account id.
 * onCreate looks in the stored login response for a profile property whose name matches a string
 * resource. A value containing '|' opens the SDK at once, while no value, or a value without '|',
 * shows an email and phone form. validation checks the form and hands email and phone to
 * SignalRAsyncClass, which points the SignalR client's static ApplicationContext at this activity
 * and calls the validate endpoint off the UI thread. The answer is handled by signalResponse or
 * onReceivedSignalResponse, which read the first entry of the JSON "Data" array as the account id
 * and then either open the SDK and finish or show an error through CustomDialog.
 */
package com.galdador.emkit.main.tdc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.EmkitAutoLinkNotifier;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDCActivity extends Activity implements EmkitAutoLinkNotifier ,
												SignalRNotifier,
												SignalrExternalNotifier{
	
	private static final String EMAIL_PATTERN = 
			"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	/**
	 * Shared by all instances and replaced on every call to validate.
	 */
	private static Pattern pattern;
	private static Matcher matcher;
	String TAG = TDCActivity.class.getSimpleName();
	
	EditText email,phone;
	/**
	 * Holds the most recently shown dialog, and its OK button dismisses whatever this field refers
	 * to at that moment.
	 */
	AlertDialog alert;
	
	/**
	 * Account id taken from the stored profile in onCreate. It stays null when the login response
	 * is missing, fails to parse or has no matching property, and each of these cases leads to the
	 * form.
	 */
	String ticketAccountID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "TDCActivity onCreate ");
		
		String res = EmkitInstance.getSKIDATAInstance(this)
					.getStoreDetailsExternal()
					.getLogInResExternal(this);
		
		if(res != null && res.length()>0){
			Logger.d(TAG, "The Res in TDCActivity: "+res);
			Gson gson = new Gson();
			try{
				UserData tempHolder = gson.fromJson(res, UserData.class);
				if(tempHolder != null){
					if(tempHolder.getProfileProperties() 
							!= null && tempHolder.getProfileProperties().size()>0){
						
						for(int i=0;i<tempHolder.getProfileProperties().size();i++){
							Logger.i(TAG, "getPropertyName"+
								tempHolder.getProfileProperties().get(i).getPropertyName());
							// Compares each property name with the resource name and keeps the
							// value of the first match. Later properties with the same name are
							// ignored.
							if(tempHolder.getProfileProperties().get(i).getPropertyName()
									.equals(getResources().getString(R.string.emkit_tdc_skidata_prop))){
								ticketAccountID = tempHolder.getProfileProperties().get(i)
										.getPropertyValue();
								Logger.d(TAG, "ticketAccountID: "+ticketAccountID);
								break;
							}
						}
					}
				}
				}catch(Exception e){
					
				}
		}
		if(ticketAccountID != null){
			if(EmVendorUtility.isNetworkAvailable(this)){
				// split takes a regex, so the pipe is escaped. "abc|123" gives ["abc","123"], and
				// the SDK opens with "123".
				if(ticketAccountID.indexOf("|") != -1){
					// the linked account id is the part after the last '|'
					String[] ticketArr = ticketAccountID.split("\\|");
						EmkitInstance.getInstance(this)
						.openTDCSDK(TDCActivity.this,
								ticketArr[ticketArr.length - 1]);
					// finish removes this screen once the SDK has been asked to open, so going
					// back does not return here.
					finish();
				}else{
					showDetailsEntry();
				}
			}else{

				// Without a network, only the dialog is shown: no layout is set and the activity
				// is not finished.
				Logger.i("CardAdapter", "No Interent Connection is::");
	            EmVendorUtility.createDialog(TDCActivity.this,
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.emkit_msg_netfail),
				false);
			}
		}else{
			showDetailsEntry();
		}
	}

	private void showDetailsEntry(){
		
		// Only this path sets a layout, so the email and phone fields exist only after it runs,
		// and validation depends on them.
		setContentView(R.layout.tdc_accountlink);

		TextView textheader=(TextView)findViewById(R.id.textheader);
		TextView emkit_tdc_link_header=(TextView)findViewById(R.id.emkit_tdc_link_header);
		email=(EditText)findViewById(R.id.email);
		phone=(EditText)findViewById(R.id.phone);
		Button link=(Button)findViewById(R.id.link);


		textheader.setTypeface(EmVendorUtility.htfMediumCondenced);
		emkit_tdc_link_header.setTypeface(EmVendorUtility.htfMediumCondenced);
		email.setTypeface(EmVendorUtility.htfMediumCondenced);
		phone.setTypeface(EmVendorUtility.htfMediumCondenced);
		link.setTypeface(EmVendorUtility.htfMediumCondenced);

		link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validation();
			}
		});

	}
	
	@Override
	public void onEmkitAutoLinkSuccess(String response) {
		
	}

	@Override
	public void onEmkitAutoLinkFailure() {
		
	}

	public void validation() {
		
		boolean email_validation = validate(email.getText().toString());
		if (email.getText().toString().equals("") 
				&& phone.getText().toString().length() == 0) {
			CustomDialog(getString(R.string.app_name),
					getResources().getString(R.string.emkit_email_error_msg));
		}else if (!email_validation) {
			CustomDialog(getString(R.string.app_name),
					getResources().getString(R.string.emkit_email_valid_error_msg));
		}else if (phone.getText().toString().equals("")
				&& phone.getText().toString().length() == 0) {
			CustomDialog(getString(R.string.app_name),
					getResources().getString(R.string.emkit_phone_error_msg));
		}else if (phone.getText().toString().length() != 10) {
			CustomDialog(getString(R.string.app_name),
					getResources().getString(R.string.emkit_phonenew_error_msg));
		}else if(EmVendorUtility.isNetworkAvailable(this)){
			Logger.d(TAG, "Calling the SignalR Async ");
			SignalRAsyncClass async = new SignalRAsyncClass(this);
			// Email goes in params[0] and phone in params[1], the order doInBackground reads them
			// in.
			async.execute(email.getText().toString(), phone.getText().toString());
		}else{

			Logger.i("CardAdapter", "No Interent Connection is::");
			
            EmVendorUtility.createDialog(TDCActivity.this,
			getResources().getString(R.string.app_name),
			getResources().getString(R.string.emkit_msg_netfail),
			false);
		}
	}

	public static boolean validate(final String emailn) {

		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(emailn);
		return matcher.matches();

	}
	
	public void CustomDialog(final String title, final String msg) {
		// The dialog is built inside runOnUiThread, so callers on any thread can use this method,
		// the response callbacks included.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
						TDCActivity.this);
				alertBuilder.setTitle(title);
				alertBuilder.setMessage(msg);
				alertBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
							}
						});
				alert = alertBuilder.show();
			}
		});
	}
	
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
		protected String doInBackground(String... params) {
			Logger.d(TAG, "Calling the SignalR Async doInBackground "+params[0]);
			final String email = params[0];
			final String phonenum = params[1];
			// The static ApplicationContext receives this activity, its application context, the
			// callback name and the external notifier before callSignalrEndpoint runs.
			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(
					TDCActivity.this);
			ApplicationContext
					.setTestPlatformContext(testPlatformContext);
			ApplicationContext
					.setContext(TDCActivity.this.getApplicationContext());
			ApplicationContext
					.setNotifier(TDCActivity.this);
			ApplicationContext.setCallbackResponse(TDCActivity.this.getResources()
					.getString(R.string.emkit_validateTDC_callback));
			
			ApplicationContext
					.setSignalrExternalNotifier(TDCActivity.this);
				
				MiscTests misc = new MiscTests();
				misc.setContext(TDCActivity.this);
				// Sends email and phone to the validate endpoint over server-sent events. Nothing
				// comes back from this call, and the activity was registered above as notifier and
				// external notifier.
				misc.callSignalrEndpoint(
						TDCActivity.this.getResources()
								.getString(R.string.emkit_validateTDC),
						TDCActivity.this.getResources()
								.getString(R.string.emkit_validateTDC_callback),
						TransportType.ServerSentEvents, email,phonenum);


			// Always returns null, so onPostExecute only logs null.
			return null;
		}

		@Override
		protected void onPostExecute(String cardDetails) {
			Logger.d(TAG, "Calling the SignalR Async onPostExecute "+cardDetails);
		}

	}


	@Override
	public void signalResponse(String response) {
		Logger.d(TAG, "Calling the SignalR Async signalResponse "+response);
		// Expects a JSON object whose "Data" array holds the account id at index 0, so
		// {"Data":["777"]} opens the SDK with "777". A missing "Data" key throws into the catch,
		// and an empty array leaves Accountid null. Both cases show the error dialog.
		if(response != null && !response.equals("")){
			try{
				JSONObject resObj = new JSONObject(response);
				JSONArray dataarray = resObj.getJSONArray("Data");
				String Accountid = null;
				if(dataarray != null && dataarray.length() > 0){
					// The loop logs every entry but always assigns entry 0, so Accountid is the
					// first element whatever the array length.
					for(int i=0;i<dataarray.length();i++){
						Logger.i(TAG, "the data array is ::"+dataarray.get(i));
						Accountid = dataarray.get(0).toString();
					}
				}
				if(Accountid != null){

					EmkitInstance.getInstance(this)
					.openTDCSDK(TDCActivity.this,
							Accountid);
					// Only the success path finishes. The error paths leave the form open
					// under their dialog.
					finish();
				}else{
					CustomDialog(getResources().getString(R.string.autolink_errormsg_title), 
	                		getResources().getString(R.string.autolink_errormsg_desc));
				}
			}catch(Exception e){
				e.printStackTrace();
				CustomDialog(getResources().getString(R.string.autolink_errormsg_title), 
                		getResources().getString(R.string.autolink_errormsg_desc));
			}
		}else{
			CustomDialog(getResources().getString(R.string.autolink_errormsg_title), 
            		getResources().getString(R.string.autolink_errormsg_desc));
		}
	}


	@Override
	public void onReceivedSignalResponse(String response) {
		Logger.d(TAG, "Calling the SignalR Async onReceivedSignalResponse "+response);
		if(response != null && !response.equals("")){
			try{
				JSONObject resObj = new JSONObject(response);
				// Unlike signalResponse, this path also needs "Success" to be true. False shows
				// the error dialog, and a missing key throws into the catch.
				if(resObj.getBoolean("Success")){
					JSONArray dataarray = resObj.getJSONArray("Data");
					String Accountid = null;
					if(dataarray != null && dataarray.length() > 0){
						for(int i=0;i<dataarray.length();i++){
							Logger.i(TAG, "the data array is ::"+dataarray.get(i));
							Accountid = dataarray.get(0).toString();
						}
					}
					if(Accountid != null){
	
						EmkitInstance.getInstance(this)
						.openTDCSDK(TDCActivity.this,
								Accountid);
						
						// Saves the id under the same property name that onCreate looks up in the
						// profile.
						EmkitInstance.getInstance(getApplicationContext())
						.updateSkidataProfile(getResources().getString(R.string.emkit_tdc_skidata_prop), 
								Accountid, true);
						finish();
					}else{
						CustomDialog(getResources().getString(R.string.autolink_errormsg_title), 
		                		getResources().getString(R.string.autolink_errormsg_desc));
					}
				}else{
					CustomDialog(getResources().getString(R.string.autolink_errormsg_title), 
	                		getResources().getString(R.string.autolink_errormsg_desc));
				}
			}catch(Exception e){
				e.printStackTrace();
	
			}
		}else{
			CustomDialog(getResources().getString(R.string.autolink_errormsg_title), 
            		getResources().getString(R.string.autolink_errormsg_desc));
		}
	}
}
