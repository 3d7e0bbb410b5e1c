/*
 * Runs one background request that accepts a location invitation between the current user and a
 * friend, and reports the JSON reply or a failure to a notifier. setValues, or the five-argument
 * constructor, gives an instance its notifier, context, ids and flag. executeTask then copies that
 * notifier and context into a fresh task, together with the ids and flag passed to it, because an
 * AsyncTask instance can run only once. The fresh task shows a progress indicator on the UI thread
 * and calls JSONParser.getAcceptLocation off that thread. It then hides the indicator and calls
 * the success or failure callback.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitAcceptLocationInvitationExternal;
import com.galdador.emkit.main.maps.EmkitAcceptLocationInvitationNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

public class EmkitAcceptLocationAsyncTask extends AsyncTask<String, Void, String> implements EmkitAcceptLocationInvitationExternal {

    private final String TAG = this.getClass().getSimpleName();
    private EmkitAcceptLocationInvitationNotifier notifier;
    private Context context;
    private String friendfacebookId, flag, currentFacebookId;

    /**
     * Leaves every field null, so setValues must run before executeTask, which reads the notifier
     * and context from this instance.
     */
    public EmkitAcceptLocationAsyncTask() {

    }

    public EmkitAcceptLocationAsyncTask(EmkitAcceptLocationInvitationNotifier notify, Context context, String currentFacebookId, String friendfacebookId, String flag) {
        this.notifier = notify;
        this.context = context;
        this.friendfacebookId = friendfacebookId;
        this.flag = flag;
        this.currentFacebookId = currentFacebookId;
    }

    @Override
    protected void onPreExecute() {
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "doInBackground  EmkitAcceptLocationAsyncTask in dex" + context + friendfacebookId);
        // Creating JSON Parser instance
        JSONParser jParser = new JSONParser();
        String json = null;
        // Any exception from the request is printed and swallowed, which leaves json null, so
        // onPostExecute takes the failure path.
        try {
            Logger.i(TAG, "EmkitAcceptLocationAsyncTask doInBackground   in dex2");
            json = jParser.getAcceptLocation(context, currentFacebookId, friendfacebookId, flag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // The indicator is hidden before either notifier callback runs.
        Utility.hideProgress();
        Logger.i(TAG, "EmkitAcceptLocationAsyncTask onPostExecute");
        // A null result, from a failed request or an empty reply, reaches the failure callback.
        if (json != null) {
            Logger.d(TAG, "onEmkitAcceptLocationInvitationSuccess");
            notifier.onEmkitAcceptLocationInvitationSuccess(json);

        } else {
            notifier.onEmkitAcceptLocationInvitationFailure();
            Logger.d(TAG, "onEmkitAcceptLocationInvitationFailure");
        }
    }

    @Override
    public void executeTask(String currentFacebookId, String friendfacebookId, String flag) {
        // From API 11 on, execute() runs tasks one at a time, while the thread-pool executor lets
        // this request run alongside other tasks. The ids and flag used here are this method's
        // arguments, not the values stored by setValues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new EmkitAcceptLocationAsyncTask(notifier, context, currentFacebookId, friendfacebookId, flag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new EmkitAcceptLocationAsyncTask(notifier, context, currentFacebookId, friendfacebookId, flag).execute();
    }

    @Override
    public void setValues(Context context, EmkitAcceptLocationInvitationNotifier notify, String currentFacebookId, String friendfacebookId, String flag) {
        this.notifier = notify;
        this.context = context;
        this.friendfacebookId = friendfacebookId;
        this.flag = flag;
        this.currentFacebookId = currentFacebookId;
    }

}
