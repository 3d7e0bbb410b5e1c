/*
 * Submits a ticket payment on a worker thread and reports the outcome to a notifier, without a
 * progress dialog. doInBackground passes the first execute() argument to ticketPaymentService on a
 * new, initialised JSONParser. Caught JSON, I/O and InvalidResponseCode exceptions are printed and
 * produce null. onPostExecute calls ticketPaymentSuccess with a non-null reply and
 * ticketPaymentFailure otherwise.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketPaymentNotifier;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketPaymentAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketPaymentNotifier notifier;

    /**
     * Leaves notifier null; onPostExecute calls it unconditionally, so a payment task must be
     * built with the notifier.
     */
    public TicketPaymentAsyncTask()
    {}

    public TicketPaymentAsyncTask(TicketPaymentNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "TicketPaymentAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketPaymentAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Extra arguments are ignored; a missing params[0] throws
            // ArrayIndexOutOfBoundsException, which is not caught.
            return jParser.ticketPaymentService(params[0], context);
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
        // This log line omits the result string, so payment replies are not written to the log.
        Logger.i(TAG, "TicketDetailsAsyncTask onPostExecute");
        if(result != null)
            notifier.ticketPaymentSuccess(result);
        else
            notifier.ticketPaymentFailure();

    }
}
