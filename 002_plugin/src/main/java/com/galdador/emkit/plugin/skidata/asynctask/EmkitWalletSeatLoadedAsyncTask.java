/*
 * Fetches wallet data for one seat id and reports it to an EmkitWalletSeatLoadedNotifier. Context,
 * notifier and seat id are static and shared, so constructors and setValues overwrite them.
 * onPreExecute copies the seat id and notifier into per-task fields when the task starts, and the
 * background fetch and the result callback use those copies. executeTask builds a new instance
 * from the current statics and runs it, on the thread pool from API 11. This task shows no
 * progress indicator.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.EmkitWalletSeatLoadedNotifier;
import com.galdador.emkit.main.vendor.EmkitWalletSeatLoadedNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class EmkitWalletSeatLoadedAsyncTask extends
        AsyncTask<Object, Object, String> implements
        EmkitWalletSeatLoadedNotifierExternal {
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    private static final int BUF_SIZE = 8 * 1024;
    private final String TAG = getClass().getSimpleName();
    public static File dexInternalStoragePath;
    public static EmkitWalletSeatLoadedNotifier notify;
    public static Context context;
    public static String seatId;
    /**
     * Per-task snapshot filled in onPreExecute; it stays null until the task is started.
     */
    private String requestSeatId;
    private EmkitWalletSeatLoadedNotifier requestNotify;

    public EmkitWalletSeatLoadedAsyncTask() {

    }

    public EmkitWalletSeatLoadedAsyncTask(final Context mContext,

                                          final EmkitWalletSeatLoadedNotifier mnotify, final String seatId) {
        Logger.i(TAG, "EmkitWalletSeatLoadedAsyncTask");

        context = mContext;
        notify = mnotify;
        // The seat id is written to the static field, so it replaces the seat for every instance
        // that has not started yet.
        EmkitWalletSeatLoadedAsyncTask.seatId = seatId;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmkitWalletSeatLoadedAsyncTask onPreExecute");
        // AsyncTask calls onPreExecute inside execute or executeOnExecutor. In executeTask the
        // snapshot is therefore taken right after the constructor wrote the statics, and a later
        // setValues leaves this task's seat and notifier unchanged.
        requestSeatId = seatId;
        requestNotify = notify;
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        Logger.i(TAG, "EmkitWalletSeatLoadedAsyncTask doInBackground");
        // The context is not snapshotted, so the parser gets whatever static context is current on
        // the worker thread.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        try {
            // The seat id is the value the static field held when this task was started.
            return jParser.getWalletSeatLoadedData(requestSeatId);

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        // Null after a caught exception; onPostExecute routes it to the error callback.
        return null;
    }

    @Override
    protected void onPostExecute(final String uri) {
        Logger.i(TAG, "EmkitWalletSeatLoadedAsyncTask onPostExecute" + uri);
        if (uri != null) {
            // The snapshotted notifier receives the result, so the result goes to the notifier set
            // when this task started, even if the static field changed since.
            requestNotify.onEmkitWalletSeatLoadedtRes(uri);
        } else {
            requestNotify.onEmkitWalletSeatLoadedError();
        }

    }

    public void setValues(Context context, EmkitWalletSeatLoadedNotifier notify,
                          String seatId) {
        Logger.i(TAG, "EmkitWalletSeatLoadedAsyncTask setValues");
        EmkitWalletSeatLoadedAsyncTask.context = context;
        EmkitWalletSeatLoadedAsyncTask.notify = notify;
        EmkitWalletSeatLoadedAsyncTask.seatId = seatId;
    }

    public void executeTask() {
        Logger.i(TAG, "WalletCardAsyncTask executeTask");
        // From API 11 the thread pool executor lets several seat requests run at once instead of
        // one after another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new EmkitWalletSeatLoadedAsyncTask(context, notify, seatId)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EmkitWalletSeatLoadedAsyncTask(context, notify, seatId)
                    .execute();
        }
    }

}
