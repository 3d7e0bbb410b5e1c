/*
 * Requests pickup-location image data for a location id in the background and hands the resulting
 * string to a notifier. The constructor and setValues store the context, notifier and id both in
 * static fields and in per-task copies. executeTask starts a new instance built from the static
 * values. The background step initializes JSONParser with the task's own context and calls
 * getPickupImageData. onPostExecute then picks the success or failure callback depending on
 * whether a string came back, and no progress indicator is shown.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.EmvendorPickuplocationImageNotifier;
import com.galdador.emkit.main.vendor.EmvendorPickuplocationImageNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

public class EmvendorPickuplocationImageAsynctask extends AsyncTask<Object, Object, String> implements EmvendorPickuplocationImageNotifierExternal {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * These fields are static and a later call replaces them for every instance, so each task
     * copies them into its own fields when it is created or its values are set.
     */
    public static Context context;
    public static EmvendorPickuplocationImageNotifier notify;
    public static String id;
    /**
     * Field initializers run before the constructor body. An instance made with the no-arg
     * constructor therefore starts with the static values current at that moment. The
     * three-argument constructor then overwrites them with its arguments.
     */
    private Context taskContext = context;
    private EmvendorPickuplocationImageNotifier taskNotify = notify;
    private String taskId = id;

    public EmvendorPickuplocationImageAsynctask() {
    }

    public EmvendorPickuplocationImageAsynctask(Context context, EmvendorPickuplocationImageNotifier not, String locId) {
        Logger.i(TAG, "PickuplocationImageAsynctask");
        this.context = context;
        notify = not;
        id = locId;
        taskContext = context;
        taskNotify = not;
        taskId = locId;
    }

    @Override
    protected void onPreExecute() {
        Logger.i(TAG, "PickuplocationImageAsynctask onPreExecute");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {
        Logger.i(TAG, "PickuplocationImageAsynctask doInBackground");
        // Uses the per-task context copy rather than the static field, so a later setValues on
        // another instance does not change it.
        JSONParser.initialize(taskContext);
        JSONParser jParser = new JSONParser();
        try {
            return jParser.getPickupImageData(taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        }
        // Any caught exception ends here, so onPostExecute reports PickuplocationFailure.
        return null;
    }

    protected void onPostExecute(String result) {
        Logger.i(TAG, "PickuplocationImageAsynctask onPostExecute" + result);
        if (result != null) {
            taskNotify.PickuplocationSuccess(result);
        } else {
            taskNotify.PickuplocationFailure();
        }
    }

    @Override
    public void executeTask() {
        Logger.i(TAG, "PickuplocationImageAsynctask executeTask");

        // API level 11 and above run on THREAD_POOL_EXECUTOR so several requests can overlap;
        // lower levels use plain execute().
        if (Build.VERSION.SDK_INT >= 11)
            new EmvendorPickuplocationImageAsynctask(context, notify, id).executeOnExecutor(THREAD_POOL_EXECUTOR);
        else
            new EmvendorPickuplocationImageAsynctask(context, notify, id).execute();
    }

    @Override
    public void setValues(Context context, EmvendorPickuplocationImageNotifier notifier, String locationId) {
        Logger.i(TAG, "PickuplocationImageAsynctask setValues");
        // this.context assigns the static field through the instance. It therefore changes the
        // value seen by every instance and by the next executeTask.
        this.context = context;
        this.notify = notifier;
        id = locationId;
        taskContext = context;
        taskNotify = notifier;
        taskId = locationId;
    }
}
