/*
 * Fetches content for one category id and passes the text to an EmkitSimpleContentNotifier. Unlike
 * the static-field tasks, notifier, context and category id are instance fields, so each task
 * keeps its own values. executeTask copies them into a new instance and runs that instance on the
 * default executor, so callers set values on the holder first. The new task shows progress and
 * fetches on a worker thread. On completion it hides progress and calls the success or error
 * callback.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.vendor.EmkitSimpleContentExternal;
import com.galdador.emkit.main.vendor.EmkitSimpleContentNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class EmkitSimpleContentAsyncTask extends
        AsyncTask<String, Void, String> implements
        EmkitSimpleContentExternal {

    private final String TAG = getClass().getSimpleName();
    private EmkitSimpleContentNotifier notifier;
    private Context context;
    private String catId;

    public EmkitSimpleContentAsyncTask() {

    }

    public EmkitSimpleContentAsyncTask(
            final EmkitSimpleContentNotifier notify, final Context context, final String catId) {
        this.notifier = notify;
        this.context = context;
        this.catId = catId;
    }

    @Override
    protected void onPreExecute() {
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "doInBackground");

        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();

        try {
            // catId is the value copied into this instance when executeTask built it.
            return jParser.getSampleContentData(catId);

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }

        // Null after any caught exception, which onPostExecute reports as an error.
        return null;
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        Utility.hideProgress();

        if (result != null) {
            notifier.emkitSimpleContentSuccess(result);
        } else {
            notifier.emkitSimpleContentError();
        }

    }

    public void executeTask() {
        // execute() uses AsyncTask's default executor, which on API 11 and later runs tasks one at
        // a time, while the sibling tasks choose the thread pool.
        new EmkitSimpleContentAsyncTask(notifier, context, catId).execute();
    }

    public void setValues(final EmkitSimpleContentNotifier notify, final Context context, final String catId) {
        notifier = notify;
        this.context = context;
        this.catId = catId;

    }

}
