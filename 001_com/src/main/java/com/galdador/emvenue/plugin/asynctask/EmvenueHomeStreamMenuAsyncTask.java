/*
 * Loads the home stream for two execute arguments while a progress bar is shown, and reports the
 * outcome to an EmvenueHomeStreamMenuListNotifier. onPreExecute makes the bar visible,
 * doInBackground initializes a new JSONParser and calls getHomeStream with the context and the
 * first two arguments, and onPostExecute hides the bar, then calls the success callback with the
 * string or the failure callback when it is null.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;

public class EmvenueHomeStreamMenuAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueHomeStreamMenuListNotifier notifier;
    private Context context;
    ProgressBar progressBar;

    public EmvenueHomeStreamMenuAsyncTask() {
    }

    public EmvenueHomeStreamMenuAsyncTask(ProgressBar progressBar, EmvenueHomeStreamMenuListNotifier notifier, Context context) {
        Logger.i(TAG, "EmvenueHomeStreamMenuAsyncTask");
        this.notifier = notifier;
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmvenueHomeStreamMenuAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String homeLists = null;
        try {
            // With fewer than two execute arguments, strings[1] throws and the catch turns it into
            // a null result.
            homeLists = jParser.getHomeStream(context, strings[0], strings[1]);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeLists;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Hidden on both outcomes, before either notifier callback runs.
        progressBar.setVisibility(View.GONE);
        Logger.i(TAG, "EmvenueHomeStreamMenuAsyncTask onPostExecute" + result);
        if (result != null) {
            notifier.emvenueHomeStreamMenuListSuccess(result);
        } else {
            notifier.emvenueHomeStreamMenuListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        Logger.i(TAG, "EmvenueHomeStreamMenuAsyncTask onPreExecute ");
        super.onPreExecute();

    }
}
