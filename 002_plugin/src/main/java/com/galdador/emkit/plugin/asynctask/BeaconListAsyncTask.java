/*
 * Fetches the beacon list through JSONParser off the main thread and hands it to a
 * BeaconListNotifier. A caller configures one instance with setValues or the two-argument
 * constructor and then calls executeTask, which starts a fresh copy carrying the same notifier and
 * context. A null result, whether returned by the parser or left by a caught exception, becomes
 * beaconListError.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.BeaconListNotifier;
import com.galdador.emkit.main.EmkitBeaconListExternal;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

/**
 * Async task which retrieves the list of beacons from the server.
 */
@SuppressWarnings("unused")
public class BeaconListAsyncTask extends AsyncTask<String, Void, String>
        implements EmkitBeaconListExternal {

    private final String TAG = getClass().getSimpleName();
    private BeaconListNotifier notifier;
    Context context;

    public BeaconListAsyncTask() {
    }

    public BeaconListAsyncTask(BeaconListNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, " NotificationCategories doinbackground");
        JSONParser jParser = new JSONParser();
        JSONParser.getContext(context);

        // Stays null if getBeaconList throws, so any failure reaches onPostExecute as null.
        String res = null;

        try {
            res = jParser.getBeaconList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(String value) {
        if (value != null) {

            notifier.beaconListSuccess(value);
        } else {
            notifier.beaconListError();
        }

    }

    @Override
    public void setValues(BeaconListNotifier notifier, Context ctx) {
        this.notifier = notifier;
        context = ctx;
    }

    @Override
    public void executeTask() {
        // From API 11 the thread pool executor lets this request run alongside other tasks instead
        // of waiting in the default serial queue.
        if (Build.VERSION.SDK_INT >= 11) {
            new BeaconListAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new BeaconListAsyncTask(notifier, context).execute();
        }

    }
}
