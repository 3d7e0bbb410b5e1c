/*
 * Offers four ways forward from one screen: the sign-in screen, the sign-up screen, continuing as
 * a guest, or Facebook login. Each of the three non-Facebook choices first writes a ContinueFlag
 * string into the emkit_info preferences and then closes this activity with finish(). The Facebook
 * path relies on a CallbackManager created in onCreate, a LoginButton whose callback initFbItems
 * registers, and onActivityResult, which forwards results to that manager. Both Facebook routes
 * end by asking the Graph API for the user's profile fields and passing the JSON, token and ID to
 * EmkitFacebookHelper.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitFacebookHelper;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitTabNotifer;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import org.json.JSONObject;

public class EmVendorChooserActivity extends Activity implements View.OnClickListener
{
    Button login_button;
    Button join_button;
    TextView guest_textView;
    TextView mywem_msg_txt,msg_textView;

    // facebook
    private Button facebook_button;
    /**
     * Facebook SDK button that runs the actual login; the facebook_button click triggers it
     * through performClick, and its callback is registered only in initFbItems.
     */
    private LoginButton loginButton;
    /**
     * Must exist before initFbItems registers the LoginButton callback and before any result
     * reaches onActivityResult; onCreate creates it just before calling initFbItems.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initializes the Facebook SDK before the layout is inflated, because that layout contains
        // the LoginButton that initFbItems looks up.
        FacebookSdk.sdkInitialize(getApplicationContext());


        setContentView(R.layout.em_vendor_chooser_activity);

        EmkitInstance.checkPermissions();

        EmVendorUtility vendorUtility = new EmVendorUtility();
        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),getResources().getString(R.string.emkit_screen_name),"Signup_Login");


        callbackManager = CallbackManager.Factory.create();

        initFbItems();


        login_button = (Button)findViewById(R.id.login_button);
        join_button  = (Button)findViewById(R.id.join_button);
        guest_textView = (TextView)findViewById(R.id.guest_textView);
        mywem_msg_txt = (TextView)findViewById(R.id.mywem_msg_txt);

        facebook_button = (Button)findViewById(R.id.em_vendor_signup_fb);
        facebook_button.setOnClickListener(this);

        guest_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        login_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        join_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        facebook_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);


        mywem_msg_txt.setTypeface(EmVendorUtility.AveniNextLTProMedium);


        login_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // ContinueFlag is set to "false" for the sign-in and sign-up choices and to "true"
                // for the guest choice, and it is committed before the next activity starts. The
                // sign-in screen gets the extra "flag" set to "true", and finish() removes this
                // chooser from the back stack, so Back does not return here.
                savingContinueFlag("false");

                Intent i = new Intent(EmVendorChooserActivity.this, EmVendorSigninActivity.class);
                i.putExtra("flag", "true");
                startActivity(i);
                finish();

            }
        });

        join_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                savingContinueFlag("false");

                Intent i = new Intent(EmVendorChooserActivity.this, EmVendorSignupActivity.class);
                i.putExtra("flag", "true");
                startActivity(i);
                finish();
            }
        });

        guest_textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The guest choice stores ContinueFlag "true" and passes "User_Action", "Button"
                // and "Continue as Guest" to updateReqProperties. When
                // EmkitInitialization.tabcontext is non-null, it calls onSucess on it through an
                // EmkitTabNotifer cast; otherwise the activity only closes.
                savingContinueFlag("true");

                EmVendorUtility vendorUtility = new EmVendorUtility();
                vendorUtility.updateReqProperties("User_Action", "Button","Continue as Guest");

                EmkitTabNotifer notifer = (EmkitTabNotifer) EmkitInitialization.tabcontext;
                if(notifer  != null)
                {
                    notifer.onSucess();
                }
                finish();
            }
        });

    }

    /**
     * Writes value under ContinueFlag in the private emkit_info preferences; commit() writes
     * synchronously, so the value is saved before the caller goes on to start another activity or
     * finish.
     */
    public void savingContinueFlag(String value)
    {
        SharedPreferences sharedpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putString("ContinueFlag", value);
        editor.commit();
    }


    // facebook integration

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the Facebook views and registers the login callback, but only when there is no access
     * token or the token has expired. If the token is valid when the activity is created, no
     * callback is registered, and onClick handles that case with a direct Graph request.
     */
    public void initFbItems() {

        facebook_button = (Button)findViewById(R.id.em_vendor_signup_fb);
        facebook_button.setOnClickListener(this);

        loginButton = (LoginButton)findViewById(R.id.em_vendor_signup_fb_login);

        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired())
        {
            loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));

            // Callback registration
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    System.out.println("login success");

                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    Log.i("LoginActivity", response.toString());
                                    // fbid takes the cached Profile ID when one exists and
                                    // otherwise falls back to the "id" field of the returned JSON;
                                    // optString returns an empty string when that field is absent.
                                    String fbid = "";

                                    if (Profile.getCurrentProfile() == null)
                                    {
                                        try{
                                            fbid = object.optString("id");
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else {
                                        fbid = Profile.getCurrentProfile().getId();
                                    }

                                    // Hands off the source "fb", the JSON text, the current token
                                    // string, "true" and fbid; unlike the already-logged-in route
                                    // in onClick, this route does not call finish().
                                    EmkitFacebookHelper.getInstance(EmVendorChooserActivity.this).useFacebookEntry("fb", object.toString(), AccessToken.getCurrentAccessToken().getToken(), "true", fbid);

                                }
                            });

                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                // Cancel and error only print to the console, and the user stays on this screen.
                @Override
                public void onCancel() {
                    System.out.println("login cancel");
                }

                @Override
                public void onError(FacebookException e) {
                    System.out.println("login error");
                    e.printStackTrace();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only the facebook_button ID is handled here; the other buttons use their own anonymous
        // listeners.
        if (v.getId() == R.id.em_vendor_signup_fb) {
            // With a live token the login screen is skipped: the profile is fetched straight away,
            // handed to EmkitFacebookHelper, and the activity finishes.
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                Logger.i("EmVendorChooseActivity", "Jordan user is already logged in");

                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    Log.i("LoginActivity", response.toString());
                                    String fbid = "";

                                    if (Profile.getCurrentProfile() == null)
                                    {
                                        try{
                                            fbid = object.optString("id");
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else {
                                        fbid = Profile.getCurrentProfile().getId();
                                    }

                                    EmkitFacebookHelper.getInstance(getApplicationContext()).useFacebookEntry("fb", object.toString(), AccessToken.getCurrentAccessToken().getToken(), "true", fbid);

                                    finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // fall back to a fresh login when the stored session can't be used
                                    loginButton.performClick();
                                }
                            }

                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

            } else {
                Logger.i("", "calling performClick");
                // Without a valid token, WEB_VIEW_ONLY makes the SDK log in through a web view
                // instead of the Facebook app, and the LoginButton click then starts that flow.
                loginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
                loginButton.performClick();
            }
        }
    }
}
