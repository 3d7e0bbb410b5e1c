/*
 * Callers store a context, notifier and profile id with setValues, then call executeTask, which
 * starts a new task built from the static context and notifier. onPreExecute copies all three
 * statics into task fields. The parser setup, the fetch and the result callback then use that
 * copy. A null result, whether from a caught exception or the parser, goes to onWalletXMLError,
 * and the progress indicator is hidden in both cases.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.WalletXMLNotifier;
import com.galdador.emkit.main.vendor.WalletXMLNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches wallet XML data for customerProfileId and reports it to notify. The inputs are static and
 * shared across instances; each task keeps the values that were current when it started.
 */
public class WalletXMLAsyncTask extends AsyncTask<Object, Object, String> implements WalletXMLNotifierExternal {

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8192;

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    public static Context context;

    public static File dexInternalStoragePath;

    public static WalletXMLNotifier notify;
    public static String customerProfileId;

    private Context taskContext;
    private WalletXMLNotifier taskNotify;
    private String taskProfileId;

    public WalletXMLAsyncTask() {
    }

    /**
     * Does not set customerProfileId. The task uses whatever setValues last stored when it starts.
     */
    public WalletXMLAsyncTask(Context mContext, WalletXMLNotifier mnotify) {
        context = mContext;
        notify = mnotify;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs synchronously inside execute or executeOnExecutor on the calling
        // thread. The copy therefore reflects the statics as they were when executeTask was
        // called.
        taskContext = WalletXMLAsyncTask.context;
        taskNotify = WalletXMLAsyncTask.notify;
        taskProfileId = WalletXMLAsyncTask.customerProfileId;
        Utility.showProgress(WalletXMLAsyncTask.context,
                WalletXMLAsyncTask.this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        JSONParser.initialize(taskContext);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            // Any of the three caught exceptions is printed and leaves string null, which leads to
            // onWalletXMLError.
            string = jParser.getWalletXMLData(taskProfileId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        }
        return string;
    }

    @Override
    protected void onPostExecute(String result) {
        Utility.hideProgress();
        // taskNotify comes from the copy taken at start, so a notifier stored later does not
        // receive this result.
        if (result != null) {
            taskNotify.onWalletXMLRes(result);
        } else {
            taskNotify.onWalletXMLError();
        }
    }

    public void setValues(Context context, WalletXMLNotifier notify, String customerProfileId) {
        WalletXMLAsyncTask.context = context;
        WalletXMLAsyncTask.notify = notify;
        // customerProfileId is static, so this this. assignment changes the value that every
        // instance copies when it starts.
        this.customerProfileId = customerProfileId;
    }

    public void executeTask() {
        // On API 11 and later, THREAD_POOL_EXECUTOR runs the task in parallel with other
        // AsyncTasks. Older versions use execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WalletXMLAsyncTask(
                    context,
                    notify).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new WalletXMLAsyncTask(
                    context,
                    notify).execute();
        }
    }
}
