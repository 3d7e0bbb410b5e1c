/*
 * Updates an in-app order on a worker thread through JSONParser.updateOrderId and delivers the
 * result to a notifier on the UI thread. It follows the same sequence as the item update task:
 * show the progress dialog, run the request with a freshly initialized parser, hide the dialog,
 * then call exactly one of the two notifier callbacks.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppUpdateOrderNotifier;

public class EmvendorInAppUpdateOrderAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName() ;
    private EmvendorInAppUpdateOrderNotifier notifier;
    private Context context;

    public EmvendorInAppUpdateOrderAsyncTask(){

    }

    public EmvendorInAppUpdateOrderAsyncTask(EmvendorInAppUpdateOrderNotifier notify, Context context)
    {
        Logger.i(TAG, "EmvendorInAppUpdateOrderAsyncTask");
        this.notifier = notify ;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        EmkitProximityService.showProgressDlg() ;
        Logger.i(TAG, "EmvendorInAppUpdateOrderAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        Logger.i(TAG, "EmvendorInAppUpdateOrderAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String jsonResponse = null;

        // Two execute arguments are used in order. An exception, including one from too few
        // arguments, is printed and turns into a null result.
        try { jsonResponse = jParser.updateOrderId(context,params[0], params[1]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        EmkitProximityService.hideProgressDlg();
        Logger.i(TAG, "EmvendorInAppUpdateOrderAsyncTask onPostExecute"+result);
        // Null is the sole failure signal, so an empty body is reported as success.
        if(result != null)
            notifier.InAppUpdateOrderSuccess(result);
        else
            notifier.InAppUpdateOrderFailure();
    }
}
