/*
 * Loads the event list off the main thread and reports it to an EmvenueEventsListNotifier.
 * doInBackground creates and initializes a JSONParser with the stored context and calls
 * getEventList, catching every Exception so any failure in that call yields null. onPostExecute
 * passes a non-null string to EventsListSuccess and calls EventsListFailure otherwise.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueEventsListNotifier;

public class EmvenueEventsListAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueEventsListNotifier notifier;
    private Context context;

    public EmvenueEventsListAsyncTask() {
    }

    public EmvenueEventsListAsyncTask(EmvenueEventsListNotifier notifier, Context context) {
        Logger.i(TAG, "EmvenueEventsListAsyncTask");
        this.notifier = notifier;
        this.context = context;
    }

    /**
     * Execute arguments are ignored; nothing here reads strings.
     */
    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmvenueEventsListAsyncTask doInBackground ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        String eventLists = null;
        try {
            eventLists = jParser.getEventList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventLists;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The whole response text is appended to this log line.
        Logger.i(TAG, "EmvenueEventsListAsyncTask onPostExecute" + result);
        if (result != null) {
            notifier.EventsListSuccess(result);
        } else {
            notifier.EventsListFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvenueEventsListAsyncTask onPreExecute ");
        super.onPreExecute();

    }
}
