/*
 * Fetches shop cart information on a worker thread and reports it to a notifier. The first
 * execute() argument goes to getShopCartInfo on a freshly initialised JSONParser. A non-null reply
 * reaches the success callback on the UI thread, while null triggers the failure callback; null is
 * returned after a JSON, I/O or InvalidResponseCode exception. No progress dialog is shown for
 * this request.
 */
package com.galdador.emvenue.tickets.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emvenue.tickets.json.InvalidResponseCode;
import com.galdador.emvenue.tickets.json.JSONParser;
import com.galdador.emvenue.tickets.notifier.EmvendorTicketShopCartNotifier;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class EmvendorTicketShopCartAsyncTask extends AsyncTask<String, Void, String>
{
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private EmvendorTicketShopCartNotifier notifier;

    /**
     * Leaves notifier null, which onPostExecute would dereference; tasks that run must come from
     * the two-argument constructor.
     */
    public EmvendorTicketShopCartAsyncTask()
    {}

    public EmvendorTicketShopCartAsyncTask(EmvendorTicketShopCartNotifier notify, Context context)
    {
        notifier = notify;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvendorTicketShopCartAsyncTask onPreExecute ");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "EmvendorTicketShopCartAsyncTask doInBackground");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);
        try {
            return jParser.getShopCartInfo(params[0], context);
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
        // String concatenation turns a null result into the text "null", so this log line is
        // written in both outcomes.
        Logger.i(TAG, "EmvendorTicketShopCartAsyncTask onPostExecute" + result);
        if(result != null)
            notifier.emvendorTicketShopCartSuccess(result);
        else
            notifier.emvendorTicketShopCartFailure();

    }
}
