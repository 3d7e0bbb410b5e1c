/*
 * Runs the menu fetch on a background thread and hands the outcome to the notifier on the main
 * thread: success with the text, or failure when the text is null. Any exception from the fetch is
 * printed and leaves the result null, so the notifier sees it as a failure.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueMenuNotifier;
import com.galdador.emvenue.utils.Logger;

/**
 * Fetches the venue menu for the venue id passed to execute and reports it to the notifier.
 */
public class EmvenueMenuAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueMenuNotifier notifier;
    private Context context;

    public EmvenueMenuAsyncTask() {
    }

    public EmvenueMenuAsyncTask(EmvenueMenuNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmvenueMenuAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String menuList = null;
        try {
            // The venue id is the first execute argument. Calling execute with no argument throws
            // here, and the catch turns that into a failure.
            menuList = jParser.getEmvenueMenuList(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menuList;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "EmvenueMenuAsyncTask onPostExecute" + result);
        // A null result covers both a thrown exception and a parser that returned nothing.
        if (result != null) {
            notifier.emVenueMenuSuccess(result);
        } else {
            notifier.emVenueMenuFailure();
        }
    }
}
