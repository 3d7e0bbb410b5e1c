/*
 * Removes an in-app order through JSONParser.getInAppRemoveOrder on a worker thread and reports
 * back to a notifier on the UI thread. A progress dialog is shown unconditionally in onPreExecute
 * and hidden in onPostExecute. Because AsyncTask calls onPostExecute after doInBackground returns
 * unless the task is cancelled, a failed request still hides it.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppRemoveOrderNotifier;

public class EmvendorInAppRemoveOrderAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName() ;
    private EmvendorInAppRemoveOrderNotifier notifier;
    private Context context;

    public EmvendorInAppRemoveOrderAsyncTask(){

    }

    public EmvendorInAppRemoveOrderAsyncTask(EmvendorInAppRemoveOrderNotifier notify, Context context)
    {
        Logger.i(TAG, "EmvendorInAppRemoveOrderAsyncTask");
        this.notifier = notify ;
        this.context=context;

    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the dialog is visible for the
        // whole request.
        EmkitProximityService.showProgressDlg() ;
        Logger.i(TAG, "EmvendorInAppRemoveOrderAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        Logger.i(TAG, "EmvendorInAppRemoveOrderAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String jsonResponse = null;

        // Takes the first two execute arguments in order. The caught-exception path leaves
        // jsonResponse null.
        try { jsonResponse = jParser.getInAppRemoveOrder(context,params[0],params[1]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        EmkitProximityService.hideProgressDlg() ;
        Logger.i(TAG, "EmvendorInAppRemoveOrderAsyncTask onPostExecute"+result);
        if(result != null)
            notifier.InappRemoveOrderSuccess(result);
        else
            notifier.InappRemoveOrderFailure();
    }
}
