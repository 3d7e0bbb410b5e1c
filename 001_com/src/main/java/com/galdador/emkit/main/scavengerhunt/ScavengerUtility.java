package com.galdador.emkit.main.scavengerhunt;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CustomProgressDialog;
import com.galdador.emkit.main.Logger;

import java.io.IOException;

/**
 * Dialog state is static, so only one progress dialog is tracked across all screens.
 */
public class ScavengerUtility {

    private static CustomProgressDialog ringProgressDialog;
    private static Dialog progressCustomDlg;
    static Context mcon;
    static String TAG="ScavengerUtility";


    /**
     * A new dialog is created unless one shown for the same context is still visible, as one left
     * by a destroyed screen can no longer be dismissed. The context is kept statically.
     */
    public static void showProgressDlg(Context context,AsyncTask task){
        boolean status = context == mcon && isProgressDlgVisible();
        mcon=context;
        if (!status) {
            ringProgressDialog = CustomProgressDialog.show(context, "", "");
            Logger.d(TAG, "showProgressDlg2");
        }
    }

    /**
     * Returns true when either progressCustomDlg or ringProgressDialog is non-null and
     * showing.
     */
    public static boolean isProgressDlgVisible() {
        boolean flag = isProgressCustomDlgVisible();
        if (flag) {
            return true;
        }
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isProgressCustomDlgVisible() {
        if (progressCustomDlg != null && progressCustomDlg.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing if no dialog was ever created. The references are cleared after dismissing.
     */
    public static void hideProgressDlg() {

            if (ringProgressDialog != null) {
                Logger.d(TAG, "ringProgressDialog1");
                ringProgressDialog.dismiss();
                Logger.d(TAG, "ringProgressDialog2");
                ringProgressDialog = null;
            }
            mcon = null;
    }

    /**
     * True only for an exact, case-sensitive file name in assets/fonts/emkitfonts. An empty
     * folder, a listing IOException or a null name all yield false.
     */
    public static Boolean checkingFontName(Context mcon , String fontname) {


        Logger.d(TAG, "checkingFontName "+fontname);
        try

        {
            Logger.d(TAG, "checkingFontName 1");

            String[] list = mcon.getResources().getAssets().list("fonts/emkitfonts");
            Logger.i(TAG, "checkingFontName size is " + list.length);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {

                    if (file.equals(fontname))
                        return true;

                }
            }

        } catch (IOException e) {
            Logger.d(TAG, "checkingFontName error is  "+e);
            e.printStackTrace();
        }

        return false;

    }
}
