/*
 * Fetches wallet-loaded data as a string and reports it to an EmkitWalletLoadedNotifier. Context
 * and notifier are static fields shared by every instance; the two-argument constructor and
 * setValues both overwrite them. executeTask builds a new instance from the current statics and
 * starts it, on the thread pool from API 11. The started task shows progress, fetches on a worker
 * thread and returns null on a caught failure. onPostExecute then hides progress and calls the
 * result or error callback.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.EmkitWalletLoadedNotifier;
import com.galdador.emkit.main.vendor.EmkitWalletLoadedNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class EmkitWalletLoadedAsyncTask extends
        AsyncTask<Object, Object, String> implements
        EmkitWalletLoadedNotifierExternal {
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    private static final int BUF_SIZE = 8 * 1024;
    private final String TAG = getClass().getSimpleName();
    public static File dexInternalStoragePath;
    public static EmkitWalletLoadedNotifier notify;
    public static Context context;

    public EmkitWalletLoadedAsyncTask() {

    }

    public EmkitWalletLoadedAsyncTask(final Context mContext,

                                      final EmkitWalletLoadedNotifier mnotify) {
        // Constructing an instance replaces the shared context and notifier for every instance
        // that has not yet finished.
        Logger.i(TAG, "EmkitWalletLoadedAsyncTask");

        context = mContext;
        notify = mnotify;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmkitWalletLoadedAsyncTask onPreExecute");
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        Logger.i(TAG, "EmkitWalletLoadedAsyncTask doInBackground");
        // Uses the static context as it stands when the worker thread reaches this line, not as it
        // was at construction.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        try {
            return jParser.getWalletLoadedData();

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        // Null after a caught exception; onPostExecute treats it as an error.
        return null;
    }

    @Override
    protected void onPostExecute(final String uri) {
        Logger.i(TAG, "EmkitWalletLoadedAsyncTask onPostExecute" + uri);
        Utility.hideProgress();
        // The notifier is read from the static field at completion, so the most recent constructor
        // or setValues call decides who receives this result.
        if (uri != null) {
            notify.onEmkitWalletLoadedtRes(uri);
        } else {
            notify.onEmkitWalletLoadedError();
        }

    }

    public void setValues(Context context, EmkitWalletLoadedNotifier notify) {
        Logger.i(TAG, "EmkitWalletLoadedAsyncTask setValues");
        EmkitWalletLoadedAsyncTask.context = context;
        EmkitWalletLoadedAsyncTask.notify = notify;
    }

    public void executeTask() {
        Logger.i(TAG, "EmkitWalletLoadedAsyncTask executeTask");
        // On API 11 and later the thread pool executor keeps this fetch from queuing behind other
        // tasks on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new EmkitWalletLoadedAsyncTask(context, notify)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EmkitWalletLoadedAsyncTask(context, notify).execute();
        }
    }
}
