/*
 * Sends one in-app order transaction request on a worker thread and reports the outcome to a
 * notifier on the UI thread. doInBackground passes the first argument to a fresh JSONParser, and
 * onPostExecute picks the success or failure callback by whether a string came back.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderTransNotifier;

public class EmvendorInAppOrderTransAsyncTask extends AsyncTask<String, Void, String>
{
    private EmvendorInAppOrderTransNotifier notifier;
    private Context context;
    /**
     * Fixed at construction, so the dialog shown in onPreExecute is the same one hidden in
     * onPostExecute.
     */
    private boolean flag;

    public EmvendorInAppOrderTransAsyncTask(){

    }

    public EmvendorInAppOrderTransAsyncTask(EmvendorInAppOrderTransNotifier notify,
                                            Context context, boolean flag ){
        this.notifier = notify ;
        this.context=context;
        this.flag=flag;

    }

    @Override
    protected void onPreExecute() {
        Logger.i("", "EmvendorInAppOrderTransAsyncTask"+flag);
        if( flag ) {
            EmkitProximityService.showProgressDlg() ;
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String jsonResponse = null;

        // Any exception is printed and leaves the result null, including the
        // ArrayIndexOutOfBoundsException thrown when execute is given no arguments.
        try { jsonResponse = jParser.getInAppOrderTransaction(context,params[0]); }
        catch (Exception e) { e.printStackTrace(); }

        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if( flag ) {
            EmkitProximityService.hideProgressDlg() ;
        }
        // An empty but non-null response still counts as success.
        if(result != null)
        {
            notifier.InappAddOrderTransSuccess(result);
        }
        else
        {
            notifier.InappAddOrderTransFailure();
        }
    }
}
