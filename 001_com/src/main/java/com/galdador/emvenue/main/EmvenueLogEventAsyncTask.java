/*
 * Sends a log-event JSON string on a background thread through JSONParser.logEventService. It
 * hands the reply to the notifier on the main thread: success with the reply text, failure when
 * the call threw or returned nothing.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.utils.Logger;

/**
 * Sends one log event (the JSON passed to execute) to the venue server and reports the reply.
 */
public class EmvenueLogEventAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueLogEventNotifier notifier;
    private Context context;

    public EmvenueLogEventAsyncTask() {
    }

    public EmvenueLogEventAsyncTask(EmvenueLogEventNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "EmvenueLogEventAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        String res = null;
        try {
            // params[0] is the event JSON. If the call throws, the exception is printed and res
            // stays null, which counts as failure.
            res = jParser.logEventService(params[0], context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, so the notifier can touch views.
        super.onPostExecute(result);
        Logger.i(TAG, "EmvenueLogEventAsyncTask onPostExecute" + result);
        // Any non-null reply, even an empty one, counts as success.
        if (result != null) {
            notifier.emvenueLogEventSuccess(result);
        } else {
            notifier.emvenueLogEventFailure();
        }
    }
}
