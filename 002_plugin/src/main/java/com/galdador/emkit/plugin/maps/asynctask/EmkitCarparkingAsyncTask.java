/*
 * Posts a JSON body to the car-parking service on a background thread and passes the reply, or an
 * error signal, to a notifier. setValues, or the two-argument constructor, stores the notifier and
 * context. executeTask builds a new task from them and runs it with the body as its only
 * parameter, since an AsyncTask instance can execute once. No progress indicator is shown.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.maps.EmkitCarParkingExternal;
import com.galdador.emkit.main.maps.EmkitCarParkingNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

public class EmkitCarparkingAsyncTask extends AsyncTask<String, Void, String> implements EmkitCarParkingExternal {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static, so every setValues or constructor call replaces this shared value for all instances;
     * each task runs with its own taskContext instead.
     */
    public static Context context;
    /**
     * Per-instance copy that doInBackground and executeTask read, so the context a task uses is
     * fixed when the task is built.
     */
    private Context taskContext;
    private EmkitCarParkingNotifier notify;

    public EmkitCarparkingAsyncTask(){

    }
    public EmkitCarparkingAsyncTask(Context contxt, EmkitCarParkingNotifier notify) {
        this.context=contxt;
        this.taskContext=contxt;
        this.notify=notify;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.i(TAG, "EmkitLogEventAsyncTask onPreExecute");
    }

    @Override
    protected String doInBackground(String... strings) {
        Logger.i(TAG, "EmkitLogEventAsyncTask doInBackground");
        String json = null;
        // Requires at least one parameter: execute() with no arguments would fail here with an
        // index error.
        String postjson = strings[0];

        // Creating JSON Parser instance
        JSONParser jParser = new JSONParser();

        try {
            Logger.d(TAG,"context before:: "+taskContext);
            json = jParser.carparkingService(postjson,taskContext );

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(String json) {
        Logger.i(TAG, "EmkitLogEventAsyncTask onPostExecute"+json);
        if(json != null){
            notify.emkitCarParkingSuccess(json);
        }else{
           notify.emkitCarParkingError();
        }
    }

    @Override
    public void executeTask(String postjson) {
        Logger.i(TAG, "EmkitLogEventAsyncTask executeTask");
        // Uses plain execute(), so on API 11 and later this task waits behind other tasks on the
        // default serial executor.
        new EmkitCarparkingAsyncTask(taskContext, notify).execute(postjson);
    }

    @Override
    public void setValues(EmkitCarParkingNotifier notify, Context context) {
        Logger.i(TAG, "EmkitLogEventAsyncTask setValues");
        this.context=context;
        this.taskContext=context;
        this.notify=notify;
    }
}
