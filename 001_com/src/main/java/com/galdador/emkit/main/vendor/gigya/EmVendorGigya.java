/*
 * Links a Gigya account session to a SkiData login. A Gigya account JSON, from the accounts login
 * listener, an external sign-in callback or an accounts.getAccountInfo request, is parsed into
 * searchedUser, and EmkitInstance is asked whether the key built from the external source token,
 * "|" and the UID exists in SkiData. The search callbacks then choose proceedToLogin, which
 * validates the user, or registerUser, and the registration callbacks lead back to login, a stored
 * user id or an error dialog. A successful SkiData login saves the returned user data and member
 * role to the "emkit_info" preferences and then sends a user update. searchedUser is the state all
 * these steps share, and registerUser does nothing while it is null.
 */
package com.galdador.emkit.main.vendor.gigya;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmvendorSearchUserResult;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RegistrationAppNotifier;
import com.galdador.emkit.main.RegistrationResponse;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UpdateUserNotifier;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.vendor.SearchUserNotifier;
import com.galdador.emkit.main.vendor.UserData_Roles;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSAccountsEventListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EmVendorGigya implements LogInAppNotifier,SearchUserNotifier,RegistrationAppNotifier, ErrorNotifier,UpdateUserNotifier{
    private static String TAG = "Gigya-Master";
    /**
     * Lazily created shared instance; it is also the object handed to checkIfUserPresentInSkidata,
     * so the search result can come back to searchUserSuccess or searchUserError on this same
     * instance.
     */
    private static EmVendorGigya ourInstance = null;
    private Context mContext;
    private static GSObject gigyaUser = null;
    /**
     * Most recently parsed Gigya account; proceedToLogin, registerUser and onRegistrationAppError
     * read its UID and profile, so it must be filled before any of them runs.
     */
    private GigyaUser searchedUser;


    /**
     * Creates the instance only on the first call; later calls ignore their context argument, so
     * the instance keeps the first Context it was given for resources, preferences, dialogs and
     * activity starts.
     */
    public static EmVendorGigya getInstance(Context context) {
        if (ourInstance == null){
            ourInstance = new EmVendorGigya(context);
        }
        return ourInstance;
    }

    private EmVendorGigya(Context context) {
        this.mContext = context;
    }


    /**
     * Initializes the Gigya SDK with the API key from resources and registers the accounts
     * listener that turns each Gigya login into a SkiData presence check.
     */
    public void initializeGigya() {

        GSAPI.getInstance().initialize(mContext,
                mContext.getResources().getString(R.string.emvendor_gigya_api_key));

        GSAPI.getInstance().setAccountsEventListener(new GSAccountsEventListener() {
            @Override
            public void onLogin(GSObject gsObject, Object o) {
                Logger.i(TAG,"Userdata "+gsObject.toJsonString());
                // user logged in
                Gson gson = new Gson();
                // The search key is the external source token, "|" and the UID, so a token "abc"
                // and a UID "u1" give "abc|u1"; the same format is built in externalSigninSuccess
                // and getGigyaUser.
                searchedUser = gson.fromJson(gsObject.toJsonString(),GigyaUser.class);
                EmkitInstance.getInstance(mContext).checkIfUserPresentInSkidata(ourInstance,mContext,mContext.getString(R.string.emvendor_external_source_token)+"|"+searchedUser.getUID());
            }
            @Override
            public void onLogout(Object o) {
                // user logged out
                Logger.i(TAG,"Logged Out of Gigya.");
            }
        });

    }

    public void gigyaLogout(){
        GSAPI.getInstance().logout();
    }


    /**
     * Handles the JSON passed back from the external sign-in; a null params does nothing, and a
     * parse failure or any exception during the presence check shows the SSO invalid dialog
     * instead.
     */
    public void externalSigninSuccess(String params){
            Logger.i(TAG,"Userdata from callback "+params);
            if(params !=null) {
                try {
                    Gson gson = new Gson();
                    searchedUser = gson.fromJson(params, GigyaUser.class);
                    EmkitInstance.getInstance(mContext).checkIfUserPresentInSkidata(ourInstance, mContext, mContext.getString(R.string.emvendor_external_source_token) + "|" + searchedUser.getUID());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog(mContext.getResources().getString(R.string.emvendor_sso_invalid_message));
                }
            }

    }

    /**
     * Only ends the Emkit session; the Gigya session is closed separately through gigyaLogout.
     */
    public void externalLogoutSuccess(){
        EmkitInstance.getInstance(mContext).emkitLogout();
    }

    public GigyaUser getGigyaUserInfo(){
        return searchedUser;
    }

    public void showGigyaLogin(){
        // opens the external login screen through the configured deeplink
        try{
            // FLAG_ACTIVITY_NEW_TASK lets the deeplink start even when mContext is not an Activity
            // context.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(mContext.getResources().getString(R.string.emkit_login_external_deeplink)));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
        catch(ActivityNotFoundException e){
            // No app on the device handles the login deeplink, so the user gets the SSO invalid
            // dialog instead.
            Logger.i(TAG,"no activity found for login deeplink");
            showErrorDialog(mContext.getResources().getString(R.string.emvendor_sso_invalid_message));
        }
    }

    /**
     * Chooses the path from the Gigya session: with no session or an invalid one it opens the
     * external login, and with a valid session it either fetches account info first or reuses
     * searchedUser for the presence check.
     */
    public void getGigyaUser(){
        GSAPI gigya = GSAPI.getInstance();
        // verify if there is an active session
        if (gigya.getSession() != null ) {
            if(gigya.getSession().isValid()) {
                Logger.i(TAG,"gigya session valid "+gigyaUser);
                if(gigyaUser == null) {
                    GSResponseListener resListener = new GSResponseListener() {
                        @Override
                        public void onGSResponse(String methodName, GSResponse response, Object context) {
                            try {
                                // Error code 0 is success: the data is parsed into searchedUser
                                // and the presence check starts; any other code is only logged,
                                // and exceptions are printed without a dialog, so the flow stops
                                // silently.
                                if (response.getErrorCode() == 0) {
                                    Gson gson = new Gson();
                                    Logger.i(TAG, "gigya session valid " + response.getData().toString());
                                    searchedUser = gson.fromJson(response.getData().toString(), GigyaUser.class);
                                    EmkitInstance.getInstance(mContext).checkIfUserPresentInSkidata(ourInstance, mContext, mContext.getString(R.string.emvendor_external_source_token) + "|" + searchedUser.getUID());
                                    Logger.i(TAG, "userdata from session " + response.getData());
                                } else {
                                    Logger.i(TAG, "error userdata from session " + response.getData());
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };
                    // No request parameters are sent; the account info arrives asynchronously in
                    // resListener.
                    GSAPI.getInstance().sendRequest("accounts.getAccountInfo", null, resListener, null);
                }
                else {
                    Logger.i(TAG,"already userdata is present");
                    // Reuses searchedUser from an earlier parse to build the same token|UID key.
                    EmkitInstance.getInstance(mContext).checkIfUserPresentInSkidata(ourInstance, mContext, mContext.getString(R.string.emvendor_external_source_token) + "|" + searchedUser.getUID());

                }
            }
            else {
                Logger.i(TAG,"not a valid session");
                showGigyaLogin();
            }

        } else {
            Logger.i(TAG,"no gigya session present");
            showGigyaLogin();
        }
    }

    /**
     * Refreshes searchedUser from accounts.getAccountInfo without starting a SkiData check; a
     * nonzero error code or any exception leaves searchedUser as it was, with nothing logged.
     */
    public void proceedToFetchGigyaUser(){
        GSResponseListener responseListener = new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object cookie) {
                try {
                    if (response.getErrorCode() == 0){
                        Gson gson = new Gson();
                        searchedUser = gson.fromJson(response.getData().toJsonString(),GigyaUser.class);
                    }
                }
                catch(Exception e){

                }
            }

        };
        // sends the request
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", null, responseListener, null);
    }


    /**
     * A statusCode of "200" on the Gigya user leads to SkiData validation with the property id,
     * the UID and "5"; a missing or other status, or any exception such as a null searchedUser or
     * profile, falls back to registerUser.
     */
    public void proceedToLogin(){
        Logger.i(TAG,"proceeding to login "+mContext);
        try{
            if((searchedUser.getStatusCode() != null) && (searchedUser.getStatusCode().equals("200"))) {
                Logger.i(TAG,"proceeding to validate "+searchedUser.getProfile().getLastName());
                SkiData skidata = EmkitInstance.getSKIDATAInstance(mContext);
                // Registers this instance as the login notifier before validateUser is called.
                skidata.setLogInAppNotifier(this);
                skidata.validateUser(mContext.getResources().getString(R.string.emvendor_external_source_prop_id),searchedUser.getUID(),"5");

            }
            else {
                registerUser();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            registerUser();
        }
    }

    @Override
    public void onLogInAppSuccess(String params) {
        Logger.i(TAG,"login with skidata success. Update external id "+params);
        // login_res and the raw params are committed first, so they are stored even when params is
        // null or empty and the method later ends in the error path.
        SharedPreferences pref = mContext.getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("login_res","1");
        editor.putString("external_userdata",params);
        editor.commit();
        UserData tempHolder = null;
        if((params != null) && (params.length()>0)) {
            Logger.d("Vendor utility", "Res: " + params);
            Gson gson = new Gson();
            tempHolder = gson.fromJson(params, UserData.class);

            SharedPreferences.Editor edit = pref.edit();

            List<UserData_Roles> roles = tempHolder.getRoles();
            // Member role choice: roles A(group 10), B(group 156), C(group 156) give "C", because
            // the loop keeps the last group 156 match; with no group 156 role the first role's
            // name is used, and an empty list gives null.
            UserData_Roles rolesObtained = roles.isEmpty() ? null : roles.get(0);

            // the role of group 156 takes precedence over the first role
            String memtype = rolesObtained != null ? rolesObtained.getName() : null;
            for (int i = 0; i < roles.size(); i++) {
                UserData_Roles roleInfo = roles.get(i);
                if (roleInfo.getRoleGroupID() == 156) {
                    memtype = roleInfo.getName();
                }
            }
            edit.putString("MemberRole",memtype);
            edit.putString("UserName",tempHolder.getDisplayName());
            edit.commit();

        }
        // tempHolder is still null here when params was null or empty, so no preferences beyond
        // login_res are updated and no user update is sent.
        if(tempHolder == null){
            onLogInAppError();
            return;
        }

        HashMap<String,String> params_map = new HashMap<String,String>();
        params_map.put("appuserId",tempHolder.getUserID());
        // The three tm fields are sent as single spaces rather than left out of the map.
        params_map.put("tmstatus"," ");
        params_map.put("tmemail"," ");
        params_map.put("tmaccount"," ");
        params_map.put("callingfrom","login");

        // The application context is used both to get the Emkit instance and for the update call.
        EmkitInitialization eMkit = EmkitInstance.getInstance(mContext.getApplicationContext());

        eMkit.emkitUpdateUserInfo(this,mContext.getApplicationContext(),params_map);
    }

    @Override
    public void onLogInAppError() {
        Logger.i(TAG,"login with skidata error");
        showErrorDialog(mContext.getResources().getString(R.string.emvendor_sso_invalid_message));
    }

    /**
     * Only a success value equal to the string "true" leads to login; any other value, a null, or
     * a parse failure leads to registration. The local searchedUser shadows the field, which stays
     * unchanged.
     */
    @Override
    public void searchUserSuccess(String params) {
        Logger.i(TAG,"gigya user present in skidata "+params);
        Gson gson = new Gson();
        try{
            EmvendorSearchUserResult searchedUser = gson.fromJson(params, EmvendorSearchUserResult.class);
            if((searchedUser.getSuccess() != null) && (searchedUser.getSuccess().equals("true"))){
                proceedToLogin();
            }
            else {
                registerUser();
            }
        }
        catch(Exception e){
            e.printStackTrace();
            registerUser();
        }
    }

    @Override
    public void searchUserError() {
        Logger.i(TAG,"gigya user not present in skidata");
        registerUser();
    }


    /**
     * Registers the Gigya profile in SkiData with a fresh random UUID string as the fourth
     * argument, so each attempt sends a different value, plus "gigya" and the UID; nothing is sent
     * while searchedUser is null.
     */
    private void registerUser(){
        Logger.i(TAG,"registering user");
        if(searchedUser != null) {
            Gson gson = new Gson();
            String name = UUID.randomUUID().toString();
            SkiData skidata = EmkitInstance.getSKIDATAInstance(mContext);
            // This instance becomes the registration notifier before registerUser is called.
            skidata.setRegistrationAppNotifier(this);
            skidata.registerUser(searchedUser.getProfile().getFirstName(),
                    searchedUser.getProfile().getLastName(),
                    searchedUser.getProfile().getEmail(),
                    name,
                    searchedUser.getProfile().getZip(), "", "", "", "", "", "gigya",
                    searchedUser.getUID(), "");

        }
    }

    /**
     * Checks in order: success true leads to login; otherwise a registration form whose matched
     * user id is not null, "null", "0" or "-1" also leads to login; otherwise the username
     * message, then the email message, is shown. For example, matched id "0" with username message
     * "taken" shows "taken". A form that matches none of these shows nothing, and a response
     * without a form shows its failure message.
     */
    @Override
    public void onRegistrationAppSuccess(String params) {
        Logger.i(TAG,"registering success");
        Gson gson = new Gson();

        try{
            RegistrationResponse registerResponse  = gson.fromJson(params, RegistrationResponse.class);
            if(registerResponse.getSuccess() == true){
                proceedToLogin();
            }
            else if(registerResponse.getRegistrationForm() != null){
                if((registerResponse.getRegistrationForm().getUsernameMatchedUserID() != null ) && (!registerResponse.getRegistrationForm().getUsernameMatchedUserID().equalsIgnoreCase("null"))
                        && (!registerResponse.getRegistrationForm().getUsernameMatchedUserID().equals("0"))
                        && (!registerResponse.getRegistrationForm().getUsernameMatchedUserID().equals("-1"))){

                    proceedToLogin();
                }
                else if((registerResponse.getRegistrationForm().getUsernameValidationMessage() != null) && (registerResponse.getRegistrationForm().getUsernameValidationMessage().length()>0)){
                    showErrorDialog(registerResponse.getRegistrationForm().getUsernameValidationMessage());
                }
                else if((registerResponse.getRegistrationForm().getEmailValidationMessage() != null) && (registerResponse.getRegistrationForm().getEmailValidationMessage().length()>0)){
                    showErrorDialog(registerResponse.getRegistrationForm().getEmailValidationMessage());
                }
            }
            else{
                showErrorDialog(registerResponse.getFailureMessage());
            }
        }
        catch(Exception e){
            e.printStackTrace();
            // A parse failure of the registration response shows the SSO invalid dialog.
            showErrorDialog(mContext.getResources().getString(R.string.emvendor_sso_invalid_message));
        }


    }

    /**
     * Shows a themed alert with an empty title, the given message and an OK button that only
     * dismisses it.
     */
    private void showErrorDialog(String message){
        AlertDialog.Builder alertDialog =  new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(mContext.getResources().getString(R.string.emkit_ok_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setMessage(message);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onRegistrationAppError() {
        Logger.i(TAG,"registering error");
        showGigyaLogin();
    }

    /**
     * Same checks and order as onRegistrationAppSuccess, except that a usable matched user id is
     * saved as USERID in "emkit_info" and linked to the Gigya UID through updateSpecificProperty
     * instead of logging in; a parse failure reopens the external login.
     */
    @Override
    public void onRegistrationAppError(String errorParams) {
        Logger.i(TAG,"registering onRegistrationAppError with params "+errorParams);
        Gson gson = new Gson();

        try{
            RegistrationResponse registerResponse  = gson.fromJson(errorParams, RegistrationResponse.class);
            if(registerResponse.getSuccess() == true){
                proceedToLogin();
            }
            else if(registerResponse.getRegistrationForm() != null){
                if((registerResponse.getRegistrationForm().getUsernameMatchedUserID() != null ) && (!registerResponse.getRegistrationForm().getUsernameMatchedUserID().equalsIgnoreCase("null"))
                        && (!registerResponse.getRegistrationForm().getUsernameMatchedUserID().equals("0"))
                        && (!registerResponse.getRegistrationForm().getUsernameMatchedUserID().equals("-1"))){

                    SharedPreferences pref = mContext.getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("USERID",registerResponse.getRegistrationForm().getUsernameMatchedUserID());
                    editor.commit();
                    // Sends the portal id, the matched SkiData user id, the external source token
                    // and the Gigya UID, so searchedUser must be set at this point.
                    EmkitInstance.getInstance(mContext).updateSpecificProperty(mContext.getResources().getString(R.string.emkit_vendor_portalid),registerResponse.getRegistrationForm().getUsernameMatchedUserID(),mContext.getResources().getString(R.string.emvendor_external_source_token),searchedUser.getUID());
                }
                else if((registerResponse.getRegistrationForm().getUsernameValidationMessage() != null) && (registerResponse.getRegistrationForm().getUsernameValidationMessage().length()>0)){
                    showErrorDialog(registerResponse.getRegistrationForm().getUsernameValidationMessage());
                }
                else if((registerResponse.getRegistrationForm().getEmailValidationMessage() != null) && (registerResponse.getRegistrationForm().getEmailValidationMessage().length()>0)){
                    showErrorDialog(registerResponse.getRegistrationForm().getEmailValidationMessage());
                }
            }
            else{
                showErrorDialog(registerResponse.getFailureMessage());
            }
        }
        catch(Exception e){
            e.printStackTrace();
            showGigyaLogin();
        }
    }

    @Override
    public void onRegLogInAppSuccess(String s) {
        Logger.i(TAG,"registering onRegLogInAppSuccess");
    }

    @Override
    public void onRegLogInAppError() {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void updateUserSuccess(String s) {

    }

    @Override
    public void updateUserError() {

    }
}
