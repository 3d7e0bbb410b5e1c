/*
 * Processes a payment against a loaded value in the background, with no progress dialog.
 * doInBackground forwards five execute arguments to JSONParser.getLoadedPaymentProcessed.
 * onPostExecute then reports the returned string to the notifier's success callback, or calls its
 * failure callback when the string is null.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedPaymentProcessNotifier;

public class EmvendorInAppLoadedPaymentProcessAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG =getClass().getSimpleName();
    private EmvendorInAppLoadedPaymentProcessNotifier notifier;
    private Context context;

    public EmvendorInAppLoadedPaymentProcessAsyncTask()
    {

    }
    public EmvendorInAppLoadedPaymentProcessAsyncTask(EmvendorInAppLoadedPaymentProcessNotifier notify, Context
            cnt)
    {
        Logger.i(TAG,"EmvendorInAppPaymentProcessAsyncTask");
        notifier = notify;
        context = cnt;
    }

    @Override
    protected void onPreExecute() {

        Logger.i(TAG, "EmvendorInAppLoadedPaymentProcessAsyncTask onPreExecute ");
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        Logger.i(TAG ,"EmvendorInAppLoadedPaymentProcessAsyncTask doInBackground ");

        // The parser must be initialized with the context before getLoadedPaymentProcessed is
        // called, so these two steps stay in this order.
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        String result = null;
        try {

            // Takes the user id, id, transaction id, seat id and JSON string, in that order.
            // Executing with fewer than five strings throws ArrayIndexOutOfBoundsException here,
            // and the catch below turns that into a failure callback instead of a crash.
            result = jParser.getLoadedPaymentProcessed(context,strings[0],strings[1], strings[2],strings[3], strings[4]);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;

        }

        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG ,"EmvendorInAppLoadedPaymentProcessAsyncTask onPostExecute"+result);
        // Any non-null string, even an empty one, goes to InappLoadedPaymentProcessSuccess. No
        // response content is checked here.
        if(result!= null) {

            notifier.InappLoadedPaymentProcessSuccess(result);

        }
        else
        {

            notifier.InappLoadedPaymentProcessFailure();

        }

    }

}
