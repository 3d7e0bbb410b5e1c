/*
 * Fetches near-me data through JSONParser.getNearMeData from a JSON string, a location id and a
 * context, showing a progress indicator meanwhile, and reports the reply or an error to the
 * notifier. The inputs live in static fields shared by all instances: setValues fills all four,
 * while the constructor fills only context and notifier. executeTask starts a new instance that
 * reads those shared values. onPreExecute copies them into per-task fields, so a later setValues
 * call does not change what an already started task sends or whom it notifies.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.maps.EmkitMapNearMeNotifier;
import com.galdador.emkit.main.maps.EmkitMapNearMeNotifierExternal;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class NearMeAsyncTask extends AsyncTask<Object, Object, String> implements EmkitMapNearMeNotifierExternal {

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8 * 1024;
    /**
     * Static, so the assignments through this in the constructor and setValues change the value
     * for every instance.
     */
    public static Context context;
    public static File dexInternalStoragePath;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    public static EmkitMapNearMeNotifier notify;
    public static String url;
    public static String jsonString;
    public static String locationid;
    /**
     * Per-task copies of the static inputs, taken in onPreExecute and read for the rest of the
     * task.
     */
    private Context taskContext;
    private EmkitMapNearMeNotifier taskNotify;
    private String taskJsonString;
    private String taskLocationid;

    public NearMeAsyncTask() {

    }

    public NearMeAsyncTask(Context context, EmkitMapNearMeNotifier notify) {
        Logger.d(TAG, "NearMeAsyncTask()");
        this.context = context;
        this.notify = notify;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the calling thread inside execute(), so the copy holds the values
        // current when execute() was called.
        taskContext = context;
        taskNotify = notify;
        taskJsonString = jsonString;
        taskLocationid = locationid;
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {

        Logger.d(TAG, "NearMeAsyncTask doInBackground" + taskLocationid);
        JSONParser jParser = new JSONParser();
        try {


            // jsonString and locationid are set only by setValues. The constructor leaves them
            // alone, but because they are static, the new task started in executeTask still reads
            // them, as copied in onPreExecute.
            String nearme = jParser.getNearMeData(taskJsonString, taskLocationid, taskContext);
            if (nearme != null) {
                return nearme;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.d(TAG, "NearMeAsyncTask onPostExecute" + result);
        // The indicator is hidden before the notifier is called.
        Utility.hideProgress();
        if (result != null) {

            // taskNotify is the notifier captured at onPreExecute, so it gets the reply even if
            // setValues has since replaced the static notify.
            taskNotify.onNearMeSuccess(result);
        } else {
            taskNotify.onNearMeError();
        }
    }

    /**
     * Writes all four shared static fields, so the values apply to any task executed afterwards
     * from any instance.
     */
    public void setValues(Context context, EmkitMapNearMeNotifier notify, String s, String locationid) {
        Logger.d(TAG, "NearMeAsyncTask setValues");
        this.context = context;
        this.notify = notify;
        this.jsonString = s;
        this.locationid = locationid;
    }

    public void executeTask() {
        Logger.d(TAG, "NearMeAsyncTask executeTask");
        // A new instance is needed because an AsyncTask runs only once. It reads the shared static
        // values when it is executed.
        new NearMeAsyncTask(context, notify)
                .execute();
    }


}
