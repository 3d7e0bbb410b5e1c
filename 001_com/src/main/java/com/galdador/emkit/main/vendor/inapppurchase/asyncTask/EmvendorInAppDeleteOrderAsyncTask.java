/*
 * Deletes an order in the background while a progress dialog is shown. The user id and order id
 * given to execute go to JSONParser.deleteOrderId. On the main thread, onPostExecute closes the
 * dialog and hands the returned string to the notifier's success callback, or calls its failure
 * callback when the result is null.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppDeleteOrderNotifier;

public class EmvendorInAppDeleteOrderAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG =getClass().getSimpleName();
    private EmvendorInAppDeleteOrderNotifier notifier;
    private Context context;

    public EmvendorInAppDeleteOrderAsyncTask()
    {

    }
    public EmvendorInAppDeleteOrderAsyncTask(EmvendorInAppDeleteOrderNotifier notify, Context
            cnt)
    {
        Logger.i(TAG,"EmvendorInAppDeleteOrderAsyncTask");
        notifier = notify;
        context = cnt;
    }

    @Override
    protected void onPreExecute() {
        // Always shown, because this task takes no flag. The matching hide happens only in
        // onPostExecute.
        EmkitProximityService.showProgressDlg();

        Logger.i(TAG, "EmvendorInAppDeleteOrderAsyncTask onPreExecute ");
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        Logger.i(TAG ,"EmvendorInAppDeleteOrderAsyncTask doInBackground ");

        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        String result = null;
        try {

            // strings[0] is the user id and strings[1] the order id, matching
            // EmvendorInappMaster.deleteOrder.
            result = jParser.deleteOrderId(context,strings[0],strings[1]);
        } catch (Exception e) {
            // The exception is only printed. The null result is what tells onPostExecute to report
            // failure.
            e.printStackTrace();
            result = null;

        }

        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs before the notifier so the dialog is already gone when either callback executes.
        EmkitProximityService.hideProgressDlg();
        Logger.i(TAG ,"EmvendorInAppDeleteOrderAsyncTask onPostExecute"+result);
        if(result!= null) {

            notifier.InAppDeleteOrderSuccess(result);

        }
        else {

            notifier.InAppDeleteOrderFailure();

        }

    }

}
