/*
 * Password-reset screen: the resend button checks the entered e-mail text and, if it passes, asks
 * SkiData to reset the password with this activity as the ResetPwdAppNotifier. The success
 * callback shows either the returned code or a confirmation whose OK returns to
 * SignInChoiceActivity; cancel goes there directly. createDialog is a static helper for plain OK
 * dialogs.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ForgotPwdActivity extends Activity implements ResetPwdAppNotifier{

	private final String TAG = getClass().getSimpleName();
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set here, before any click handler runs, because the handlers read
		// strings and the SkiData instance through it.
		mContext = this;
		setContentView(R.layout.emkit_skidata_forgot_pwd);

		Button cancel = (Button) findViewById(R.id.cancel_button);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ForgotPwdActivity.this, SignInChoiceActivity.class);
				// NO_HISTORY keeps SignInChoiceActivity off the back stack once the user leaves
				// it, and finish() removes this screen as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();
			}
		});
		
		Button resend = (Button) findViewById(R.id.resend_button);
		resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				EditText emailTv = (EditText) findViewById(R.id.signin_user_name);
				if(emailTv.getText()!=null && emailTv.getText().length()>0 && !emailTv.getText().toString().contains(" ")) {
					
					SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
					skiData.setResetPwdAppNotifier(ForgotPwdActivity.this);
					skiData.resetPassword(emailTv.getText().toString());
					
				} else {
					createDialog(ForgotPwdActivity.this, mContext.getString(R.string.app_name), mContext.getString(R.string.emkit_skidata_fp_text_validation), false);
				}
			}
		});
	}

	@Override
	public void onResetPwdAppSuccess(String responseVal) {
		// A response of "500", in any letter case, is shown as raw text in a dialog that keeps the
		// user on this screen; any other value counts as success.
		if(responseVal.equalsIgnoreCase("500")){
			createDialog(ForgotPwdActivity.this, mContext.getString(R.string.app_name), responseVal, true);
		} else {
			createFinishOnOkDialog(ForgotPwdActivity.this,"","Did you forget the play. The password has been sent to your inbox.");
		}
		
		
	}

	@Override
	public void onResetPwdAppError() {

	}
	
	private void createFinishOnOkDialog(Activity activity, String msgTitle, String msgInfo) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AboutDialog));
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK",  new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ForgotPwdActivity.this, SignInChoiceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();

			}
		});

		AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		// This call runs after create and overrides the builder's setCancelable(false), so back
		// can close the dialog without running the OK handler that leaves the screen.
		alert.setCancelable(true);
		alert.show();

	}
	
	/**
	 * The dismiss flag decides whether the OK handler calls dialog.dismiss(); back and outside
	 * taps cannot cancel the dialog.
	 */
	public static void createDialog(Activity activity, String msgTitle, String msgInfo, boolean dismiss) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AboutDialog));
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		final boolean dmiss = dismiss;
		dialog.setPositiveButton("OK",  new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!dmiss) {
					dialog.dismiss();
				}

			}
		});

		AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(false);
		alert.show();

	}



}
