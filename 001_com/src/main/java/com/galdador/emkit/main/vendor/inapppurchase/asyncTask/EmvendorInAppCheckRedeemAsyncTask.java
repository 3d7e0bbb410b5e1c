/*
 * Runs a redemption check off the main thread and reports the outcome to a notifier.
 * doInBackground calls JSONParser.checkRedemption with the user id and id given to execute.
 * onPostExecute then runs back on the main thread and picks the success or failure callback
 * depending on whether a string came back.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppCheckRedeemNotifier;

public class EmvendorInAppCheckRedeemAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG =getClass().getSimpleName();
    private EmvendorInAppCheckRedeemNotifier notifier;
    private Context context;

    /**
     * Leaves notifier and context unset. Because onPostExecute dereferences notifier, only the
     * two-argument constructor yields a task that can report a result.
     */
    public EmvendorInAppCheckRedeemAsyncTask()
    {

    }
    public EmvendorInAppCheckRedeemAsyncTask(EmvendorInAppCheckRedeemNotifier notify, Context
            cnt)
    {
        Logger.i(TAG,"EmvendorInAppCheckRedeemAsyncTask");
        notifier = notify;
        context = cnt;
    }

    @Override
    protected void onPreExecute() {

        Logger.i(TAG, "EmvendorInAppCheckRedeemAsyncTask onPreExecute ");
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        Logger.i(TAG ,"EmvendorInAppCheckRedeemAsyncTask doInBackground ");

        // Uses a fresh parser for every run, initialized with the context before any request
        // method is called on it.
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        String result = null;
        try {

            result = jParser.checkRedemption(context,strings[0],strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;

        }

        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG ,"EmvendorInAppCheckRedeemAsyncTask onPostExecute"+result);
        // Any non-null result, including an empty string, counts as success.
        if(result!= null) {

            notifier.InAppCheckRedeemSuccess(result);

        }
        else
        {

            notifier.InAppCheckRedeemFailure();

        }

    }

}
