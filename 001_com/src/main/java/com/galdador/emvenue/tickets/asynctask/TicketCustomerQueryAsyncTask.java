/*
 * Sends a customer query from a worker thread and reports the reply to a notifier. onPreExecute
 * shows a progress dialog. doInBackground passes params[0] to ticketCustomerQueryService on a
 * freshly initialised JSONParser, turning a caught JSON, I/O or InvalidResponseCode exception into
 * null. onPostExecute hides the dialog and calls ticketCustomerQuerySuccess with the string, or
 * ticketCustomerQueryFailure when it is null.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.TicketCustomerQueryNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class TicketCustomerQueryAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TicketCustomerQueryNotifier notifier;

    /**
     * Leaves notifier null; since onPostExecute always calls it, construct with the notifier for
     * any task that is executed.
     */
    public TicketCustomerQueryAsyncTask()
    {}

    public TicketCustomerQueryAsyncTask(TicketCustomerQueryNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // The task itself is passed to the progress utility along with the context; the matching
        // hideProgressDlg call is only in onPostExecute, which AsyncTask does not run for a
        // cancelled task.
        EmVenueUtility.showProgressDlg(context, this);
        Logger.i(TAG, "TicketCustomerQueryAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "TicketCustomerQueryAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Only the first argument is used; an empty params array throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            return jParser.ticketCustomerQueryService(params[0], context);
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
        Logger.i(TAG, "TicketCustomerQueryAsyncTask onPostExecute" + result);
        if(result != null)
            notifier.ticketCustomerQuerySuccess(result);
        else
            notifier.ticketCustomerQueryFailure();

    }
}
