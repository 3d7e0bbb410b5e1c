/*
 * Loads the list of friends the current user can invite on a background thread, and hands the JSON
 * reply or a failure to a notifier while a progress indicator is shown. setValues fills a holder
 * instance with context, notifier and user id, and executeTask starts a fresh task with those
 * values. The user id is static, so every instance shares it. The latest constructor or setValues
 * call decides which id all later requests use.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitFriendsInviteNotifier;
import com.galdador.emkit.main.maps.EmkitInviteExternalNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

public class EmkitFirendsInviteListTask extends AsyncTask<String, Void, String> implements EmkitInviteExternalNotifier {

    private final String TAG = this.getClass().getSimpleName();
    private EmkitFriendsInviteNotifier notifier;
    private Context mContext;
    /**
     * Static, so a task reads whatever id was stored last, even one stored after the task was
     * created but before its doInBackground ran.
     */
    private static String currentFacebookId;


    public EmkitFirendsInviteListTask() {

    }

    public EmkitFirendsInviteListTask(EmkitFriendsInviteNotifier notifier, Context context, String currentFacebookId) {
        Logger.i(TAG, "EmkitFirendsInviteListTask 2");
        this.notifier = notifier;
        mContext = context;
        EmkitFirendsInviteListTask.currentFacebookId = currentFacebookId;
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
        Logger.i(TAG, "EmkitFirendsInviteListTask 3");
        // A ParseException or a null reply both end in a null return, which routes onPostExecute
        // to onEmkitFriendsInviteFailure.
        try {
            Logger.i(TAG, "EmkitFirendsInviteListTask in doin background");
            jsonStr = jParser.getInviteFriendList(mContext, currentFacebookId);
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
        Logger.i(TAG, "EmkitFirendsInviteListTask 4" + jsonString);
        if (jsonString != null) {
            Logger.d(TAG, "onEmkitFriendsInviteSuccess");
            notifier.onEmkitFriendsInviteSuccess(jsonString);
        } else {
            notifier.onEmkitFriendsInviteFailure();
            Logger.d(TAG, "onEmkitFriendsInviteFailure");
        }

        // Runs after either callback, so the indicator stays visible while the callback runs.
        Utility.hideProgress();
    }


    @Override
    public void executeTask() {
        Logger.i(TAG, "EmkitFirendsInviteListTask  executeTask");
        // On API 11 and later the shared thread pool lets this request run in parallel with other
        // tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new EmkitFirendsInviteListTask(notifier, mContext, currentFacebookId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new EmkitFirendsInviteListTask(notifier, mContext, currentFacebookId).execute();
    }

    @Override
    public void setValues(Context context, EmkitFriendsInviteNotifier notifier, String currentFacebookId) {
        Logger.i(TAG, "EmkitFirendsInviteListTask  setValues");
        mContext = context;
        this.notifier = notifier;
        EmkitFirendsInviteListTask.currentFacebookId = currentFacebookId;

    }

}
