/*
 * Requests escalator data for one location through JSONParser.getMapEscalators on a background
 * thread, and passes the JSON reply, or an error signal, to a notifier. setValues stores the
 * context, notifier and location id on a holder instance. executeTask copies them into a new task
 * and runs it. No progress indicator is shown.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitMapDirectionPathExternal;
import com.galdador.emkit.main.maps.EmkitMapDirectionPathNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;

import org.apache.http.ParseException;

public class EmkitMapDirectionPathAsyncTask extends AsyncTask<String, Void, String> implements EmkitMapDirectionPathExternal {

    private final String TAG = this.getClass().getSimpleName();
    private EmkitMapDirectionPathNotifier notifier;
    private Context mContext;
    /**
     * Per instance, unlike the static ids in the invite and initiate tasks, so each task keeps the
     * location id it was built with.
     */
    private  String locationId;

    /**
     * Fields stay null until setValues runs.
     */
    public EmkitMapDirectionPathAsyncTask() {

    }

    public EmkitMapDirectionPathAsyncTask(Context context, EmkitMapDirectionPathNotifier notifier,String locationId) {
        Logger.i(TAG, "EmkitMapDirectionPathNotifier 2");
        this.notifier = notifier;
        mContext = context;
        this.locationId = locationId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // Creating JSON Parser instance
        JSONParser jParser = new JSONParser();
        String jsonStr;
        Logger.i(TAG, "EmkitMapDirectionPathNotifier 3");
        // Only ParseException is caught. It and a null reply both yield null, which onPostExecute
        // turns into onEmkitMapDirectionPathError.
        try {
            Logger.i(TAG, "MapListAsyncTask in doin background");
            jsonStr = jParser.getMapEscalators(mContext,locationId);
            if (jsonStr != null) {
                Logger.d(TAG, "enter into");
                return jsonStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String jsonString) {
        Logger.i(TAG, "EmkitMapDirectionPathNotifier 4" + jsonString);
        if (jsonString != null) {
            Logger.d(TAG, "onCardsListSucSuccess");
            notifier.onEmkitMapDirectionPathSuccess(jsonString);
        } else {
            notifier.onEmkitMapDirectionPathError();
            Logger.d(TAG, "onCardsListError");
        }
    }


    @Override
    public void executeTask() {
        Logger.i(TAG, "EmkitMapDirectionPathNotifier  executeTask");
        // execute() uses the default serial executor on API 11 and later, so this task waits for
        // earlier AsyncTasks to finish.
        new EmkitMapDirectionPathAsyncTask(mContext, notifier,locationId).execute();
    }

    @Override
    public void setValues(Context context, EmkitMapDirectionPathNotifier notifier, String locationId) {
        Logger.i(TAG, "EmkitMapDirectionPathNotifier  setValues");
        mContext = context;
        this.notifier=notifier;
        this.locationId = locationId;

    }

}
