/*
 * Obtains the app user id record as a String through JSONParser.getAppUserId in the background and
 * reports it to an EmvenueAppIdNotifier. doInBackground builds a fresh parser, initializes it with
 * the stored context and picks the user id from the arguments or from EmkitInstance.
 * onPostExecute, on the UI thread, calls emvenueonAppIdSuccess with a non-null string and
 * emvenueonAppIdFailure otherwise.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emvenue.plugin.json.InvalidResponseCode;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueAppIdNotifier;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class EmvenueAppIdAsyncTask extends AsyncTask<String, Void, String> {

    private final String TAG = getClass().getSimpleName();
    private EmvenueAppIdNotifier notifier;
    private Context context;

    public EmvenueAppIdAsyncTask() {
    }

    public EmvenueAppIdAsyncTask(EmvenueAppIdNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "We are calling appId servercall ");
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "doInBackground");
        Logger.i(TAG, "We are calling appId servercall 1 ");
        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        // Null unless getAppUserId returns normally; a caught error leaves it null, which
        // onPostExecute reports as failure.
        String appIds = null;
        // The emp2 user id is the argument; the menu screens pass none, so the kit's stored one
        // is used. Only JSON, IO and InvalidResponseCode errors are caught here, so others
        // propagate out of doInBackground.
        try {
            appIds = jParser.getAppUserId(strings.length > 0 ? strings[0]
                    : EmkitInstance.getInstance(context).getEmpUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        }
        return appIds;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i(TAG, "We are calling appId servercall 6");
        // A non-null string is forwarded unparsed, exactly as the parser returned it.
        if (result != null) {
            notifier.emvenueonAppIdSuccess(result);
        } else {
            notifier.emvenueonAppIdFailure();
        }
    }
}
