/*
 * A caller stores its inputs with setValues and then calls executeTask, which passes the current
 * static values to a new task's constructor. captureValues copies the six static fields into the
 * instance fields. The progress indicator, parser setup and result callback all use those copies.
 * Success goes to onEmkitTrueCashDataRes, and a null result goes to onEmkitTrueCashDataError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.galdador.emkit.main.vendor.EmkitTrueCashDataNotifier;
import com.galdador.emkit.main.vendor.EmkitTruecashDataExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches true-cash data using currenttime, username, password and token, then reports to notify.
 * The inputs are also kept in static fields; each instance keeps its own copy for its run.
 */
public class WalletTruecashDataAsyncTask extends AsyncTask<Object, Object, String> implements EmkitTruecashDataExternal {

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8192;

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    public static Context context;

    public static File dexInternalStoragePath;

    public static EmkitTrueCashDataNotifier notify;
    public static String currenttime;
    public static String username;
    public static String password;
    public static String token;

    private Context taskContext;
    private EmkitTrueCashDataNotifier taskNotify;
    private String taskCurrenttime;
    private String taskUsername;
    private String taskPassword;
    private String taskToken;


    /**
     * Copies whatever setValues or an earlier constructor last stored. Fields never set are null.
     */
    public WalletTruecashDataAsyncTask() {
        captureValues();
    }

    /**
     * Must run after the statics are written, which is why both the six-argument constructor and
     * setValues call it last. Calling it earlier would copy the previous values.
     */
    private void captureValues() {
        taskContext = context;
        taskNotify = notify;
        taskCurrenttime = currenttime;
        taskUsername = username;
        taskPassword = password;
        taskToken = token;
    }

    /**
     * The this. assignments write static fields, so every instance made later sees these
     * credentials and this time value.
     */
    public WalletTruecashDataAsyncTask(Context mContext,
                                       EmkitTrueCashDataNotifier mnotify,
                                       String currenttime,
                                       String username,
                                       String password,
                                       String token) {
        Log.d(TAG, "WalletTruecashDataAsyncTask");
        context = mContext;
        notify = mnotify;
        // currenttime, username, password and token are static, so these this. writes update
        // shared state.
        this.currenttime = currenttime;
        this.username = username;
        this.password = password;
        this.token = token;
        captureValues();
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "WalletTruecashDataAsyncTask onPreExecute");
        // Uses the instance's copied context, not the static one, so the indicator matches the
        // context this run was built with.
        Utility.showProgress(taskContext,
                WalletTruecashDataAsyncTask.this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        // Reads this instance's own copy of the inputs, taken when it was built or given values.
        Log.d(TAG, "WalletTruecashDataAsyncTask doInBackground" + taskCurrenttime);
        JSONParser.initialize(taskContext);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            // Any of the three caught exceptions is printed and leaves string null, which is
            // reported through onEmkitTrueCashDataError.
            string = jParser.getWalletTruecashData(taskCurrenttime, taskUsername, taskPassword, taskToken);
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
        Log.d(TAG, "WalletTruecashDataAsyncTask onPostExecute" + result);
        Utility.hideProgress();
        // taskNotify was copied at construction, so a later setValues call does not change where
        // this result goes.
        if (result != null) {
            taskNotify.onEmkitTrueCashDataRes(result);
        } else {
            taskNotify.onEmkitTrueCashDataError();
        }
    }

    /**
     * Updates the shared statics that executeTask reads and refreshes this instance's own copy
     * through captureValues.
     */
    public void setValues(Context context,
                          EmkitTrueCashDataNotifier notify,
                          String currenttime,
                          String username,
                          String password,
                          String token) {
        Log.d(TAG, "WalletCardAsyncTask setValues");
        WalletTruecashDataAsyncTask.context = context;
        WalletTruecashDataAsyncTask.notify = notify;
        this.currenttime = currenttime;
        this.username = username;
        this.password = password;
        this.token = token;
        captureValues();
    }

    public void executeTask() {
        Log.d(TAG, "WalletCardAsyncTask executeTask");
        // On API 11 and later, THREAD_POOL_EXECUTOR lets this run in parallel with other
        // AsyncTasks. Older versions use execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WalletTruecashDataAsyncTask(context, notify, currenttime, username, password, token)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new WalletTruecashDataAsyncTask(context, notify, currenttime, username, password, token)
                    .execute();
        }
    }

}
