/*
 * Runs one venue-hours request on a background thread through a fresh JSONParser and delivers the
 * resulting string to an EmvenueHoursNotifier on the UI thread. The five execute arguments are
 * forwarded in order to getHourslist. Any exception is caught and logged, which leaves the result
 * null, and onPostExecute sends null to the failure callback. Use the two-argument constructor,
 * because onPostExecute calls notifier without checking it.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueHoursNotifier;

/**
 * Fetches the venue hours list in the background and reports it to the notifier.
 */
public class EmvenueHoursAsyncTask extends
        AsyncTask<String, Void, String> {
	/**
	 * Set per instance from the runtime class, so a subclass logs under its own simple name.
	 */
	private final String TAG = this.getClass().getSimpleName();
    private EmvenueHoursNotifier notifier;
    private Context context;


    /**
     * Leaves notifier and context null.
     */
    public EmvenueHoursAsyncTask() {

    }

    public EmvenueHoursAsyncTask(EmvenueHoursNotifier notify, Context context) {
        Logger.i(TAG, "EmvenueHoursAsyncTask");
        this.notifier = notify;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "EmvenueHoursAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(this.context);
        String gethourslist = null;
        try {
            // Needs at least five params; with four, params[4] throws
            // ArrayIndexOutOfBoundsException, which is caught here, so the result stays null and
            // the failure callback fires.
            gethourslist = jParser.getHourslist(this.context, params[0], params[1], params[2], params[3], params[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gethourslist;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "EmvenueHoursAsyncTask onPostExecute" + result);
        // Only null means failure; an empty string from the parser still goes to the success
        // callback.
        if (result != null) {
            this.notifier.emvenueHoursNotifierSuccess(result);

        } else {
            this.notifier.emvenueHoursNotifierFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvenueHoursAsyncTask onPreExecute ");
        super.onPreExecute();
    }
}
