/*
 * Runs one background request that changes the user's location sharing for a friend, and passes
 * the JSON reply to the notifier's success callback or signals failure. setValues stores the
 * notifier, context, friend id and flag on a holder instance. executeTask builds a fresh task from
 * the holder's notifier and context plus the ids and flag passed to it, then runs it. The fresh
 * task shows a progress indicator before the request and hides it after notifying.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitChangeMyLocationExternal;
import com.galdador.emkit.main.maps.EmkitChangeMyLocationNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

public class EmkitChangeMyLocationAsyncTask extends AsyncTask<String, Void, String> implements EmkitChangeMyLocationExternal {

    private final String TAG = this.getClass().getSimpleName();
    private EmkitChangeMyLocationNotifier notifier;
    private Context context;
    private String friendfacebookId, flag, currentFacebookId;

    /**
     * Leaves all fields null, so setValues has to supply the notifier and context before
     * executeTask runs.
     */
    public EmkitChangeMyLocationAsyncTask() {

    }

    public EmkitChangeMyLocationAsyncTask(EmkitChangeMyLocationNotifier notify, Context context, String currentFacebookId, String friendfacebookId, String flag) {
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
        Logger.i(TAG, "doInBackground  maps in dex" + context + friendfacebookId);
        // Creating JSON Parser instance
        JSONParser jParser = new JSONParser();
        String json = null;

        // Every exception is printed and swallowed, so json stays null and the failure callback
        // runs.
        try {
            Logger.i(TAG, "doInBackground  maps in dex2");
            json = jParser.getChangeLocation(context, currentFacebookId, friendfacebookId, flag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);

        // A null result, from a failed request or an empty reply, reaches the failure callback.
        if (json != null) {
            Logger.d(TAG, "onCardsListSucSuccess");
            notifier.onEmkitChangeMyLocationSuccess(json);

        } else {
            notifier.onEmkitChangeMyLocationFailure();
            Logger.d(TAG, "onCardsListError");
        }
        // Hidden only after the notifier callback returns.
        Utility.hideProgress();
    }

    @Override
    public void executeTask(String currentFacebookId, String friendEmp2UserId, String flag) {
        // Tasks run in parallel on the thread pool from API 11; earlier platforms have only
        // execute(). friendEmp2UserId is passed on as the friend id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new EmkitChangeMyLocationAsyncTask(notifier, context, currentFacebookId, friendEmp2UserId, flag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new EmkitChangeMyLocationAsyncTask(notifier, context, currentFacebookId, friendEmp2UserId, flag).execute();
    }

    @Override
    public void setValues(Context context, EmkitChangeMyLocationNotifier notify, String currentFacebookId, String friendfacebookId, String flag) {
        // A task started by executeTask sends executeTask's id and flag arguments in its request,
        // not the ones stored here.
        this.notifier = notify;
        this.context = context;
        this.friendfacebookId = friendfacebookId;
        this.flag = flag;

    }

}
