/*
 * Fetches the in-app order list on a worker thread and hands the raw response string to a notifier
 * on the UI thread. AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order.
 * The first argument passed to execute goes to JSONParser.getInAppOrderList, and a null result
 * selects the failure callback.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderListNotifer;

public class EmvendorInAppOrdersListAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName() ;
    private EmvendorInAppOrderListNotifer notifier;
    private Context context;
/**
 * A boxed Boolean that if( flag ) unboxes, so it must be non-null when the task runs. It is set
 * only by the constructor, so the dialog show and hide stay paired.
 */
Boolean flag;
    public EmvendorInAppOrdersListAsyncTask(){

    }

    public EmvendorInAppOrdersListAsyncTask(EmvendorInAppOrderListNotifer notify,
                                            Context context,Boolean flag)
    {
        Logger.i(TAG, "EmvendorInAppOrdersListAsyncTask");
        this.notifier = notify ;
        this.context=context;
        this.flag=flag;
    }

    @Override
    protected void onPreExecute() {
        if( flag ) {
            EmkitProximityService.showProgressDlg();
        }
        Logger.i(TAG, "EmvendorInAppOrdersListAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        Logger.i(TAG, "EmvendorInAppOrdersListAsyncTask doInBackground ");

        JSONParser jParser = new JSONParser();
        // Each run builds its own parser and initializes it with the stored context before making
        // the request.
        jParser.initializeParser(context);
        String jsonResponse = null;

        try { jsonResponse = jParser.getInAppOrderList(context,params[0]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if( flag ) {
            EmkitProximityService.hideProgressDlg();
        }
        Logger.i(TAG, "EmvendorInAppCreateOrderAsyncTask onPostExecute"+result);
        if(result != null)
            notifier.InappAddOrderlistSuccess(result);
        else
            notifier.InappAddOrderlistFailure();
    }
}
