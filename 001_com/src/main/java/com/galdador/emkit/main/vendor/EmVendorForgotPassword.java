/*
 * Runs a password-reset screen. When the resend button is pressed, a request class is loaded from
 * a jar in app-private storage and run with the entered text. Results return through the
 * ForgotPwdNotifier callbacks this activity implements: a "500" or "404" result shows a validation
 * dialog, any other result shows a confirmation that returns to sign-in, and an error is only
 * logged. Cancel, back and the confirmation all open the sign-in activity and close this one.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.emkit.main.ForgotPwdAsyncTaskExternal;
import com.galdador.emkit.main.ForgotPwdNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import dalvik.system.DexClassLoader;

import java.io.File;

public class EmVendorForgotPassword extends Activity implements ForgotPwdNotifier {

    /**
     * Jar name looked up inside the app's private lib directory. If the file is absent, the class
     * load fails and the generic error dialog is shown.
     */
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    /**
     * Public and static, so it outlives this activity; it is reassigned to the same path on every
     * resend click.
     */
    public static File dexInternalStoragePath;

    private Button resend_button;
    private Button cancel_button;
    private EditText signin_user_name;
    /**
     * Holds the most recent dialog from CustomDialog so that its Ok listener can dismiss it.
     */
    AlertDialog alert;
    TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_vendor_forgotpassword);

        // Keeps the soft keyboard hidden when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        title_tv = (TextView) findViewById(R.id.title_tv);
        signin_user_name = (EditText) findViewById(R.id.signin_user_name);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        resend_button = (Button) findViewById(R.id.resend_button);
        TextView msg_textView = (TextView) findViewById(R.id.msg_textView);
        TextView emkit_forgot_headertext = (TextView) findViewById(R.id.emkit_forgot_headertext);

        // Typefaces come from static fields on EmVendorUtility, shared with the other vendor
        // screens.
        msg_textView.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        signin_user_name.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        cancel_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        resend_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        title_tv.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        emkit_forgot_headertext.setTypeface(EmVendorUtility.AvenirNextLTProDemi);

        /**
         * event cancel button
         */
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EmVendorForgotPassword.this, EmVendorSigninActivity.class);
                startActivity(i);
                finish();
            }
        });

        /**
         * event resend button
         */
        resend_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty field is rejected; text made of spaces passes on to the
                // request unchanged.
                if (signin_user_name.getText().toString().equals("") && signin_user_name.getText().toString().length() == 0) {
                    CustomDialog(getString(R.string.app_name), getResources().getString(R.string.emkit_email_error_msg1));
                } else {
                    /** Create a reference to the file */
                    dexInternalStoragePath = new File(getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
                    // Directory where the class loader writes its optimized output; getDir creates
                    // it if it does not exist.
                    File optimizedDexOutputPath = getDir("outdex", Context.MODE_PRIVATE);

                    /** Create a new class loader for the .jar library */
                    DexClassLoader classloader = new DexClassLoader(
                            dexInternalStoragePath.getAbsolutePath(),
                            optimizedDexOutputPath.getAbsolutePath(),
                            null,
                            getClassLoader());

                    // The app's own class loader is the parent, so ForgotPwdAsyncTaskExternal
                    // resolves to the same class on both sides; otherwise the cast would throw
                    // ClassCastException. Any exception from loading, creating or running the
                    // class ends in the same generic dialog.
                    try {
                        Class<?> realClass = classloader.loadClass("com.galdador.emkit.plugin.skidata.asynctask.ForgotPwdAsyncTask");
                        // newInstance needs an accessible no-arg constructor on the loaded class.
                        ForgotPwdAsyncTaskExternal lib = (ForgotPwdAsyncTaskExternal) realClass.newInstance();
                        // This activity is passed in both positions: it serves as a Context and,
                        // because it implements ForgotPwdNotifier, as the receiver of the result
                        // callbacks.
                        lib.setValues(EmVendorForgotPassword.this, EmVendorForgotPassword.this);
                        // Passes the entered text as typed, without trimming.
                        lib.executeTask(signin_user_name.getText().toString());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        CustomDialog(getString(R.string.app_name), "The request could not be sent. Please try again.");
                    }
                }
            }
        });

    }

    /**
     * Custom Dialog for Ok
     *
     * @param title
     * @param msg
     */
    public void CustomDialog(String title, String msg) {
        // Builds a one-button dialog whose Ok button only dismisses it; there is no navigation.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(msg);
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });
        // show() both creates and displays the dialog, and the returned dialog is kept in the
        // field that the listener dismisses.
        alert = alertBuilder.show();
    }

    @Override
    public void onForgotPwdSuccess(String res) {
        Logger.i("CKPFORGOTPASSOWRD", "Result" + res);
        // The field is cleared before the result is checked, so the user must retype it after an
        // error code as well as after success.
        signin_user_name.setText("");

        // res must not be null, or equalsIgnoreCase throws. "500" and "404" show the same
        // validation message, and any other value, including an empty string, is treated as
        // success.
        if (res.equalsIgnoreCase("500")) {
            CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_skidata_fp_text_validation));
        } else if (res.equalsIgnoreCase("404")) {
            CustomDialog(getString(R.string.app_name),getResources().getString(R.string.emkit_skidata_fp_text_validation));
        } else {
            createFinishOnOkDialog(this, "", "The password has been sent to your inbox.");
        }
    }

    @Override
    public void onForgotPwdError() {
        // Only logs; the user sees no dialog, and the entered text stays in the field.
        Logger.i("CKPFORGOTPASSOWRD", "Erroe");
    }

    private void createFinishOnOkDialog(final Activity activity, String msgTitle, String msgInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msgInfo);
        // The builder sets the dialog non-cancelable, but the later setCancelable(true) on the
        // created dialog wins, so back can dismiss it without going to sign-in.
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(EmVendorForgotPassword.this, EmVendorSigninActivity.class);
                // CLEAR_TOP removes any activities above an existing sign-in instance in the task
                // instead of stacking another screen on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called right after startActivity so the fade animations apply to this
                // transition.
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        AlertDialog alert = dialog.create();
        // The only caller passes an empty title, so the dialog shows the message alone.
        alert.setTitle(msgTitle);
        alert.setCancelable(true);
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel: it opens sign-in, finishes this activity, and then lets the
        // default back handling run.
        Intent i = new Intent(EmVendorForgotPassword.this, EmVendorSigninActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
}
