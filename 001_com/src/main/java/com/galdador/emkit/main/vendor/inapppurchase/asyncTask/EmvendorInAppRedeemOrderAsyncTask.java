/*
 * Sends a redeem-order request on a worker thread and passes the response to a notifier on the UI
 * thread. No progress dialog is involved. The four strings given to execute go, in the same order,
 * to JSONParser.redeemOrderId along with the context.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppRedeemOrderNotifier;

public class EmvendorInAppRedeemOrderAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName() ;
    private EmvendorInAppRedeemOrderNotifier notifier;
    private Context context;

    public EmvendorInAppRedeemOrderAsyncTask(){

    }

    public EmvendorInAppRedeemOrderAsyncTask(EmvendorInAppRedeemOrderNotifier notify, Context context)
    {
        Logger.i(TAG, "EmvendorInAppRedeemOrderAsyncTask");
        this.notifier = notify ;
        this.context=context;

    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvendorInAppRedeemOrderAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        Logger.i(TAG, "EmvendorInAppRedeemOrderAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String jsonResponse = null;

        // Needs at least four arguments. Fewer makes params[3] throw, which is caught and yields
        // null, so the caller sees InAppRedeemOrderFailure.
        try { jsonResponse = jParser.redeemOrderId(context, params[0], params[1], params[2],params[3]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        Logger.i(TAG, "EmvendorInAppRedeemOrderAsyncTask onPostExecute"+result);
        // The raw response string is forwarded without parsing, so callers decide what counts as a
        // redeemed order.
        if(result != null)
            notifier.InAppRedeemOrderSuccess(result);
        else
            notifier.InAppRedeemOrderFailure();
    }
}
