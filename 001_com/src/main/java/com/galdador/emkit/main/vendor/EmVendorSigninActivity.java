/*
 * Signs a vendor in either with email and password or through Facebook, then hands the signed-in
 * user on to the rest of the kit and closes itself. On the email path, input is validated and the
 * network is checked before SkiData.Login is called with this activity as its LogInAppNotifier.
 * onLogInAppSuccess then parses the UserData JSON, saves the role, display name and credentials to
 * the "emkit_info" preferences, and calls emkitUpdateUserInfo, whose result comes back in
 * updateUserSuccess or updateUserError. The Facebook path either drives the hidden LoginButton or
 * queries the Graph API with an existing token, and passes the profile JSON to
 * EmkitFacebookHelper. The static signincount gates repeated login requests across instances.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galdador.emkit.main.EmkitFacebookHelper;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitTabNotifer;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UpdateUserNotifier;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.scavengerhunt.ScavengerUtility;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

import org.json.JSONObject;

/**
 * Implements the notifier interfaces so that login, user-update, error and SignalR results are
 * delivered back to this activity.
 */
public class EmVendorSigninActivity extends Activity implements LogInAppNotifier,ErrorNotifier,OnClickListener, UpdateUserNotifier,SignalRNotifier,SignalrExternalNotifier {

	private EditText email_editText, password_editText;

	private Button signin_button;
	
	private RelativeLayout facebook_button;

	TextView forgotpassword_textView,emkit_signupfollow_here, signupfollow, emkit_sigin_headertext,show_text_sigin;
	private CallbackManager callbackManager;
	private LoginButton loginButton;

	RelativeLayout password_layout, email_address_layout;
	private String userEmail = "";
	/**
	 * Taken from the "flag" intent extra and may be null; "true" (any case) picks the
	 * tab-notification route after the user update, and anything else picks the member-central
	 * route.
	 */
	String flag;

	private static Context ctx;
	/**
	 * Login gate shared by every instance in the process: a request is sent only while it is 0. It
	 * is set to 1 after a successful login and reset to 0 by createFinishOnOkDialog.
	 */
	public static int signincount=0;
	/**
	 * True while the password field is masked; show_text_sigin flips it together with the field's
	 * input type.
	 */
	boolean falg = true;
	/**
	 * Holds the last dialog from CustomDialog, because its Ok handler dismisses through this field
	 * rather than its own argument.
	 */
	AlertDialog alert;
	EmkitTabNotifer tabNotifer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before setContentView because the inflated layout contains a Facebook LoginButton.
		FacebookSdk.sdkInitialize(getApplicationContext());

		super.onCreate(savedInstanceState);

		ctx= this;

		setContentView(R.layout.emkit_vendor_activity_signin);

		// Created before initFbItems registers the login callback on it; onActivityResult forwards
		// results to this same manager.
		callbackManager = CallbackManager.Factory.create();

		initFbItems();

		// Update the screen view properties

		EmVendorUtility vendorUtility	=new EmVendorUtility();
		// Records a screen-view event with the screen name "Login".
		vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),
				getResources().getString(R.string.emkit_screen_name),"Login");

		// The keyboard starts hidden; tapping either input row opens it through showKeyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		email_editText = (EditText) findViewById(R.id.email_editText);
		password_editText = (EditText) findViewById(R.id.password_editText);
		signin_button = (Button) findViewById(R.id.signin_button);
		forgotpassword_textView = (TextView) findViewById(R.id.forgotpassword_textView);

		emkit_sigin_headertext = (TextView) findViewById(R.id.emkit_sigin_headertext);

		signupfollow = (TextView) findViewById(R.id.emkit_signupfollow);
		emkit_signupfollow_here = (TextView) findViewById(R.id.emkit_signupfollow_here);
		show_text_sigin = (TextView) findViewById(R.id.show_text_sigin);


		flag = getIntent().getStringExtra("flag");
		Logger.i("TAG", "flag is " + flag);

		emkit_sigin_headertext
				.setTypeface(EmVendorUtility.AvenirNextLTProDemi);
		email_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		password_editText.setTypeface(EmVendorUtility.AveniNextLTProRegular);

		signin_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);

		forgotpassword_textView
				.setTypeface(EmVendorUtility.AveniNextLTProRegular);

		email_address_layout = (RelativeLayout) findViewById(R.id.email_address_layout);
		password_layout = (RelativeLayout) findViewById(R.id.password_layout);



		// Makes the whole row, not only the small EditText, focus the field and raise the
		// keyboard.
		email_address_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard(email_editText);
			}
		});

		password_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard(password_editText);
			}
		});
		// Pressing Search or Done on the password field runs the same checks and login request as
		// the sign-in button and returns true to consume the action; other actions return false so
		// default handling continues.
		password_editText
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE) {
							// Both tests are true only for the empty string, so whitespace-only
							// input such as "  " (length 2) passes this check.
							if (email_editText.getText().toString()
									.equals("")
									&& email_editText.getText().toString()
											.length() == 0) {

								CustomDialog(
										getString(R.string.app_name),
										getResources()
												.getString(
														R.string.emkit_email_error_msg1));
							} else if (password_editText.getText()
									.toString().equals("")
									&& password_editText.getText().toString()
											.length() == 0) {

								CustomDialog(
										getString(R.string.app_name),
										getResources().getString(
												R.string.emkit_pword_error_msg));
							} else {
								// When signincount is not 0, the action does nothing and shows no
								// message.
								if (signincount == 0) {

									if (Utils.isNetworkAvailable(EmVendorSigninActivity.this)) {
										// Progress dialog
										ScavengerUtility.showProgressDlg(
												EmVendorSigninActivity.this,
												null);
										// The notifier is set on the shared SkiData instance
										// before Login so that the outcome reaches
										// onLogInAppSuccess or onLogInAppError on this activity.
										SkiData skiData = EmkitInstance
												.getSKIDATAInstance(EmVendorSigninActivity.this);
										skiData.setLogInAppNotifier(EmVendorSigninActivity.this);
										skiData.Login(email_editText.getText()
												.toString(),
												password_editText.getText()
														.toString());
									
										
									} else {
										Utils.showNoNetworkDialog(
												EmVendorSigninActivity.this,
												"");
									}
								}

							}
							handled = true;
						}
						return handled;
					}
				});

		// Logs a "Sign In" button user action before validating, so the event is recorded even
		// when validation fails.
		signin_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EmVendorUtility vendorUtility	=new EmVendorUtility();
				vendorUtility.updateReqProperties("User_Action","Button",
						"Sign In");

				if (email_editText.getText().toString().equals("")
						&& email_editText.getText().toString().length() == 0) {

					CustomDialog(
							getString(R.string.app_name),
							getResources().getString(
									R.string.emkit_email_error_msg1));
				} else if (password_editText.getText().toString().equals("")
						&& password_editText.getText().toString().length() == 0) {

					CustomDialog(
							getString(R.string.app_name),
							getResources().getString(
									R.string.emkit_pword_error_msg));
				} else {
					if (signincount == 0) {

						if (Utils.isNetworkAvailable(EmVendorSigninActivity.this)) {
							// Progress dialog
							ScavengerUtility.showProgressDlg(
									EmVendorSigninActivity.this, null);

							SkiData skiData = EmkitInstance
									.getSKIDATAInstance(EmVendorSigninActivity.this);
							skiData.setLogInAppNotifier(EmVendorSigninActivity.this);
							skiData.Login(email_editText.getText().toString(),
									password_editText.getText().toString());
							
						
						} else {
							Utils.showNoNetworkDialog(EmVendorSigninActivity.this,
									"");
						}
					}
				}
			}
		});

		// Each navigation link finishes this activity after starting the target, so Back from the
		// target does not return here.
		forgotpassword_textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EmVendorSigninActivity.this, EmVendorForgotPassword.class);
				startActivity(i);
				finish();
			}
		});

		forgotpassword_textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EmVendorSigninActivity.this, EmVendorForgotPassword.class);
				startActivity(i);
				finish();
			}
		});
		emkit_signupfollow_here.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EmVendorSigninActivity.this, EmVendorSignupActivity.class);
				startActivity(i);
				finish();
			}
		});

		// TYPE_CLASS_TEXT alone shows the password in plain text, and adding
		// TYPE_TEXT_VARIATION_PASSWORD masks it again; setSelection puts the cursor back at the
		// end after the type change.
		show_text_sigin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (falg) {
					show_text_sigin.setText(getResources().getString(R.string.emkit_hide_button));
					falg = false;
					password_editText.setInputType(InputType.TYPE_CLASS_TEXT);
					password_editText.setSelection(password_editText.getText().length());
				} else {
					show_text_sigin.setText(getResources().getString(R.string.emkit_show_button));
					falg = true;
					password_editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password_editText.setSelection(password_editText.getText().length());
				}
			}
		});
	}

	/**
	 * Registers the LoginButton callback only when there is no access token or it has expired;
	 * with a valid token, onClick queries the Graph API directly, so the button is not used.
	 */
	public void initFbItems(){

		facebook_button = (RelativeLayout) findViewById(R.id.facebook_button);
		facebook_button.setOnClickListener(this);
		loginButton = (LoginButton) findViewById(R.id.login_button);

		if(AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired())
		{
			// Requests the public profile, email and friends permissions for the SDK login flow.
			loginButton
					.setReadPermissions(Arrays.asList("public_profile","email","user_friends"));

			loginButton.registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							System.out.println("login success");

							// making graph call

							GraphRequest request = GraphRequest
									.newMeRequest(
											loginResult.getAccessToken(),
											new GraphJSONObjectCallback() {
												@Override
												public void onCompleted(
														JSONObject object,
														GraphResponse response) {

													Log.i("LoginActivity",
															response.toString());

													// Get facebook data from login

													String fbid = "";
													// Prefers the SDK's current Profile id; without a
													// profile it falls back to the "id" field of the
													// Graph response, which optString returns as "" when
													// it is absent.
													if(Profile.getCurrentProfile() == null){
														try {
															fbid = object.optString("id");
														} catch (Exception e) {
															e.printStackTrace();
														}
													}else{
														fbid = Profile.getCurrentProfile()
																.getId();
													}
													// Hands the source tag "fb", the raw profile JSON,
													// the current token string, "true" and the id to the
													// helper, then closes the sign-in screen.
													EmkitFacebookHelper.getInstance(getApplicationContext()).useFacebookEntry("fb",object.toString(),
															AccessToken.getCurrentAccessToken().getToken(),"true",fbid);
													finish();
												}
											});
							// The "fields" parameter limits the /me response to these profile
							// fields.
							Bundle parameters = new Bundle();
							parameters.putString("fields",
									"id,name,first_name,last_name,email,gender,birthday");
							request.setParameters(parameters);
							request.executeAsync();

						}

						// Cancel and error only print; no progress dialog was shown on this path,
						// so nothing needs hiding.
						@Override
						public void onCancel() {
							System.out.println("login cancel");

						}

						@Override
						public void onError(FacebookException e) {
							System.out.println("login error");

						}
					});
		}
	}

	/**
	 * Forwarding to callbackManager is what makes the LoginButton callback's onSuccess, onCancel
	 * or onError fire after the Facebook login screen returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		callbackManager.onActivityResult(requestCode, resultCode, data);
	}


	// Alert Dailog method
	public void CustomDialog(String title, String msg) {
		// Shows a one-button alert; it is used for validation messages, which leave signincount
		// unchanged.
		android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(
				EmVendorSigninActivity.this);
		alertBuilder.setTitle(title);
		alertBuilder.setMessage(msg);

		alertBuilder.setPositiveButton(
				"Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
					}
				});
		alert = alertBuilder.show();

	}

	/**
	 * res is parsed as UserData; result, read from the stored external login response, is only
	 * logged. If res is null or empty, tempHolder stays null and the call is turned into
	 * onLogInAppError.
	 */
	@Override
	public void onLogInAppSuccess(String res) {
		UserData tempHolder = null;
		String result =EmkitInstance.getSKIDATAInstance(this).getStoreDetailsExternal().getLogInResExternal(this);
		if (res != null && res.length() > 0) {

			Logger.d("Vendor utility", "Res: " + res);

			com.google.gson.Gson gson 				=	new Gson();
			tempHolder		=		gson.fromJson(res, UserData.class);

			SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();

			// A null role list is replaced with an empty one, so the loop below runs zero times
			// and memtype stays null.
			List<UserData_Roles> Roles = tempHolder.getRoles();
			if (Roles == null) {
				Roles = Collections.emptyList();
			}

			String memtype = null;
			if (!Roles.isEmpty()) {
				UserData_Roles userroles0 = Roles.get(0);
				userroles0.getRoleID();
				userroles0.getRoleID();
				memtype = userroles0.getName();
			}
			// A role in group 156 takes precedence over the first role
			for(int i = 0; i < Roles.size(); i++) {
				UserData_Roles userroles = Roles.get(i);

				if (userroles.getRoleGroupID() == 156) {
					userroles.getRoleID();
					userroles.getRoleID();
					memtype = userroles.getName();
				}
			}

			// A null memtype passed to putString removes any earlier "MemberRole" value.
			editor.putString("MemberRole", memtype);

			editor.putString("UserName", tempHolder.getDisplayName());

			editor.commit();
		}
		// Reached with null only when res was null or empty.
		if (tempHolder == null) {
			onLogInAppError();
			return;
		}
		Logger.i("onLogInAppSuccess", "The Reult is :::" + result);

		// The progress dialog is hidden only here, on the error callbacks, or not at all when
		// validation or the network check stops the request.
		ScavengerUtility.hideProgressDlg();

		// Store the login information ids

		SharedPreferences pref = this.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Marks the user as logged in ("1") and stores the typed email and password under "uname"
		// and "pwd".
		edit.putString("login_res",
				"1");
		edit.putString("uname",
				email_editText.getText().toString());
		edit.putString("pwd", password_editText
				.getText().toString());

		edit.commit();
		// Blocks further login requests from either trigger until an error dialog resets the gate.
		signincount = 1;


		// The tm* entries are single-space placeholders, and "callingfrom" tells the update that
		// it comes from login.
		HashMap<String,String> hashmap  = new HashMap<String, String>();

		hashmap.put("appuserId", tempHolder.getUserID());
		hashmap.put("tmstatus", " ");
		hashmap.put("tmemail", " ");
		hashmap.put("tmaccount", " ");
		hashmap.put("callingfrom","login");


		EmkitInitialization eMkit = EmkitInstance.getInstance(this);
		// This activity is passed both as context and as UpdateUserNotifier, so the next step
		// continues in updateUserSuccess or updateUserError.
		eMkit.emkitUpdateUserInfo(this,this,hashmap);

	}

	@Override
	public void onLogInAppError() {
		ScavengerUtility.hideProgressDlg();
		createFinishOnOkDialog(this, getString(R.string.app_name),"Try again in a few moments");

	}

	/**
	 * Static so other screens can use it. It resets signincount to 0 so the user can try again,
	 * and the OK button only dismisses the dialog. setCancelable(true) on the created dialog
	 * overrides the builder's false, so Back also dismisses it. The dialog is skipped when the
	 * activity is already finishing.
	 */
	public static void createFinishOnOkDialog(final Activity activity, String msgTitle,String msgInfo) {

		signincount =0;
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(true);
		if (!activity.isFinishing())
			alert.show();

	}

	/**
	 * Only the exact string "SIGNIN_ERROR" gets the credentials message; every other error gets
	 * the generic retry message.
	 */
	@Override
	public void onError(String error) {
		ScavengerUtility.hideProgressDlg();
		if(error.equals("SIGNIN_ERROR")){
			createFinishOnOkDialog(this, getString(R.string.app_name),getString(R.string.emvendor_signin_error_msg));
		}else{
			createFinishOnOkDialog(this, getString(R.string.app_name),"Try again in a few moments");
		}
	}

	/**
	 * Opens the chooser with flag "true" and finishes before calling super, which would also
	 * finish this activity.
	 */
	@Override
	public void onBackPressed() {
		// Relocating to the previous screen
		Intent i = new Intent(EmVendorSigninActivity.this, EmVendorChooserActivity.class);
		i.putExtra("flag","true");
		startActivity(i);
		finish();
		super.onBackPressed();
	}

	/**
	 * Without a valid token, a click is forwarded to the hidden LoginButton to start the SDK
	 * login, whose result returns through onActivityResult. With a valid token, the profile is
	 * fetched directly and handled as in the login callback.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.facebook_button){
			if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
				// make call to facebook
				Logger.i("EmVendorSigninActivity", "Oswin 33333333333 "+AccessToken.getCurrentAccessToken());
				loginButton.performClick();
			} else {
				// call graph request
				GraphRequest request = GraphRequest
						.newMeRequest(
								AccessToken.getCurrentAccessToken(),
								new GraphJSONObjectCallback() {
									@Override
									public void onCompleted(
											JSONObject object,
											GraphResponse response) {

										Log.i("LoginActivity",
												response.toString());

										// Get facebook data from login
										try {
											// Keeps the profile email, or "" when the response has
											// none.
											userEmail = object
													.optString("email");
										} catch (Exception e) {
											e.printStackTrace();
										}
										EmkitFacebookHelper.getInstance(getApplicationContext()).useFacebookEntry("fb",object.toString(),
												AccessToken.getCurrentAccessToken().getToken(),"true",
												Profile.getCurrentProfile() != null ? Profile.getCurrentProfile().getId() : object.optString("id"));
										finish();
									}
								});
				Bundle parameters = new Bundle();
				parameters.putString("fields",
						"id,name,first_name,last_name,email,gender,birthday");
				request.setParameters(parameters);
				request.executeAsync();
			}
		}
	}

	/**
	 * With flag "true", user details are processed, the tab context is told about the sign-in when
	 * one is set, and the activity closes. Otherwise, member central is opened using the contexts
	 * kept statically in EmkitInitialization.
	 */
	@Override
	public void updateUserSuccess(String res) {
		Logger.i("EmVendorSignin", "updateUserSuccess is ::"+res);
		if(flag!=null) {
			if (flag.equalsIgnoreCase("true")) {
				Logger.i("TAG", "flag is coming if " + EmkitInstance.mCon);
				EmkitInstance.getInstance(this).processUserDetails(this);
				tabNotifer = (EmkitTabNotifer) EmkitInitialization.tabcontext;

				if (tabNotifer != null) {

					tabNotifer.onSIgnupSucess();
				}

				finish();
			} else {
				Logger.i("TAG", "flag is coming else ");
				EmkitInitialization emkit = EmkitInstance.getInstance(EmkitInitialization.tempContext);
				emkit.getMemberCentral(EmkitInitialization.tempContext, EmkitInitialization.fragtrans, EmkitInitialization.vg);
				finish();
			}
		}
		else {
			Logger.i("TAG", "flag is coming else ");
			EmkitInitialization emkit = EmkitInstance.getInstance(EmkitInitialization.tempContext);
			emkit.getMemberCentral(EmkitInitialization.tempContext, EmkitInitialization.fragtrans, EmkitInitialization.vg);
			finish();
		}
	}

	/**
	 * Same routing as updateUserSuccess, except that the "true" branch only finishes, without
	 * processing user details or notifying the tab.
	 */
	@Override
	public void updateUserError() {
		Logger.i("EmVendorSignin", "updateUserSuccess is updateUserError::");
		if(flag!=null) {
			if (flag.equalsIgnoreCase("true")) {
				Logger.i("TAG", "flag is coming if " + EmkitInstance.mCon);
				finish();
			} else {
				Logger.i("TAG", "flag is coming else ");
				EmkitInitialization emkit = EmkitInstance.getInstance(EmkitInitialization.tempContext);
				emkit.getMemberCentral(EmkitInitialization.tempContext, EmkitInitialization.fragtrans, EmkitInitialization.vg);
				finish();
			}
		}
		else {
			Logger.i("TAG", "flag is coming else ");
			EmkitInitialization emkit = EmkitInstance.getInstance(EmkitInitialization.tempContext);
			emkit.getMemberCentral(EmkitInitialization.tempContext, EmkitInitialization.fragtrans, EmkitInitialization.vg);
			finish();
		}
	}

	@Override
	public void signalResponse(String response) {
		Logger.i("", "SignalResponse"+response);
	}

	/**
	 * After a response arrives, the shared MiscTests connection is closed.
	 */
	@Override
	public void onReceivedSignalResponse(String response) {
		Logger.i("", "onReceivedSignalResponse"+response);

		MiscTests.connection.disconnect();
	}

	/**
	 * Focuses the field and then calls toggleSoftInput with SHOW_FORCED, which opens the keyboard
	 * when it is hidden; exceptions are printed and ignored.
	 */
	public void showKeyboard(EditText yourEditText){
		try {
			yourEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Not static, so it uses the enclosing activity as context, notifier and resource source while
	 * running on the background thread.
	 */
	public class SignalRAsyncClass extends AsyncTask<String, Void, String> {

		private Context context;

		public SignalRAsyncClass(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(final String... params) {

			// Start signal call

			AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(EmVendorSigninActivity.this);
			// Registers this activity in ApplicationContext as platform context, context, notifier
			// and external notifier, so SignalR callbacks can be delivered to signalResponse and
			// onReceivedSignalResponse.
			ApplicationContext.setTestPlatformContext(testPlatformContext);
			ApplicationContext.setContext(EmVendorSigninActivity.this);
			ApplicationContext.setNotifier(EmVendorSigninActivity.this);
			ApplicationContext.setCallbackResponse(getResources().getString(R.string.emkit_signin_linkcall_callback));
			// set external notifier
			ApplicationContext.setSignalrExternalNotifier(EmVendorSigninActivity.this);
			MiscTests misc = new MiscTests();
			misc.setContext(EmVendorSigninActivity.this);

			String result =EmkitInstance.getSKIDATAInstance(EmVendorSigninActivity.this).getStoreDetailsExternal().getLogInResExternal(EmVendorSigninActivity.this);
			// The endpoint is called only when a stored login response exists; otherwise the task
			// ends without any SignalR call.
			if (result != null && result.length() > 0) {

				Logger.d("Vendor utility", "Res: " + result);

				com.google.gson.Gson gson 				=	new Gson();
				UserData tempHolder		=		gson.fromJson(result, UserData.class);

				Logger.d("SignUp", "going to call "+tempHolder.getUserID());

				// Uses the ServerSentEvents transport and sends the portal id and the parsed user
				// id, with an empty final argument.
				misc.callSignalrEndpoint(getResources().getString(R.string.emkit_signin_linkcall_endpoint),
						getResources().getString(R.string.emkit_signin_linkcall_callback), TransportType.ServerSentEvents,
						getResources().getString(R.string.emkit_vendor_portalid), tempHolder.getUserID(), "");

			}

			// Always returns null, and onPostExecute does nothing with the value.
			return null;
		}

		@Override
		protected void onPostExecute(String loggedin_user_details) {

		}
	}


}
