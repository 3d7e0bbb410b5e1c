/*
 * Asks the server to delete seats on a worker thread and reports the outcome to a notifier. A
 * progress dialog opens before the request. doInBackground hands params[0] to getDeleteSeatsInfo
 * on a newly initialised JSONParser. JSON, I/O and InvalidResponseCode exceptions are printed and
 * converted into a null result. onPostExecute closes the dialog, then calls
 * ticketDeleteSeatsSuccess with a non-null reply or ticketSDeleteSeatsFailure for null.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketDeleteSeatsNotifer;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketDeleteSeatsAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketDeleteSeatsNotifer notifier;

    /**
     * Both fields stay null here, and onPostExecute calls the notifier without a check, so only
     * the two-argument constructor yields a task that can run.
     */
    public TicketDeleteSeatsAsyncTask()
    {}

    public TicketDeleteSeatsAsyncTask(TicketDeleteSeatsNotifer notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is tied to this task and context; if the task is cancelled, onPostExecute
        // never runs and this dialog is not hidden by this class.
        EmVenueUtility.showProgressDlg(context, this);
        Logger.i(TAG, "TicketDeleteSeatsAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketDeleteSeatsAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Reading params[0] means execute() with no argument fails with an uncaught
            // ArrayIndexOutOfBoundsException.
            return jParser.getDeleteSeatsInfo(params[0], context);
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
        Logger.i(TAG, "TicketDeleteSeatsAsyncTask onPostExecute" + result);
        // For example, a reply of "{}" reaches ticketDeleteSeatsSuccess unchanged; this class does
        // no parsing of its own.
        if(result != null)
            notifier.ticketDeleteSeatsSuccess(result);
        else
            notifier.ticketSDeleteSeatsFailure();

    }
}
