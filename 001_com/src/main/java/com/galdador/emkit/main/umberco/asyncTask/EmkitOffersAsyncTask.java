/*
 * Fetches the offers list off the main thread through JSONParser.getOfferslist and returns the raw
 * response string to the notifier on the UI thread. A non-null string goes to
 * emkitOffersListSuccess and null goes to emkitOffersListFailure. The notifier and context must
 * both come from the two-argument constructor, because the later steps use them without null
 * checks.
 */
package com.galdador.emkit.main.umberco.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.umberco.json.JSONParser;
import com.galdador.emkit.main.umberco.notifiers.EmkitOffersListNotifier;

public class EmkitOffersAsyncTask extends AsyncTask<String, Void, String> {
    private final String TAG = this.getClass().getSimpleName();
    private EmkitOffersListNotifier notifier;
    private Context context;

    /**
     * Leaves notifier and context null, so a task built only this way must not be executed.
     */
    public EmkitOffersAsyncTask() {
    }

    public EmkitOffersAsyncTask(EmkitOffersListNotifier notify, Context context) {
        Logger.i(TAG, "EmkitOffersAsyncTask");
        this.notifier = notify;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmkitOffersAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        String offerslist = null;
        try {
            // Any exception is caught here, including one raised by a null context, and leaves the
            // result null.
            offerslist = jParser.getOfferslist(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return offerslist;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "EmkitOffersAsyncTask onPostExecute" + result);
        // Null covers both a caught exception and a response that JSONParser rejected.
        if (result != null) {
            notifier.emkitOffersListSuccess(result);
        } else {
            notifier.emkitOffersListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmkitStoresAsyncTask onPreExecute ");
        super.onPreExecute();
    }
}
