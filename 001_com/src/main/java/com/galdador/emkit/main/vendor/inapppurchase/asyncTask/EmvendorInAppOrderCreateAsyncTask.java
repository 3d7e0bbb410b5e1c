/*
 * Adds an item to an order in the background while a progress dialog is shown. The five strings
 * given to execute pass unchanged, in order, to JSONParser.addOrderItem. onPostExecute closes the
 * dialog and then reports the returned string to the add-order notifier's success callback, or
 * calls its failure callback on null.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInappAddOrderNotifier;

public class EmvendorInAppOrderCreateAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG =getClass().getSimpleName();
    private EmvendorInappAddOrderNotifier notifier;
    private Context context;

    public EmvendorInAppOrderCreateAsyncTask()
    {

    }
    public EmvendorInAppOrderCreateAsyncTask(EmvendorInappAddOrderNotifier notify, Context
            cnt)
    {
        Logger.i(TAG,"EmvendorInAppOrderCreateAsyncTask");
        notifier = notify;
        context = cnt;
    }

    @Override
    protected void onPreExecute() {
        // Shown on the main thread before doInBackground starts. It is closed only in
        // onPostExecute.
        EmkitProximityService.showProgressDlg();

        Logger.i(TAG, "EmvendorInAppOrderCreateAsyncTask onPreExecute ");
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        Logger.i(TAG ,"EmvendorInAppOrderCreateAsyncTask doInBackground ");

        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        String result = null;
        try {

            // The argument positions match EmvendorInappMaster.addOrderCreate: user id, item id,
            // order id, quantity, payment method. Passing fewer than five strings throws inside
            // this try and ends as a failure.
            result = jParser.addOrderItem(context,strings[0],strings[1],
                    strings[2],strings[3],strings[4]);
        } catch (Exception e) {
            // The stack trace is the only record of the error. The notifier receives no detail
            // beyond the failure call.
            e.printStackTrace();
            result = null;

        }

        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Hidden first, so neither InappAddOrderSuccess nor InappAddOrderFailure runs while the
        // dialog is still showing.
        EmkitProximityService.hideProgressDlg();
        Logger.i(TAG ,"EmvendorInAppOrderCreateAsyncTask onPostExecute"+result);
        if(result!= null) {

            notifier.InappAddOrderSuccess(result);

        }
        else
        {

            notifier.InappAddOrderFailure();

        }

    }

}
