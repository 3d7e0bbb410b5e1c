/*
 * Places a hold on seats from a worker thread and reports the reply to a notifier. onPreExecute
 * shows a progress dialog. doInBackground sends params[0] to ticketSeatsHoldService on a freshly
 * initialised JSONParser, mapping caught JSON, I/O and InvalidResponseCode exceptions to null.
 * onPostExecute hides the dialog and calls ticketSeatHoldSuccess with the string, or
 * ticketSeatHoldFailure when it is null.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketSeatHoldNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketSeatHoldAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketSeatHoldNotifier notifier;

    /**
     * Both fields stay null; onPostExecute calls the notifier without a null check, so only the
     * two-argument constructor gives a runnable task.
     */
    public TicketSeatHoldAsyncTask()
    {}

    public TicketSeatHoldAsyncTask(TicketSeatHoldNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is hidden only in onPostExecute; AsyncTask skips that method for a cancelled
        // task, leaving the dialog up.
        EmVenueUtility.showProgressDlg(context, this);
        Logger.i(TAG, "TicketSeatHoldAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketSeatHoldAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Only the first argument reaches the service; an empty params array throws an
            // uncaught ArrayIndexOutOfBoundsException.
            return jParser.ticketSeatsHoldService(params[0], context);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * After completing background task Dismiss the progress dialog
     * and show the data in UI
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        EmVenueUtility.hideProgressDlg();
        Logger.i(TAG, "TicketSeatHoldAsyncTask onPostExecute" + result);
        // Null is the only failure signal; an empty string is treated as a successful hold reply.
        if(result != null)
            notifier.ticketSeatHoldSuccess(result);
        else
            notifier.ticketSeatHoldFailure();

    }
}
