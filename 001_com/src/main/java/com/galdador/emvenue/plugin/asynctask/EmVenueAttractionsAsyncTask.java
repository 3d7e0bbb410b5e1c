/*
 * Loads an attractions list off the main thread and reports it to a home-stream menu notifier.
 * doInBackground builds a fresh JSONParser, initializes it with the stored context and asks it for
 * the attractions list as a String; any exception is printed and turns into a null result.
 * onPostExecute then runs on the UI thread and calls the success callback with the string, or the
 * failure callback on null.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;

public class EmVenueAttractionsAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueHomeStreamMenuListNotifier notifier;
    private Context context;

    public EmVenueAttractionsAsyncTask() {
    }

    public EmVenueAttractionsAsyncTask(EmvenueHomeStreamMenuListNotifier notifier, Context context) {
        Logger.i(TAG, "EmVenueAttractionsAsyncTask");
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmVenueAttractionsAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        // Stays null if the parser call throws, which reaches onPostExecute the same way as no
        // data.
        String attractionLists = null;
        try {
            attractionLists = jParser.getAttractionsList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attractionLists;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "EmVenueAttractionsAsyncTask onPostExecute" + result);
        // A null result covers both a caught exception and a null returned by the parser.
        if (result != null) {
            notifier.emvenueHomeStreamMenuListSuccess(result);
        } else {
            notifier.emvenueHomeStreamMenuListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvenueHomeStreamMenuAsyncTask onPreExecute ");
        super.onPreExecute();

    }
}
