/*
 * Fetches the stores list off the main thread through JSONParser.getStoresList and returns the raw
 * response string to the notifier on the UI thread. A non-null string goes to emkitStoresSuccess
 * and null goes to emkitStoresFailure. The notifier and context must both come from the
 * two-argument constructor, because the later steps use them without null checks.
 */
package com.galdador.emkit.main.umberco.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.umberco.json.JSONParser;
import com.galdador.emkit.main.umberco.notifiers.EmkitStoresNotifier;

public class EmkitStoresAsyncTask extends AsyncTask<String, Void, String> {
    private final String TAG = this.getClass().getSimpleName();
    private EmkitStoresNotifier notifier;
    private Context context;

    /**
     * Leaves notifier and context null, so a task built only this way must not be executed.
     */
    public EmkitStoresAsyncTask() {
    }

    public EmkitStoresAsyncTask(EmkitStoresNotifier notify, Context context) {
        Logger.i(TAG, "EmkitStoresAsyncTask");
        this.notifier = notify;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmkitStoresAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        String storesList = null;
        try {
            // Any exception is caught here, including one raised by a null context, and leaves the
            // result null.
            storesList = jParser.getStoresList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storesList;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "EmkitStoresAsyncTask onPostExecute" + result);
        // Null covers both a caught exception and a response that JSONParser rejected.
        if (result != null) {
            notifier.emkitStoresSuccess(result);
        } else {
            notifier.emkitStoresFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmkitStoresAsyncTask onPreExecute ");
        super.onPreExecute();
    }
}
