/*
 * Fetches benefit statistics as a string and delivers them to an EmkitBenefitStatsNotifier.
 * Context and notifier live in static fields shared by all instances, and both setValues and the
 * two-argument constructor write them. executeTask starts a fresh instance built from those
 * statics, so the instance it is called on acts only as a holder. The fresh task shows progress on
 * the UI thread and fetches on a worker thread. In onPostExecute it hides progress and calls the
 * result or error callback, depending on whether the fetch returned null.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.EmkitBenefitStatsExternal;
import com.galdador.emkit.main.vendor.EmkitBenefitStatsNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * AsyncTask that fetches the benefit stats data.
 *
 */
public class EmkitBenefitStatsAsyncTask extends
        AsyncTask<Object, Object, String> implements
        EmkitBenefitStatsExternal {
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    private static final int BUF_SIZE = 8 * 1024;
    private final String TAG = getClass().getSimpleName();
    public static File dexInternalStoragePath;
    public static EmkitBenefitStatsNotifier notify;
    public static Context context;

    public EmkitBenefitStatsAsyncTask() {

    }

    public EmkitBenefitStatsAsyncTask(final Context mContext,

                                      final EmkitBenefitStatsNotifier mnotify) {
        // TAG is an instance field initialized before the constructor body runs, so it can be
        // logged here.
        Logger.d(TAG, "EmkitBenefitStatsAsyncTask()");

        context = mContext;
        notify = mnotify;
    }

    @Override
    protected void onPreExecute() {
        Logger.d(TAG, "EmkitBenefitStatsAsyncTask onPreExecute");
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        Logger.d(TAG, "EmkitBenefitStatsAsyncTask doInBackground");
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        try {
            return jParser.getBenefitsStatsData();

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        // Null after a caught exception; onPostExecute turns it into the error callback.
        return null;
    }

    @Override
    protected void onPostExecute(final String uri) {
        Logger.d(TAG, "EmkitBenefitStatsAsyncTask onPostExecute" + uri);
        Utility.hideProgress();
        // The static notifier is read when the task finishes, so a setValues call made during the
        // fetch redirects this result.
        if (uri != null) {
            notify.onEmkitBenefitStatsRes(uri);
        } else {
            notify.onEmkitBenefitStatsError();
        }

    }

    public void setValues(Context context, EmkitBenefitStatsNotifier notify) {
        Logger.d(TAG, "EmkitBenefitStatsAsyncTask setValues");
        EmkitBenefitStatsAsyncTask.context = context;
        EmkitBenefitStatsAsyncTask.notify = notify;
    }

    public void executeTask() {
        Logger.d(TAG, "EmkitBenefitStatsAsyncTask executeTask");
        // On API 11 and later the thread pool executor keeps this fetch from waiting behind other
        // tasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new EmkitBenefitStatsAsyncTask(context, notify)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EmkitBenefitStatsAsyncTask(context, notify).execute();
        }
    }

}
