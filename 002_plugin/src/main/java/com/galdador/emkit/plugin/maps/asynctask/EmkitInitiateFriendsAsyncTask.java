/*
 * Sends the current user's id and token through JSONParser.getInitiateFriends on a background
 * thread, and reports the JSON reply or a failure to a notifier. setValues primes a holder
 * instance, and executeTask creates and runs a new task from it. The id and token are static, so
 * all instances share the pair written by the latest constructor or setValues call. Context and
 * notifier stay per instance. A progress indicator covers the request and is hidden after the
 * notifier returns.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitInitiateFriendsExternal;
import com.galdador.emkit.main.maps.EmkitInitiateFriendsNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

public class EmkitInitiateFriendsAsyncTask extends AsyncTask<String, Void, String> implements EmkitInitiateFriendsExternal {

    private final String TAG = this.getClass().getSimpleName();
    private EmkitInitiateFriendsNotifier notifier;
    private Context mContext;
    /**
     * Shared across instances, so a queued task sends the id and token that are current when its
     * doInBackground runs, not those given when it was built.
     */
    private static String currentFacebookId;
    private static String currentFacebookToken;


    public EmkitInitiateFriendsAsyncTask() {

    }

    public EmkitInitiateFriendsAsyncTask(EmkitInitiateFriendsNotifier notifier, Context context, String currentFacebookId, String currentFacebookToken) {
        Logger.i(TAG, "EmkitInitiateFriendsAsyncTask 2"+currentFacebookId);
        this.notifier = notifier;
        mContext = context;
        EmkitInitiateFriendsAsyncTask.currentFacebookId = currentFacebookId;
        EmkitInitiateFriendsAsyncTask.currentFacebookToken = currentFacebookToken;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utility.showProgress(mContext, this);

    }

    @Override
    protected String doInBackground(String... params) {
        // Creating JSON Parser instance
        JSONParser jParser = new JSONParser();
        String jsonStr;
        Logger.i(TAG, "EmkitInitiateFriendsAsyncTask 3");
        // A ParseException or a null reply gives a null result, and so the failure callback runs.
        try {
            Logger.i(TAG, "EmkitInitiateFriendsAsyncTask in doin background"+currentFacebookId);
            jsonStr = jParser.getInitiateFriends(mContext, currentFacebookId, currentFacebookToken );
            if (jsonStr != null) {
                Logger.d(TAG, "enter into");
                return jsonStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String jsonString) {
        Logger.i(TAG, "EmkitInitiateFriendsAsyncTask 4" + jsonString);
        if (jsonString != null) {
            Logger.d(TAG, "onEmkitInitiateFriendsSuccess");
            notifier.onEmkitInitiateFriendsSuccess(jsonString);
        } else {
            notifier.onEmkitInitiateFriendsFailure();
            Logger.d(TAG, "onEmkitInitiateFriendsFailure");
        }

        Utility.hideProgress();
    }


    @Override
    public void executeTask() {
        Logger.i(TAG, "EmkitInitiateFriendsAsyncTask  executeTask"+currentFacebookId);
        // Plain execute(): on API 11 and later this task waits on the default serial executor
        // until any earlier AsyncTask there has finished.
        new EmkitInitiateFriendsAsyncTask(notifier, mContext, currentFacebookId, currentFacebookToken).execute();
    }

    @Override
    public void setValues(Context context,EmkitInitiateFriendsNotifier notify, String currentFacebookId, String currentFacebookToken) {
        Logger.i(TAG, "EmkitInitiateFriendsAsyncTask  setValues"+currentFacebookId);
        mContext = context;
        notifier = notify;
        EmkitInitiateFriendsAsyncTask.currentFacebookId = currentFacebookId;
        EmkitInitiateFriendsAsyncTask.currentFacebookToken = currentFacebookToken;

    }

}
