/*
 * Static network helpers. One tells whether the device has a connected active network; the other
 * shows a no-network dialog that can only be dismissed with OK.
 */
package com.galdador.emkit.pulltorefresh.library.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdador.emkit.main.R;

/**
 * Network helpers shared by the screens.
 */
public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network counts as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Tells the user there is no network. With action "finish", OK also closes the activity.
	 */
	public static void showNoNetworkDialog(final Context context, final String action) {
		// Not cancelable, so the user must press OK.
		new AlertDialog.Builder(context)
				.setMessage(R.string.emkit_msg_netfail)
				.setCancelable(false)
				.setPositiveButton(R.string.emkit_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Closing the activity needs both the "finish" action and an Activity
						// context; any other context only dismisses the dialog.
						if ("finish".equals(action) && context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).show();
	}
}
