/*
 * Fetches balance data as a string and reports it through a BalanceNotifier. Context and notifier
 * are static fields, so the constructor and setValues overwrite them for every instance.
 * executeTask does not run this class; it starts a new BalanceAsyncTask with the current static
 * context and notifier. When this class runs, onPreExecute shows progress, and doInBackground
 * fetches on a worker thread and returns null on a caught failure. onPostExecute then hides
 * progress and chooses the success or error callback.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.BalanceNotifier;
import com.galdador.emkit.main.vendor.BalanceNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class EmVendorBalanceAsyncTask extends
        AsyncTask<Object, Object, String> implements
        BalanceNotifierExternal {

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    private static final int BUF_SIZE = 8 * 1024;
    private final String TAG = getClass().getSimpleName();
    public static File dexInternalStoragePath;
    public static BalanceNotifier notify;
    public static Context context;

    public EmVendorBalanceAsyncTask() {

    }

    public EmVendorBalanceAsyncTask(final Context mContext,

                                    final BalanceNotifier mnotify) {

        context = mContext;
        notify = mnotify;
    }

    @Override
    protected void onPreExecute() {
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        try {
            return jParser.getBalanceData();

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        // Null after any caught exception; onPostExecute reports it through the error callback.
        return null;
    }

    @Override
    protected void onPostExecute(final String uri) {
        Logger.d(TAG, "url: " + uri);
        // Progress is hidden before the callback runs, unlike the edit-profile task, which hides
        // its dialog afterwards.
        Utility.hideProgress();
        if (uri != null) {
            notify.balanceSuccessNotifier(uri);

        } else {
            notify.balanceErrorNotifier();
        }

    }

    public void setValues(Context context, BalanceNotifier notify) {
        EmVendorBalanceAsyncTask.context = context;
        EmVendorBalanceAsyncTask.notify = notify;
    }

    public void executeTask() {
        // From API 11 the thread pool executor lets this request run alongside other tasks instead
        // of queuing behind them on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new BalanceAsyncTask(context, notify)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new BalanceAsyncTask(context, notify).execute();
        }
    }

}
