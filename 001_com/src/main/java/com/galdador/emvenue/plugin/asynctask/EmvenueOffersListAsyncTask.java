/*
 * Loads the offers list on a background thread through a fresh JSONParser and passes the string
 * result to an EmvenueOffersListNotifier on the UI thread. Any exception during the fetch is
 * caught and logged, leaving the result null. onPostExecute turns null into a failure callback and
 * anything else into a success callback. The notifier is used without a null check, so the
 * no-argument constructor leaves the task unable to report.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueOffersListNotifier;

/**
 * Fetches the offers list in the background and reports it to the notifier.
 */
public class EmvenueOffersListAsyncTask extends
        AsyncTask<String, Void, String> {
	private final String TAG = this.getClass().getSimpleName();
    private EmvenueOffersListNotifier notifier;
    private Context context;


    public EmvenueOffersListAsyncTask() {

    }

    public EmvenueOffersListAsyncTask(EmvenueOffersListNotifier notify, Context context) {
        Logger.i(TAG, "EmvenueOffersListAsyncTask");
        this.notifier = notify;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "EmvenueOffersListAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(this.context);
        String getofferslist = null;
        try {
            // The params are never read, so execute() can be called with no arguments.
            getofferslist = jParser.getOfferslist(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getofferslist;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "EmvenueOffersListAsyncTask onPostExecute" + result);
        // An empty string counts as success; only null reaches emvenueOffersListFailure.
        if (result != null) {
            this.notifier.emvenueOffersListSuccess(result);

        } else {
            this.notifier.emvenueOffersListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvenueOffersListAsyncTask onPreExecute ");
        super.onPreExecute();
    }
}
