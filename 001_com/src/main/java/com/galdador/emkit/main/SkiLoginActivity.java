/*
 * Login screen for an embedding host: it validates the user name and password and passes them to
 * the shared SkiData instance's Login, like SignInActivity. Every login result is forwarded to the
 * host object held in EmkitInitialization.tempContext, which must implement LogInAppNotifier. On
 * success the credentials are saved to the "emkit_info" preferences and the screen does not
 * navigate. On error the host is told first, then a dialog sends the user to SignInChoiceActivity.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SkiLoginActivity extends Activity implements LogInAppNotifier,ErrorNotifier
{
	/**
	 * Tag taken from the runtime class's simple name for every Logger call here.
	 */
	private final String TAG = getClass().getSimpleName();
	private SkiData		skiData;
	SharedPreferences	pref;

	private EditText		userName;
	private EditText		password;

	/**
	 * Static reference to the current activity instance, set in onCreate and cleared in onDestroy.
	 */
	private static Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Registers this activity as the login notifier before the button and editor listeners can
		// start a Login.
		super.onCreate(savedInstanceState);
		Logger.i(TAG, "onCreate::from base");

		setContentView(R.layout.emkit_skidata_signin);

		ctx=SkiLoginActivity.this;
		// Same preferences file and keys as SignInActivity, so either screen's saved login is seen
		// by code that reads "emkit_info".
		pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		skiData = EmkitInstance.getSKIDATAInstance(this);
		skiData.setLogInAppNotifier(this);
		Button login_button;
		login_button = (Button) findViewById(R.id.signin);
		userName = (EditText) findViewById(R.id.signin_user_name);
		password = (EditText) findViewById(R.id.signin_password);

		TextView forgot_ps = (TextView)findViewById(R.id.frgt_ps);
		forgot_ps.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent mIntent = new Intent(SkiLoginActivity.this, ForgotPwdActivity.class);
				startActivity(mIntent);
				// Finishing here keeps Back on the forgot-password screen from returning to this
				// login form.
				finish();
			}
		});

		// Prefilled test credentials
		userName.setText("sampleuser");
		password.setText("PASSWORD_PLACEHOLDER");

		password.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Submits on the Search or Done IME action, or when a key-down event accompanies
				// the action; returning true consumes it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN))
				{

					Logger.i(TAG, "btnAccept.OnClickListener");
					validateUser(skiData);
					return true;
				}
				return false;
			}
		});


		login_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Logger.i(TAG, "btnAccept.OnClickListener");
				validateUser(skiData);
			}
		});

	}


	/**
	 * Early returns keep the order fixed: an empty user name or one with a space is rejected
	 * first, then an empty password; Login runs only when both checks pass.
	 */
	private void validateUser(SkiData com_skdata)
	{

		if ((userName.getText().toString().equals("")) || (userName.getText().toString().contains(" ")))
		{
			// Passing false makes the OK handler dismiss the dialog, so the user stays here to fix
			// the field.
			createDialog(SkiLoginActivity.this, "", getResources().getString(R.string.emkit_username_infotext), false);
			return;
		}
		if (password.getText().toString().equals(""))
		{
			createDialog(SkiLoginActivity.this, "", getResources().getString(R.string.emkit_password_infotext), false);
			return;
		}


		com_skdata.Login(userName.getText().toString(), password.getText().toString());
	}

	/**
	 * Commits the prefs before forwarding, so the host can already read the saved values inside
	 * its own onLogInAppSuccess.
	 */
	@Override
	public void onLogInAppSuccess(String res)
	{
		Logger.i(TAG, "onLogInAppSuccess: ");
		SharedPreferences.Editor	edit	=	pref.edit();
		edit.putString("login_res","1");
		edit.putString("uname",userName.getText().toString());
		edit.putString("pwd",password.getText().toString());
		edit.commit();

		// Forward the result to the host that started the login
		LogInAppNotifier lan =(LogInAppNotifier) EmkitInitialization.tempContext;
		// tempContext must implement LogInAppNotifier or the cast throws ClassCastException; if it
		// is null the call throws NullPointerException.
		lan.onLogInAppSuccess(res);
		// "400" and "500" skip only this emkit_init read; the host has already received res
		// whatever its value.
		if(!res.equals("400") && !res.equals("500"))
		{
			String value = pref.getString("emkit_init",null);
			// A missing key or the literal "null" both become "0", so value is never null here and
			// is only logged.
			value = value == null || value.equals("null") ? "0" : value ;
			Logger.e("emkit value is", value == null ? "null" : value+"  value ");
		}

	}

	/**
	 * Notifies the host first and then shows a dialog here whose OK opens SignInChoiceActivity and
	 * finishes this activity.
	 */
	@Override
	public void onLogInAppError()
	{
		LogInAppNotifier lan =(LogInAppNotifier) EmkitInitialization.tempContext;
		lan.onLogInAppError();
		Logger.w(TAG, "onLogInAppError");
		createFinishOnOkDialog( SkiLoginActivity.this, "", "Our server got sacked! Try again in a few moments");
	}

	/**
	 * OK opens SignInChoiceActivity and finishes the given activity. The builder is non-cancelable
	 * but the dialog is made cancelable after creation, so Back closes it without navigating.
	 * Nothing is shown while the activity is finishing.
	 */
	public static void createFinishOnOkDialog(final Activity activity, String msgTitle, String msgInfo)
	{
		final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				Intent mIntent = new Intent(activity,SignInChoiceActivity.class);
				activity.startActivity(mIntent);
				activity.finish();
			}
		});
		final android.app.AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(true);
		if (!activity.isFinishing())
			alert.show();
	}

	@Override
	public void onError(String msg)
	{

		// "SIGNIN_ERROR" gets the invalid-credentials text and any other value gets the server
		// message; equals on a null msg throws.
		if(msg.equals("SIGNIN_ERROR"))
		{
			createFinishOnOkDialog( SkiLoginActivity.this, "", "Invalid username/password");
		}
		else
		{
			createFinishOnOkDialog( SkiLoginActivity.this, "", "Our server got sacked! Try again in a few moments");
		}


	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this instance, so a newer
		// instance's reference survives an older one's teardown.
		if (ctx == this)
			ctx = null;
		super.onDestroy();
	}



	/**
	 * Informational dialog: with dismiss false the OK handler dismisses it, with true it does
	 * nothing itself. Both builder and dialog are non-cancelable, and the dialog is not shown
	 * while the activity is finishing.
	 */
	public static void createDialog(Activity activity, String msgTitle, String msgInfo, final boolean dismiss)
	{
		final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				if (!dismiss)
					dialog.dismiss();
			}
		});
		final android.app.AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(false);
		if(!activity.isFinishing())
			alert.show();
	}
}
