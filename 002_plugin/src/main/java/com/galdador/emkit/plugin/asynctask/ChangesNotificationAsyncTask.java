/*
 * Sends a stored JSON string to JSONParser.updateNotifyJson in the background and reports the
 * reply to a ChangesNotificationNotifier. The string, notifier and context are set through the
 * three-argument constructor or setValues. executeTask then starts a new task built from them,
 * since one AsyncTask instance can run only once.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.ChangesNotificationExternal;
import com.galdador.emkit.main.ChangesNotificationNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

public class ChangesNotificationAsyncTask extends AsyncTask<String, Void, String>implements ChangesNotificationExternal {

    private final String TAG = getClass().getSimpleName();
    private ChangesNotificationNotifier notifier;
    Context context;
    /**
     * The payload for updateNotifyJson; doInBackground ignores its params and reads this field
     * instead.
     */
    String jsonString;

    public ChangesNotificationAsyncTask() {
    }

    public ChangesNotificationAsyncTask(ChangesNotificationNotifier notifier,Context ctx,String jsonString) {
        this.notifier = notifier;
        this.context = ctx;
        this.jsonString = jsonString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
    	Logger.i(TAG, "ChangesNotificationAsyncTask  doInBackground");
        JSONParser jParser = new JSONParser();

        try {
        	return jParser.updateNotifyJson(jsonString,context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the parser throws; a null returned by the parser itself also flows to
        // the failure branch.
        return null;
    }



    @Override
    protected void onPostExecute(String value) {

        if (value != null) {

            notifier.onChangesNotificationSuccess(value);
        }
        else {

            // Failure always carries an empty string as its message.
            notifier.onChangesNotificationFailure("");
        }


    }

    @Override
    public void executeTask() {
        new ChangesNotificationAsyncTask(notifier, context,jsonString).execute();
    }

    @Override
    public void setValues(ChangesNotificationNotifier notify, Context context, String jsonString) {
        this.notifier = notify;
        this.context = context;
        this.jsonString = jsonString;
    }
}
