/*
 * Runs an event search on a worker thread and passes the result to a notifier. A progress dialog
 * appears in onPreExecute. doInBackground forwards params[0] to ticketEventSearchService on a
 * newly initialised JSONParser, and any caught JSON, I/O or InvalidResponseCode exception yields
 * null. onPostExecute hides the dialog and calls ticketEventSearchSuccess with the string, or
 * ticketEventSearchFailure when the result is null.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketEventSearchNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketEventSearchAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketEventSearchNotifier notifier;

    /**
     * Leaves notifier null; onPostExecute calls it unconditionally, so a search task that runs
     * must use the two-argument constructor.
     */
    public TicketEventSearchAsyncTask()
    {}

    public TicketEventSearchAsyncTask(TicketEventSearchNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // The task is handed to the progress utility with the context; the only hide call is in
        // onPostExecute, which does not run after cancel().
        EmVenueUtility.showProgressDlg(context, this);
        Logger.i(TAG, "TicketEventSearchAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketEventSearchAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Only the first argument is sent; execute() with none throws
            // ArrayIndexOutOfBoundsException, which escapes these catches.
            return jParser.ticketEventSearchService(params[0], context);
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
        Logger.i(TAG, "TicketEventSearchAsyncTask onPostExecute" + result);
        // A non-null reply, even an empty one, takes the success branch.
        if(result != null)
            notifier.ticketEventSearchSuccess(result);
        else
            notifier.ticketEventSearchFailure();

    }
}
