/*
 * Fetches the user's find-my-friends list on a background thread and reports the JSON text, or a
 * failure, to a notifier, with a progress indicator shown while the request runs. setValues stores
 * the context and notifier on a holder instance. executeTask creates and runs a new task from
 * them, since each AsyncTask can run only once. The request needs nothing beyond the context, and
 * execute parameters are ignored.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitFindFriendsListExternal;
import com.galdador.emkit.main.maps.EmkitFindFriendsListNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

public class EmkitFindFriendListAsyncTask extends AsyncTask<String, Void, String> implements EmkitFindFriendsListExternal {

    private final String TAG = this.getClass().getSimpleName();
    private EmkitFindFriendsListNotifier mapListNotifier;
    private Context mContext;

    /**
     * Leaves the notifier and context null, so call setValues before executeTask.
     */
    public EmkitFindFriendListAsyncTask() {

    }

    public EmkitFindFriendListAsyncTask(EmkitFindFriendsListNotifier mapListNotifier, Context context) {
        Logger.i(TAG, "EmkitFindFriendListAsyncTask 2");
        this.mapListNotifier = mapListNotifier;
        mContext = context;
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
        Logger.i(TAG, "EmkitFindFriendListAsyncTask 3");
        // Only ParseException is caught. It and a null reply both make the method return null,
        // which onPostExecute sends to the failure callback.
        try {
            Logger.i(TAG, "EmkitFindFriendListAsyncTask in doin background");
            jsonStr = jParser.getFindMyFriendList(mContext);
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
        Logger.i(TAG, "EmkitFindFriendListAsyncTask 4" + jsonString);
        if (jsonString != null) {
            Logger.d(TAG, "onEmkitFindFriendsListSuccess");
            mapListNotifier.onEmkitFindFriendsListSuccess(jsonString);
        } else {
            mapListNotifier.onEmkitFindFriendsListFailure();
            Logger.d(TAG, "onEmkitFindFriendsListFailure");
        }

        // Hidden after the callback returns, so the indicator stays up while the notifier handles
        // the result.
        Utility.hideProgress();
    }


    @Override
    public void executeTask() {
        Logger.i(TAG, "MapFindFriendAsyncTask  executeTask");
        // From API 11, the thread-pool executor keeps this request from queuing behind other
        // AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new EmkitFindFriendListAsyncTask(mapListNotifier, mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new EmkitFindFriendListAsyncTask(mapListNotifier, mContext).execute();
    }

    @Override
    public void setValues(Context context, EmkitFindFriendsListNotifier notify) {
        Logger.i(TAG, "MapFindFriendAsyncTask  setValues");
        mContext = context;
        mapListNotifier = notify;

    }

}
