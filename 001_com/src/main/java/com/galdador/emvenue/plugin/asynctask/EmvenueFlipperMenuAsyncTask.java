/*
 * Loads flipper menu data for two caller-supplied string arguments while showing a progress bar,
 * then reports to an EmvenueFlipperMenuListNotifier. onPreExecute shows the bar, doInBackground
 * passes the first two execute arguments to JSONParser.getFlipper after initializing the parser,
 * and onPostExecute hides the bar and calls the success callback with the string or the failure
 * callback on null.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueFlipperMenuListNotifier;

public class EmvenueFlipperMenuAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueFlipperMenuListNotifier notifier;
    private Context context;
    ProgressBar progressBar;

    public EmvenueFlipperMenuAsyncTask() {
    }

    public EmvenueFlipperMenuAsyncTask(ProgressBar progressBar, EmvenueFlipperMenuListNotifier notifier, Context context) {
        Logger.i(TAG, "EmvenueFlipperMenuAsyncTask");
        this.notifier = notifier;
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmvenueFlipperMenuAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String flipperLists = null;
        try {
            // Needs at least two execute arguments; with fewer, strings[1] throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into a null result and
            // so a failure callback.
            flipperLists = jParser.getFlipper(context, strings[0], strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flipperLists;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressBar.setVisibility(View.GONE);
        Logger.i(TAG, "EmvenueFlipperMenuAsyncTask onPostExecute" + result);
        if (result != null) {
            notifier.emvenueFlipperMenuListSuccess(result);
        } else {
            notifier.emvenueFlipperMenuListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        Logger.i(TAG, "EmvenueFlipperMenuAsyncTask onPreExecute ");
        super.onPreExecute();

    }
}
