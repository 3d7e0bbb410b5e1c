/*
 * Runs a wallet card update and reports the response string through onEmkitWalletCardUpdateRes, or
 * through onEmkitWalletCardUpdateError when there is no result. A caller stores the context,
 * notifier, user id, account profile id and JSON with setValues, then calls executeTask.
 * executeTask reads the five static fields and passes them to a new task's constructor, which
 * copies them into that task's private fields. The background call reads only those private
 * copies.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.galdador.emkit.main.vendor.EmkitWalletCardUpdateExternal;
import com.galdador.emkit.main.vendor.EmkitWalletCardUpdateNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Sends a wallet card update for userID and accountprofileId with JsonString. Unlike the other
 * tasks, it never shows or hides a progress indicator. Every input is also kept in a shared static
 * field, but each task runs with its own copy of the values it was given.
 */
public class WalletCardUpdateAsyncTask extends AsyncTask<Object, Object, String> implements EmkitWalletCardUpdateExternal {

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8192;

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    public static Context context;

    public static File dexInternalStoragePath;

    public static EmkitWalletCardUpdateNotifier notify;
    public static String userID;
    public static String JsonString;
    public static String accountprofileId;

    private Context taskContext;
    private EmkitWalletCardUpdateNotifier taskNotify;
    private String taskUserID;
    private String taskJsonString;
    private String taskAccountprofileId;


    public WalletCardUpdateAsyncTask() {
    }

    /**
     * Writes both the static fields and this instance's copies. A later setValues call on another
     * instance therefore changes what executeTask sends next, but not what this task sends.
     */
    public WalletCardUpdateAsyncTask(Context mContext, EmkitWalletCardUpdateNotifier mnotify, String userID, String accountprofileId, String JsonString) {
        Log.d(TAG, "WalletCardAsyncTask");
        context = mContext;
        notify = mnotify;
        taskContext = mContext;
        taskNotify = mnotify;
        taskUserID = userID;
        taskAccountprofileId = accountprofileId;
        taskJsonString = JsonString;
        // accountprofileId, userID and JsonString are static, so these this. assignments replace
        // the shared values for all instances.
        this.accountprofileId = accountprofileId;
        this.userID = userID;
        this.JsonString = JsonString;
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "WalletCardAsyncTask onPreExecute");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        Log.d(TAG, "WalletCardAsyncTask doInBackground");
        // Reads the instance copies, so changes to the static fields after construction do not
        // alter this run's inputs.
        JSONParser.initialize(taskContext);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            // Any of the three caught exceptions is printed and leaves string null, which leads to
            // the error callback.
            string = jParser.getWalletCardUpdateData(taskUserID, taskAccountprofileId, taskJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        }
        return string;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d(TAG, "WalletCardAsyncTask onPostExecute" + result);
        // taskNotify is fixed per instance, so concurrent updates each report to the notifier they
        // were built with.
        if (result != null) {
            taskNotify.onEmkitWalletCardUpdateRes(result);
        } else {
            taskNotify.onEmkitWalletCardUpdateError();
        }
    }


    /**
     * Reads all five static fields, so setValues must be called first. Otherwise the values left
     * by the previous call, or nulls, are sent. On API 11 and later the new task runs on the
     * thread pool.
     */
    public void executeTask() {
        Log.d(TAG, "WalletCardAsyncTask executeTask");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WalletCardUpdateAsyncTask(
                    context,
                    notify,
                    userID,
                    accountprofileId, JsonString).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new WalletCardUpdateAsyncTask(
                    context,
                    notify,
                    userID,
                    accountprofileId, JsonString).execute();
        }
    }

    /**
     * Updates the shared statics for executeTask and also this instance's own copies. The same
     * instance could therefore be executed directly with these values.
     */
    public void setValues(Context context, EmkitWalletCardUpdateNotifier notify, String userID, String accountprofileId, String JsonString) {
        WalletCardUpdateAsyncTask.context = context;
        WalletCardUpdateAsyncTask.notify = notify;
        WalletCardUpdateAsyncTask.userID = userID;
        taskContext = context;
        taskNotify = notify;
        taskUserID = userID;
        taskAccountprofileId = accountprofileId;
        taskJsonString = JsonString;
        this.accountprofileId = accountprofileId;
        this.JsonString = JsonString;
    }
}
