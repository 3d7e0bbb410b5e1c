/*
 * Updates an in-app item on a worker thread via JSONParser.updateItemId and reports the outcome to
 * a notifier on the UI thread. The progress dialog is shown before the request and hidden once
 * onPostExecute runs, whatever the result. The hide call comes before the notifier, so the
 * callback runs with the dialog already dismissed.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppUpdateItemNotifier;

public class EmvendorInAppUpdateItemAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName() ;
    private EmvendorInAppUpdateItemNotifier notifier;
    private Context context;

    public EmvendorInAppUpdateItemAsyncTask(){

    }

    public EmvendorInAppUpdateItemAsyncTask(EmvendorInAppUpdateItemNotifier notify, Context context)
    {
        Logger.i(TAG, "EmvendorInAppUpdateItemAsyncTask");
        this.notifier = notify ;
        this.context=context;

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
        Logger.i(TAG, "EmvendorInAppUpdateItemAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String jsonResponse = null;

        // Three execute arguments are passed through in order. Missing ones, or any request
        // exception, end as a null result.
        try { jsonResponse = jParser.updateItemId(context,params[0],params[1],params[2]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        EmkitProximityService.hideProgressDlg();
        Logger.i(TAG, "EmvendorInAppUpdateItemAsyncTask onPostExecute"+result);
        // Success gets the unparsed response, while failure gets no detail because the exception
        // was only printed.
        if(result != null)
            notifier.InAppUpdateItemSuccess(result);
        else
            notifier.InAppUpdateItemFailure();
    }
}
