/*
 * Fetches the event list as a string and reports it to an EmvendorEventListNotifier. The
 * two-argument constructor writes the static context and notifier and also keeps the notifier in
 * its own field. executeTask builds such an instance from the current statics and starts it, on
 * the thread pool from API 11. The fetch runs on a worker thread and returns null on a caught
 * failure. onPostExecute calls success or failure on the task's own notifier and falls back to the
 * static one if that is null. This task shows no progress indicator.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.EmvendorEventListNotifier;
import com.galdador.emkit.main.vendor.EmvendorEventListNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class EmvendorEventListAsynctask extends
        AsyncTask<Object, Object, String> implements
        EmvendorEventListNotifierExternal {
    private final String TAG = getClass().getSimpleName();
    public static EmvendorEventListNotifier notify;
    public static Context context;
    /**
     * Set in the two-argument constructor, so it is null for instances made with the no-argument
     * constructor.
     */
    private EmvendorEventListNotifier taskNotify;

    public EmvendorEventListAsynctask() {

    }

    public EmvendorEventListAsynctask(final Context mContext,

                                      final EmvendorEventListNotifier notify) {
        Logger.i(TAG, "EmvendorEventListAsynctask");

        context = mContext;
        // Assigning the static field overwrites the shared notifier; this task keeps its own copy
        // for delivering its result.
        EmvendorEventListAsynctask.notify = notify;
        this.taskNotify = notify;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "EmvendorEventListAsynctask onPreExecute");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
        Logger.i(TAG, "EmvendorEventListAsynctask doInBackground");
        // The parser receives the static context as current on the worker thread, which a later
        // constructor call may have replaced.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        try {
            return jParser.getEventListData();

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        // Null after any caught exception; onPostExecute routes it to EventListFailure.
        return null;
    }

    @Override
    protected void onPostExecute(final String uri) {
        Logger.i(TAG, "EmvendorEventListAsynctask onPostExecute" + uri);
        // Example: a task built in executeTask with notifier A still reports to A after setValues
        // switches the static field to B.
        final EmvendorEventListNotifier target = taskNotify != null ? taskNotify : notify;
        if (uri != null) {
            target.EventListSuccess(uri);
        } else {
            target.EventListFailure();
        }

    }

    public void executeTask() {
        Logger.i(TAG, "EmvendorEventListAsynctask executeTask");
        // On API 11 and later the thread pool executor lets this fetch run alongside other tasks
        // instead of after them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new EmvendorEventListAsynctask(context, notify)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EmvendorEventListAsynctask(context, notify).execute();
        }
    }

    /**
     * These values only matter when executeTask later builds a new task from them.
     */
    public void setValues(Context context, EmvendorEventListNotifier notify) {
        Logger.i(TAG, "WalletCardAsyncTask setValues");
        EmvendorEventListAsynctask.context = context;
        EmvendorEventListAsynctask.notify = notify;
    }
}
