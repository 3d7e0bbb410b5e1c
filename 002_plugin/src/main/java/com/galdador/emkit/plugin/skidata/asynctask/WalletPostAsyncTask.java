/*
 * Posts a JSON string to a URL through the parser off the UI thread and reports the response
 * through onWalletPostRes, or onWalletPostError when there is no result. setValues stores the
 * context, notifier, URL and JSON in static fields. executeTask builds a new task with the
 * two-argument constructor, which copies the current static url and jsonString into final fields.
 * The progress indicator and the parser setup both use the static context.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.galdador.emkit.main.vendor.WalletPostExternalNotifier;
import com.galdador.emkit.main.vendor.WalletPostNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Posts jsonString to url and reports the response to notify. Each instance keeps the url,
 * jsonString and notify that were current when it was created.
 */
public class WalletPostAsyncTask extends AsyncTask<Object, Object, String> implements WalletPostExternalNotifier {

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8192;

    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

    public static Context context;

    public static File dexInternalStoragePath;

    public static WalletPostNotifier notify;
    public static String url;
    public static String jsonString;

    private final WalletPostNotifier mNotify;
    private final String mUrl;
    private final String mJsonString;

    /**
     * Copies the static values as they are at construction. If setValues was never called, all
     * three are null, because static reference fields default to null.
     */
    public WalletPostAsyncTask() {
        mNotify = notify;
        mUrl = url;
        mJsonString = jsonString;
    }

    public WalletPostAsyncTask(Context mContext, WalletPostNotifier mnotify) {
        Log.d(TAG, "WalletPostAsyncTask");
        context = mContext;
        notify = mnotify;
        // Takes the notifier from the argument but url and jsonString from the statics, so
        // setValues must run before this constructor.
        mNotify = mnotify;
        mUrl = url;
        mJsonString = jsonString;
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "WalletPostAsyncTask onPreExecute");
        Utility.showProgress(WalletPostAsyncTask.context,
                WalletPostAsyncTask.this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        Log.d(TAG, "WalletPostAsyncTask doInBackground");
        // The static context is read on the background thread, so it can differ from the one used
        // for the progress indicator if it was replaced in between.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            // A JSONException, IOException or InvalidResponseCode is printed and leaves string
            // null, which is reported as onWalletPostError.
            string = jParser.getWalletXMLPOSTData(mUrl, mJsonString);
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
        Log.d(TAG, "WalletPostAsyncTask onPostExecute" + result);
        Utility.hideProgress();
        // mNotify is final and fixed per instance, so concurrent posts each report to their own
        // notifier.
        if (result != null) {
            mNotify.onWalletPostRes(result);
        } else {
            mNotify.onWalletPostError();
        }
    }

    /**
     * Only tasks constructed after this call see the new url and jsonString. Tasks already built
     * keep their final copies.
     */
    public void setValues(Context context, WalletPostNotifier notify, String url, String jsonString) {
        Log.d(TAG, "WalletPostAsyncTask setValues" + jsonString);
        WalletPostAsyncTask.context = context;
        WalletPostAsyncTask.notify = notify;
        WalletPostAsyncTask.url = url;
        WalletPostAsyncTask.jsonString = jsonString;
    }

    public void executeTask() {
        Log.d(TAG, "WalletPostAsyncTask executeTask");
        // On API 11 and later, THREAD_POOL_EXECUTOR runs the post in parallel with other
        // AsyncTasks. Older versions use execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WalletPostAsyncTask(
                    context,
                    notify).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new WalletPostAsyncTask(
                    context,
                    notify).execute();
        }
    }
}
