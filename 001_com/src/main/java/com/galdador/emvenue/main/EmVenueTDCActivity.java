/*
 * Links a ticket account and opens the TDC SDK with its account ID, asking the user only when no
 * usable ID is stored. onCreate looks for the ID among the stored login reply's profile
 * properties. If the device is online, a pipe-separated value opens the SDK right away; any other
 * value, or none, shows the email-and-phone form. validation checks the form and, with a network,
 * runs SignalRAsyncClass, which starts a SignalR call with this activity as notifier. The reply
 * reaches signalResponse or onReceivedSignalResponse. These take the first "Data" entry as the
 * account ID, then either open the SDK and finish or show an error through CustomDialog.
 */
package com.galdador.emvenue.main;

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
import com.galdador.emkit.main.UserData;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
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

public class EmVenueTDCActivity extends Activity implements EmkitAutoLinkNotifier, SignalRNotifier, SignalrExternalNotifier {

    EditText email, phone;
    /**
     * The most recent dialog built by CustomDialog, kept so that its OK button can dismiss it.
     */
    AlertDialog alert;

    /**
     * The local part allows letters, digits, _, - and +, with optional dot-separated parts,
     * followed by @ and the domain labels. The address must end in a dot plus at least two
     * letters, so a domain with no such ending fails.
     */
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Shared by all instances; validate replaces both values on every call.
     */
    private static Pattern pattern;
    private static Matcher matcher;
    /**
     * Set in onCreate from the stored profile. It stays null when the login reply is absent,
     * unparseable or has no matching property.
     */
    String ticketAccountID;
    String TAG = EmVenueTDCActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "EmVenueTDCActivity onCreate ");
        // The stored login reply from EmkitInstance; its profile properties may already hold the
        // ticket account ID.
        String res = EmkitInstance.getSKIDATAInstance(EmVenueTDCActivity.this).getStoreDetailsExternal().getLogInResExternal(EmVenueTDCActivity.this);
        if (res != null && res.length() > 0) {
            Logger.d(TAG, "The Res in EmVenueTDCActivity: " + res);
            Gson gson = new Gson();
            // Any parse or lookup failure is swallowed. Since ticketAccountID is assigned only on
            // a match, the user ends up at the form.
            try {
                UserData tempHolder = gson.fromJson(res, UserData.class);
                if (tempHolder != null && tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                    // Stops at the first property whose name equals the emvenue_tdc_skidata_prop
                    // string. onReceivedSignalResponse writes to that same name after a successful
                    // link.
                    for (int i = 0; i < tempHolder.getProfileProperties().size(); i++) {
                        Logger.i(TAG, "getPropertyName" + tempHolder.getProfileProperties().get(i).getPropertyName());
                        if (tempHolder.getProfileProperties().get(i).getPropertyName().equals(getResources().getString(R.string.emvenue_tdc_skidata_prop))) {
                            ticketAccountID = tempHolder.getProfileProperties().get(i).getPropertyValue();
                            Logger.d(TAG, "ticketAccountID: " + ticketAccountID);
                            break;
                        }
                    }
                }

            } catch (Exception e) {
            }
        }

        if (null != ticketAccountID) {
            if (EmVenueUtility.isNetworkAvailable(EmVenueTDCActivity.this)) {
                // A pipe-separated ID carries the account ID in its last segment
                if(ticketAccountID.indexOf("|") != -1){
                    // split takes a regex, so the pipe is escaped; "x|y|z" opens the SDK with "z".
                    String[] ticketArr = ticketAccountID.split("\\|");
                    EmVenue.getInstance(EmVenueTDCActivity.this).openTDCSDK(EmVenueTDCActivity.this, ticketArr[(ticketArr.length - 1)]);
                    EmVenueTDCActivity.this.finish();
                }else{
                    // A stored ID without a pipe is not used; the user enters their details to
                    // link again.
                    showDetailsEntry();
                }
            } else {
                Logger.i("CardAdapter", "No Interent Connection is::");
                // Offline with a stored ID, no content view is set and the activity stays open
                // behind the dialog.
                EmVenueUtility.createDialog(EmVenueTDCActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }
        } else {
            showDetailsEntry();
        }

    }

    /**
     * Builds the link form. The Link button runs validation, which is the only way this screen
     * moves on to the SignalR request.
     */
    private void showDetailsEntry(){
        setContentView(R.layout.emvenue_accountlink);
        TextView textheader = (TextView) findViewById(R.id.textheader);
        TextView emkit_tdc_link_header = (TextView) findViewById(R.id.emkit_tdc_link_header);
        email = (EditText) findViewById(R.id.email);
        phone = (EditText) findViewById(R.id.phone);
        Button link = (Button) findViewById(R.id.link);

        textheader.setTypeface(EmVenueUtility.htfMediumCondenced);
        emkit_tdc_link_header.setTypeface(EmVenueUtility.htfMediumCondenced);
        email.setTypeface(EmVenueUtility.htfMediumCondenced);
        phone.setTypeface(EmVenueUtility.htfMediumCondenced);
        link.setTypeface(EmVenueUtility.htfMediumCondenced);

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

    /**
     * Checks run in order and stop at the first failure: both fields empty, invalid email, empty
     * phone, then a phone that is not exactly 10 characters. An empty email with a phone filled in
     * fails the regex and gets the invalid-email message. The SignalR task starts only when every
     * check passes and a network is available.
     */
    public void validation() {

        boolean email_validation = validate(email.getText().toString());

        if (email.getText().toString().equals("") && phone.getText().toString().length() == 0) {
            CustomDialog(getString(R.string.app_name), getResources().getString(R.string.emkit_email_error_msg));
        } else if (!email_validation) {
            CustomDialog(getString(R.string.app_name), getResources().getString(R.string.emkit_email_valid_error_msg));
        } else if (phone.getText().toString().equals("") && phone.getText().toString().length() == 0) {
            CustomDialog(getString(R.string.app_name), getResources().getString(R.string.emkit_phone_error_msg));
        } else if (phone.getText().toString().length() != 10) {
            CustomDialog(getString(R.string.app_name), getResources().getString(R.string.emkit_phonenew_error_msg));
        } else {

            if (EmVenueUtility.isNetworkAvailable(EmVenueTDCActivity.this)) {

                Logger.d(TAG, "Calling the SignalR Async ");

                SignalRAsyncClass SignalRAsyncTask = new SignalRAsyncClass(EmVenueTDCActivity.this);
                // doInBackground reads params[0] as the email and params[1] as the phone, so the
                // argument order matters.
                SignalRAsyncTask.execute(email.getText().toString(), phone.getText().toString());


            } else {
                Logger.i("CardAdapter", "No Interent Connection is::");
                EmVenueUtility.createDialog(EmVenueTDCActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.network_text), false);
            }


        }
    }

    /**
     * Compiles the pattern on every call and stores it and the matcher in the static fields.
     * matches() requires the whole string to fit, not just a substring.
     */
    public static boolean validate(final String emailAddress) {

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(emailAddress);
        return matcher.matches();

    }

    /**
     * Posts the dialog to the UI thread, so callers on any thread, including the SignalR reply
     * callbacks, can use it.
     */
    public void CustomDialog(final String title, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.app.AlertDialog.Builder long_message = new AlertDialog.Builder(EmVenueTDCActivity.this);

                long_message.setTitle(title);
                long_message.setMessage(msg);

                long_message.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert.dismiss();
                    }
                });

                alert = long_message.show();
            }
        });
    }

    /**
     * Sends the link request off the UI thread. The outcome is not its return value, which is
     * always null; it arrives in a later call to signalResponse or onReceivedSignalResponse.
     */
    public class SignalRAsyncClass extends AsyncTask<String, Void, String> {
        private Context context;
        private CardNotifier notify;

        public SignalRAsyncClass() {

        }

        public SignalRAsyncClass(Context context) {
            super();
            this.context = context;
            this.notify = notify;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }


        @Override
        protected String doInBackground(String... params) {

            Logger.d(TAG, "Calling the SignalR Async doInBackground "
                    + params[0]);


            String email = params[0];
            String phonenum = params[1];

            // ApplicationContext is static shared state. The platform context, app context, both
            // notifiers and the callback name are all set here before callSignalrEndpoint, so the
            // reply can reach this activity.
            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(EmVenueTDCActivity.this);
            ApplicationContext.setTestPlatformContext(testPlatformContext);
            ApplicationContext.setContext(getApplicationContext());
            ApplicationContext.setNotifier(EmVenueTDCActivity.this);
            ApplicationContext.setCallbackResponse(getResources().getString(R.string.emkit_validateTDC_callback));
            ApplicationContext.setSignalrExternalNotifier(EmVenueTDCActivity.this);
            final MiscTests miscTests = new MiscTests();
            miscTests.setContext(EmVenueTDCActivity.this);

            // Calls the endpoint named by emkit_validateTDC with the email and phone over
            // server-sent events, naming emkit_validateTDC_callback as the callback.
            miscTests.callSignalrEndpoint(getResources().getString(R.string.emkit_validateTDC), getResources().getString(R.string.emkit_validateTDC_callback), TransportType.ServerSentEvents, email, phonenum);
            return null;
        }

        @Override
        protected void onPostExecute(String cardDetails) {
            // cardDetails is always null here because doInBackground returns null.
            Logger.d(TAG, "Calling the SignalR Async onPostExecute " + cardDetails);


        }
    }

    /**
     * Accepts a reply without checking any "Success" flag; only a non-empty "Data" array matters.
     * Unlike onReceivedSignalResponse, it opens the SDK but does not save the ID to the profile.
     */
    @Override
    public void signalResponse(String signalRResponse) {
        Logger.d(TAG, "Calling the SignalR Async signalResponse " + signalRResponse);
        if (null != signalRResponse && !signalRResponse.equals("")) {

            try {
                JSONObject resObj = new JSONObject(signalRResponse);
                // If "Data" is missing or is not an array, this throws; the catch shows the error
                // dialog.
                JSONArray dataarray = resObj.getJSONArray("Data");
                String Accountid = null;

                if (dataarray != null && dataarray.length() > 0) {
                    for (int i = 0; i < dataarray.length(); i++) {

                        Logger.i(TAG, "the data array is ::" + dataarray.get(i));
                        // Each pass logs one element, but the ID always comes from element 0: Data
                        // ["A1","B2"] yields "A1".
                        Accountid = dataarray.get(0).toString();
                    }

                }

                // An empty Data array leaves Accountid null, which shows the link error.
                if (Accountid != null) {
                    EmVenue.getInstance(EmVenueTDCActivity.this).openTDCSDK(EmVenueTDCActivity.this, Accountid);
                    EmVenueTDCActivity.this.finish();
                } else {
                    CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
                }

            } catch (Exception e) {
                e.printStackTrace();
                CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
            }

        } else {
            CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
        }

    }

    /**
     * A false "Success" shows the error dialog. A missing "Success" makes getBoolean throw, which
     * is caught and shows the same dialog. Otherwise this follows signalResponse, taking element 0
     * of "Data".
     */
    @Override
    public void onReceivedSignalResponse(String signalRResponse) {

        Logger.d(TAG, "Calling the SignalR Async onReceivedSignalResponse " + signalRResponse);

        if (null != signalRResponse && !signalRResponse.equals("")) {

            try {
                JSONObject resObj = new JSONObject(signalRResponse);
                if (resObj.getBoolean("Success")) {

                    JSONArray dataarray = resObj.getJSONArray("Data");
                    String Accountid = null;

                    if (dataarray != null && dataarray.length() > 0) {
                        for (int i = 0; i < dataarray.length(); i++) {

                            Logger.i(TAG, "the data array is ::" + dataarray.get(i));
                            Accountid = dataarray.get(0).toString();
                        }

                    }

                    if (Accountid != null) {
                        EmVenue.getInstance(EmVenueTDCActivity.this).openTDCSDK(EmVenueTDCActivity.this, Accountid);
                        // Saves the ID under the property name onCreate searches for, although
                        // onCreate uses a stored ID directly only when it contains a pipe.
                        EmkitInstance.getInstance(getApplicationContext()).updateSkidataProfile(getResources().getString(R.string.emvenue_tdc_skidata_prop), Accountid, true);
                        EmVenueTDCActivity.this.finish();
                    } else {
                        CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
                    }
                } else {
                    CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
                }

            } catch (Exception e) {
                e.printStackTrace();
                CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
            }

        } else {
            CustomDialog(getResources().getString(R.string.autolink_errormsg_title), getResources().getString(R.string.autolink_errormsg_desc));
        }
    }
}
