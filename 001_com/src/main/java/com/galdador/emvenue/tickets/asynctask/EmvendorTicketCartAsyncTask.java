/*
 * Requests cart information on a worker thread and hands the outcome to a notifier. doInBackground
 * passes the first execute() argument to a newly initialised JSONParser's getCartInfo.
 * onPostExecute, back on the UI thread, calls the success callback with the returned string, or
 * the failure callback when it is null. A progress dialog is opened in onPreExecute and closed in
 * onPostExecute, so those two utility calls must stay paired.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.EmvendorTicketCartNotifer;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class EmvendorTicketCartAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private EmvendorTicketCartNotifer notifier;

    /**
     * Leaves notifier and context null; onPostExecute calls the notifier unconditionally, so a
     * task that runs needs the two-argument constructor.
     */
    public EmvendorTicketCartAsyncTask()
    {}

    public EmvendorTicketCartAsyncTask(EmvendorTicketCartNotifer notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        EmVenueUtility.showProgressDlg(context, this);
        Logger.i(TAG, "EmvendorTicketCartAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "EmvendorTicketCartAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            // Only params[0] is read; execute() with no argument throws
            // ArrayIndexOutOfBoundsException, which none of the catches below handle.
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
        EmVenueUtility.hideProgressDlg();
        Logger.i(TAG, "EmvendorTicketCartAsyncTask onPostExecute" + result);

        if(result != null)
            notifier.emvendorTicketCartSuccess(result);
        else
            notifier.emvendorTicketCartFailure();

    }
}
