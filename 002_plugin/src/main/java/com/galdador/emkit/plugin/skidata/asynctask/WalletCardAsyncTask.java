/*
 * Callers store a context and notifier with setValues and then call executeTask, which starts a
 * new task built from those static values. onPreExecute copies the statics into taskContext and
 * taskNotify. Both the parser setup and the result callback use that copy, while the progress
 * indicator shown there is tied to the static context. A failed fetch ends in onWalletError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.WalletNotifier;
import com.galdador.emkit.main.vendor.WalletNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches wallet card data off the UI thread and reports it to notify. context and notify are
 * static, so all instances share them; each task keeps the values that were current when it
 * started.
 */
public class WalletCardAsyncTask extends AsyncTask<Object, Object, String> implements WalletNotifierExternal {

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8192;

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    public static Context context;

    public static File dexInternalStoragePath;

    public static WalletNotifier notify;

    private Context taskContext;
    private WalletNotifier taskNotify;

    public WalletCardAsyncTask() {
    }

    /**
     * Overwrites the shared context and notify for every instance that has not started yet.
     */
    public WalletCardAsyncTask(Context mContext, WalletNotifier mnotify) {
        Logger.i(TAG, "WalletCardAsyncTask");
        context = mContext;
        notify = mnotify;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "WalletCardAsyncTask onPreExecute");
        // onPreExecute runs on the calling thread inside execute or executeOnExecutor. The copy is
        // therefore taken before executeTask returns, and a later setValues call cannot redirect
        // this run.
        taskContext = WalletCardAsyncTask.context;
        taskNotify = WalletCardAsyncTask.notify;
        // Here the static context equals taskContext, because both were just read on the same
        // thread.
        Utility.showProgress(WalletCardAsyncTask.context,
                WalletCardAsyncTask.this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        Logger.i(TAG, "WalletCardAsyncTask doInBackground");
        JSONParser.initialize(taskContext);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            // Any of the three caught exceptions is printed and leaves string null, which becomes
            // onWalletError.
            string = jParser.getWalletCardData();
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
        Logger.i(TAG, "WalletCardAsyncTask onPostExecute" + result);
        Utility.hideProgress();
        // The result goes to the notifier captured at start, even if setValues has since stored a
        // different one.
        if (result != null) {
            taskNotify.onWalletRes(result);
        } else {
            taskNotify.onWalletError();
        }
    }

    /**
     * Affects the next executeTask call and any instance that has not yet started.
     */
    public void setValues(Context context, WalletNotifier notify) {
        Logger.i(TAG, "WalletCardAsyncTask setValues");
        WalletCardAsyncTask.context = context;
        WalletCardAsyncTask.notify = notify;
    }

    public void executeTask() {
        Logger.i(TAG, "WalletCardAsyncTask executeTask");
        // On API 11 and later, THREAD_POOL_EXECUTOR runs the task in parallel with other
        // AsyncTasks. Older versions use execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WalletCardAsyncTask(
                    context,
                    notify).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new WalletCardAsyncTask(
                    context,
                    notify).execute();
        }
    }
}
