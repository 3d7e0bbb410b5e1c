/*
 * Fetches top stories categories off the main thread. doInBackground calls
 * JSONParser.getTopstoriesCategories with the stored context, and onPostExecute reports back to
 * the notifier on the UI thread. The String parameters passed to execute are never read.
 */
package com.galdador.emkit.main.categories;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.umberco.json.JSONParser;

public class EmkitTopStoriesAsyncTask extends AsyncTask<String, Void, String> {

    private CategoriesTopStoriesNotifier notifier;
    private Context context;
    private final String TAG = getClass().getSimpleName();

    /**
     * Leaves notifier and context null, so onPostExecute can reach a notifier only when the task
     * is built with the two-argument constructor.
     */
    public EmkitTopStoriesAsyncTask() {
    }

    public EmkitTopStoriesAsyncTask(CategoriesTopStoriesNotifier notif, Context ctx) {
        notifier = notif;
        context = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        JSONParser jParser = new JSONParser();
        String responseString = null;
        try {
            responseString = jParser.getTopstoriesCategories(context);
            return responseString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A null result, whether returned by the parser or caused by a caught exception, becomes
        // the failure callback.
        if (result != null) {
            notifier.onEmkitCategoriesTopStoriesSuccess(result);
        } else {
            notifier.onEmkitCategoriesTopStoriesFailure();
        }

    }
}
