/*
 * Fetches the hotels list in the background while showing a caller-supplied progress bar, then
 * passes the string to a home-stream menu notifier. onPreExecute makes the bar visible on the UI
 * thread, doInBackground creates and initializes a JSONParser and calls getHotelsList, turning any
 * exception into null, and onPostExecute hides the bar before calling the success callback with
 * the text or the failure callback on null.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;

public class EmVenueHotelsAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueHomeStreamMenuListNotifier notifier;
    private Context context;
    ProgressBar progressBar;

    public EmVenueHotelsAsyncTask() {
    }

    /**
     * The progress bar is required: both onPreExecute and onPostExecute call it with no null
     * check.
     */
    public EmVenueHotelsAsyncTask(ProgressBar progressBar, EmvenueHomeStreamMenuListNotifier notifier, Context context) {
        Logger.i(TAG, "EmVenueHotelsAsyncTask");
        this.notifier = notifier;
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmVenueHotelsAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String hotelsList = null;
        try {
            hotelsList = jParser.getHotelsList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotelsList;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Hidden before the callbacks run, so it is gone on both the success and the failure path.
        progressBar.setVisibility(View.GONE);
        Logger.i(TAG, "EmVenueHotelsAsyncTask onPostExecute" + result);
        if (result != null) {
            notifier.emvenueHomeStreamMenuListSuccess(result);
        } else {
            notifier.emvenueHomeStreamMenuListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        Logger.i(TAG, "EmVenueHotelsAsyncTask onPreExecute ");
        super.onPreExecute();

    }

}
