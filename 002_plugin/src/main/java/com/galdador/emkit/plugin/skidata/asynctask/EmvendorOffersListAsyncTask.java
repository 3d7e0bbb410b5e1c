/*
 * Fetches vendor offers for a time and category on a background thread and reports the raw
 * response string to a notifier. A caller stores values with setValues, and executeTask then
 * builds a fresh task from the static fields and runs it, because an AsyncTask instance can only
 * be executed once. The new task shows a progress indicator before the request and asks JSONParser
 * for the offers data in the background. Back on the UI thread it hides the indicator and calls
 * either the success or the failure callback.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.EmVendorOffersExternal;
import com.galdador.emkit.main.vendor.EmvendorOffersNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class EmvendorOffersListAsyncTask extends AsyncTask<Object, Object, String> implements EmVendorOffersExternal {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * These fields are static, so the new instance started in executeTask sees what setValues
     * stored. Every constructor or setValues call overwrites them for all instances; each task keeps
     * its own copy of the time, category and notifier.
     */
    public static Context context;
    public static EmvendorOffersNotifier notify;
    public static String time,catId;
    public static File dexInternalStoragePath;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    private static final int BUF_SIZE = 8 * 1024;
    private EmvendorOffersNotifier taskNotify;
    private String taskTime, taskCatId;

    public EmvendorOffersListAsyncTask(){

    }

    public EmvendorOffersListAsyncTask( Context context, EmvendorOffersNotifier not,String stime,String categoryId) {
        Logger.i(TAG, "EmvendorOffersListAsyncTask");
        this.context = context;
        notify = not;
        time= stime;
        catId=categoryId;
        taskNotify = not;
        taskTime = stime;
        taskCatId = categoryId;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvendorOffersListAsyncTask onPreExecute");
        // The indicator is shown for the static context and this task, and onPostExecute removes
        // it with hideProgress once the request ends.
        Utility.showProgress(context,this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {
        Logger.i(TAG, "EmvendorOffersListAsyncTask doInBackground");
        // JSONParser is initialized with the shared static context. Only the time and category
        // come from this task's own copies.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        try {
            return jParser.getOffersData(context,taskTime,taskCatId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        }
        // Reached when any of the three exceptions is caught. The null result makes onPostExecute
        // call onEmvendorOffersFailure.
        return null;
    }

    protected void onPostExecute(String result) {
        Logger.i(TAG, "EmvendorOffersListAsyncTask onPostExecute" + result);
        Utility.hideProgress();

        // A null result goes to the failure callback, whether it comes from a caught exception or
        // from getOffersData itself. Any non-null string, even an empty one, counts as success.
        if (result != null) {
            taskNotify.onEmvendorOffersSuccess(result);
        } else {
            taskNotify.onEmvendorOffersFailure();
        }
    }

    @Override
    public void setValues(Context context, EmvendorOffersNotifier notifier, String stime,String catIdd) {
        Logger.i(TAG, "WalletCardAsyncTask setValues");
        this.context = context;
        this.notify = notifier;
        time = stime;
        catId=catIdd;
        taskNotify = notifier;
        taskTime = stime;
        taskCatId = catIdd;
    }

    @Override
    public void executeTask() {
        Logger.i(TAG, "WalletCardAsyncTask executeTask");

        // At API level 11 and above the task runs on THREAD_POOL_EXECUTOR, so several requests can
        // be in flight at once. Lower levels use plain execute().
        if(Build.VERSION.SDK_INT >= 11)
            new EmvendorOffersListAsyncTask(context, notify, time,catId).executeOnExecutor(THREAD_POOL_EXECUTOR);
        else
            new EmvendorOffersListAsyncTask(context, notify, time,catId).execute();
    }
}
