/*
 * Fetches auto-link details as a string and passes them to an EmkitAutoLinkNotifier. executeTask
 * builds a new instance from the static context and notifier and starts it, on the thread pool
 * from API 11. onPreExecute copies the static notifier into a per-task field and shows progress.
 * doInBackground fetches on a worker thread and returns null on a caught failure. onPostExecute
 * hides progress and calls success or failure on the notifier copied at start.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.EmkitAutoLinkNotifier;
import com.galdador.emkit.main.EmkitAutolinkExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Context and notifier are static, so all instances share them, and the last constructor or
 * setValues call decides who is notified by tasks started afterwards.
 */
public class EmkitclassAutoLinkAsyncTask extends
        AsyncTask<Object, Object, String> implements
        EmkitAutolinkExternal {

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    private static final int BUF_SIZE = 8 * 1024;
    private final String TAG = getClass().getSimpleName();
    public static File dexInternalStoragePath;
    public static EmkitAutoLinkNotifier notify;
    public static Context context;
    /**
     * Per-task copy of the static notifier, filled in onPreExecute and used for the result.
     */
    private EmkitAutoLinkNotifier taskNotify;

    public EmkitclassAutoLinkAsyncTask() {

    }

    public EmkitclassAutoLinkAsyncTask(final Context mContext,

                                       final EmkitAutoLinkNotifier mnotify) {

        context = mContext;
        notify = mnotify;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs inside executeOnExecutor or execute, so this copy is taken right after
        // the constructor in executeTask set the statics.
        taskNotify = notify;
        Utility.showProgress(context, this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... objects) {
          // The context is still read from the static field, as it stands when the worker thread
          // gets here.
          JSONParser.initialize(context);
          JSONParser jParser = new JSONParser();
          try {
              return jParser.getAutoLinkDetails();

          } catch (JSONException e) {
              e.printStackTrace();

          } catch (IOException e) {
              e.printStackTrace();
          } catch (InvalidResponseCode e) {
            e.printStackTrace();
          }
          // Null after a caught exception; onPostExecute treats it as failure.
          return null;
    }

    @Override
    protected void onPostExecute(final String uri) {
        Logger.d(TAG, "url: " + uri);
        Utility.hideProgress();
        if (uri != null) {

            taskNotify.onEmkitAutoLinkSuccess(uri);
        } else {
            taskNotify.onEmkitAutoLinkFailure();
        }

    }

    public void executeTask() {
        // On API 11 and later the thread pool executor keeps this fetch from waiting behind other
        // tasks on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new EmkitclassAutoLinkAsyncTask(context, notify)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EmkitclassAutoLinkAsyncTask(context, notify).execute();
        }
    }

    public void setValues(Context context, EmkitAutoLinkNotifier notify) {
        EmkitclassAutoLinkAsyncTask.context = context;
        EmkitclassAutoLinkAsyncTask.notify = notify;

    }

}
