/*
 * Requests event prices on a worker thread and reports them to a notifier, without a progress
 * dialog. doInBackground gives params[0] to ticketEventPriceService on a freshly initialised
 * JSONParser. It returns null after a caught JSON, I/O or InvalidResponseCode exception.
 * onPostExecute, on the UI thread, calls ticketEventPriceSuccess for a non-null string and
 * ticketEventPriceFailure for null.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketEventPriceNotifier;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketEventpriceAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketEventPriceNotifier notifier;

    /**
     * Leaves notifier null, which onPostExecute dereferences; use the constructor that takes the
     * notifier.
     */
    public TicketEventpriceAsyncTask()
    {}

    public TicketEventpriceAsyncTask(TicketEventPriceNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "TicketEventPriceAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketEventPriceAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Only params[0] is read; a call to execute() without arguments throws an uncaught
            // ArrayIndexOutOfBoundsException.
            return jParser.ticketEventPriceService(params[0], context);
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
        // Concatenation logs a null result as the text "null" before the failure callback runs.
        Logger.i(TAG, "TicketEventPriceAsyncTask onPostExecute" + result);
        if(result != null)
            notifier.ticketEventPriceSuccess(result);
        else
            notifier.ticketEventPriceFailure();

    }
}
