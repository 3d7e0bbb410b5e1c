/*
 * Fetches the event list in the background and reports it to an EmvenueEventListNotifier.
 * doInBackground creates a JSONParser, initializes it with the stored context and calls
 * getEventList; JSON, IO and InvalidResponseCode exceptions are printed and leave the result null,
 * while any other exception is not caught here. onPostExecute forwards a non-null string to
 * emvenueonEventListSuccess and otherwise calls emvenueonEventListFailure.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.plugin.json.InvalidResponseCode;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueEventListNotifier;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class EmvenueEventListAsYncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueEventListNotifier notifier;
    private Context context;

    public EmvenueEventListAsYncTask() {
    }

    public EmvenueEventListAsYncTask(EmvenueEventListNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "We are calling EmvenueEventListAsYncTask servercall ");
        super.onPreExecute();

    }

    /**
     * The execute arguments are ignored; the request depends only on the context.
     */
    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "doInBackground");
        Logger.i(TAG, "We are calling EmvenueEventListAsYncTask servercall 1 ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        // Null until getEventList returns normally, so a caught exception reaches onPostExecute as
        // null and becomes a failure callback.
        String eventLists = null;
        try {
            eventLists = jParser.getEventList(context);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        }
        return eventLists;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "We are calling EmvenueEventListAsYncTask servercall 6");
        if (result != null) {
            notifier.emvenueonEventListSuccess(result);
        } else {
            notifier.emvenueonEventListFailure();
        }
    }
}
