/*
 * Shows a non-cancelable dialog as soon as the activity is created, letting the user accept or
 * cancel the opt-in through the emkit instance. Either button dismisses the dialog and finishes
 * the activity.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

public class OptInActivity extends Activity {

    private Builder dialog;
    private AlertDialog alert;
	private Context ctx;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		final EmkitInitialization emkit = EmkitInstance.getInstance(ctx);
		dialog = new Builder(ctx);
        dialog.setMessage(""+getString(R.string.emkit_optin_msg));
        // Cancelable is turned off on both the builder and the created dialog, so back presses and
        // outside taps cannot close it without a choice.
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.emkit_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				emkit.acceptOptIn(ctx);
				dialog.dismiss();
				OptInActivity.this.finish();
			}
		});

        dialog.setNegativeButton(getString(R.string.emkit_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						emkit.cancelOptIn(ctx);
						dialog.dismiss();
						OptInActivity.this.finish();
					}
				});
        
		// The dialog title is the application's label, or an empty string when the package lookup
		// fails.
		final PackageManager pm = ctx.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (final NameNotFoundException e) {
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "");
        
        alert = dialog.create();
        alert.setTitle(applicationName);
        alert.setCancelable(false);
        
        if (!alert.isShowing()) {
            alert.show();
        }
        
	}
	
}
