package com.galdador.emvenue.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.tickets.fragments.EmvenueMyCartFragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the venue kit. Fonts, the network check, the OK dialog over an activity and the
 * screen-view log come from the vendor kit's EmVendorUtility; the progress dialog is static, so
 * one dialog is tracked across all screens.
 */
public class EmVenueUtility extends EmVendorUtility {

    private static final String TAG = "EmVenueUtility";

    public static Typeface AvenirNextLTProDemiIt;

    private static ProgressDialog progressDialog;

    public static void loadFonts(Context ctx) {
        EmkitInstance.getInstance(ctx);
        loadFonts();
        AvenirNextLTProDemiIt = htfbolditalic;
    }

    /**
     * Shows the progress dialog over an activity, unless one is showing already. Cancelling it
     * with Back cancels the task, when one is given.
     */
    public static void showProgressDlg(Context ctx, final AsyncTask task) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()
                || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(ctx.getString(R.string.emvenue_loading_text));
        progressDialog.setCancelable(task != null);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                task.cancel(true);
            }
        });
        progressDialog.show();
    }

    public static void hideProgressDlg() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.i(TAG, "the progress dialog's window is gone");
            }
        }
        progressDialog = null;
    }

    /**
     * The OK dialog over an activity; a context that is no activity gets a toast instead.
     */
    public static void createDialog(Context ctx, String msgTitle, String msgInfo, boolean dismiss) {
        if (ctx instanceof Activity) {
            createDialog((Activity) ctx, msgTitle, msgInfo, dismiss);
        } else {
            Toast.makeText(ctx, msgInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seconds since 1970-01-01 UTC.
     */
    public static long getUnixEpochTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The SHA-1 digest of the UTF-8 text as lowercase hex, or null when the platform lacks SHA-1.
     */
    public static String prepareSHAHash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the ticket cart of the held order in the ticket screen's frame.
     */
    public void openCart(FragmentActivity activity) {
        EmvenueMyCartFragment fr = new EmvenueMyCartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
                .getString("buytickets_ordernum", ""));
        fr.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fr)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
