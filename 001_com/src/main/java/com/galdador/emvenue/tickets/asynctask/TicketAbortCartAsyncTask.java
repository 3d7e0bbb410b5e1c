/*
 * Runs a cart request on a worker thread and reports it through the abort-cart notifier.
 * doInBackground sends the first execute() argument to JSONParser.getCartInfo, the same parser
 * method EmvendorTicketCartAsyncTask calls, and any caught JSON, I/O or InvalidResponseCode
 * exception becomes a null result. onPostExecute then picks ticketAbortCartSuccess for a non-null
 * string and ticketAbortCartFailure otherwise. No progress dialog is involved.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketAbortCartNotifier;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketAbortCartAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketAbortCartNotifier notifier;

    public TicketAbortCartAsyncTask()
    {}

    public TicketAbortCartAsyncTask(TicketAbortCartNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "TicketAbortCartAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketAbortCartAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        // A new parser is built and initialised with the stored context on every run; no parser
        // instance is kept between runs.
        jParser.initializeParser(context);
        try {
            return jParser.getCartInfo(params[0], context);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "TicketAbortCartAsyncTask onPostExecute" + result);
        // An empty string still counts as success; only null selects the failure path.
        if(result != null)
            notifier.ticketAbortCartSuccess(result);
        else
            notifier.ticketAbortCartFailure();

    }
}
