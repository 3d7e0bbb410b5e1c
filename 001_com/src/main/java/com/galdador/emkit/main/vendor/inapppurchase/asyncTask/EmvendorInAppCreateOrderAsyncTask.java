/*
 * Creates an in-app order in the background while a progress dialog is shown. onPreExecute opens
 * the dialog through EmkitProximityService, and doInBackground passes the user id and description
 * to JSONParser.createInAppOrder. onPostExecute then hides the dialog and calls the notifier's
 * success callback with the returned string, or its failure callback on null.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCreateOrderNotifier;

public class EmvendorInAppCreateOrderAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG =getClass().getSimpleName();
    private EmvendorInAppCreateOrderNotifier notifier;
    private Context context;

    public EmvendorInAppCreateOrderAsyncTask()
    {

    }
    public EmvendorInAppCreateOrderAsyncTask(EmvendorInAppCreateOrderNotifier notify, Context
            cnt)
    {
        Logger.i(TAG,"EmvendorInAppCreateOrderAsyncTask");
        notifier = notify;
        context = cnt;
    }

    @Override
    protected void onPreExecute() {
        // Shown before the background work starts. onPostExecute is the only place in this class
        // that hides it.
        EmkitProximityService.showProgressDlg();

        Logger.i(TAG, "EmvendorInAppCreateOrderAsyncTask onPreExecute ");
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        Logger.i(TAG ,"EmvendorInAppCreateOrderAsyncTask doInBackground ");

        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        String result = null;
        try {

            result = jParser.createInAppOrder(context,strings[0],strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;

        }

        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is hidden before either callback runs, on both the success path and the
        // failure path.
        EmkitProximityService.hideProgressDlg();
        Logger.i(TAG ,"EmvendorInAppCreateOrderAsyncTask onPostExecute"+result);
        if(result!= null) {

            notifier.InAppCreateOrderSuccess(result);

        }
        else {

            notifier.InAppCreateOrderFailure();

        }

    }

}
