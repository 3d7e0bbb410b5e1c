/*
 * Submits a payment-processing request on a worker thread and reports the result to a notifier on
 * the UI thread. No progress dialog is shown or hidden here. The three arguments given to execute
 * are passed in order to JSONParser.getPaymentProcessed along with the context.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppPaymentProcessNotifier;

public class EmvendorInAppPaymentProcessAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName() ;
    private EmvendorInAppPaymentProcessNotifier notifier;
    private Context context;

    public EmvendorInAppPaymentProcessAsyncTask(){

    }

    public EmvendorInAppPaymentProcessAsyncTask(EmvendorInAppPaymentProcessNotifier notify, Context context)
    {
        Logger.i(TAG, "EmvendorInAppPaymentProcessAsyncTask");
        this.notifier = notify ;
        this.context=context;

    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvendorInAppPaymentProcessAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        Logger.i(TAG, "EmvendorInAppPaymentProcessAsyncTask doInBackground ");


        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String jsonResponse = null;

        // execute must supply at least three strings. With fewer, the index error is caught here
        // like any request failure, and the notifier gets the failure callback.
        try { jsonResponse = jParser.getPaymentProcessed(context,params[0],params[1],params[2]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        Logger.i(TAG, "EmvendorInAppPaymentProcessAsyncTask onPostExecute"+result);
        // Null, whether from a caught exception or returned by the parser, is the only failure
        // signal. The success callback gets the response text as is.
        if(result != null)
            notifier.InappAddPaymentProcessSuccess(result);
        else
            notifier.InappAddPaymentProcessFailure();
    }
}
