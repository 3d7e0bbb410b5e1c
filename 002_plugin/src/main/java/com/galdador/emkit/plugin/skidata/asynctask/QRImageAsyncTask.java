/*
 * Fetches QR data from the parser, which takes no per-call arguments, and passes the resulting
 * string to a QrcodeNotifier. setValues stores the context and notifier in static fields, and
 * executeTask builds a new task from them. A progress indicator is shown before the fetch and
 * hidden afterwards. All instances share the same static inputs.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galdador.emkit.main.vendor.QRCodeExternalNotifier;
import com.galdador.emkit.main.vendor.QrcodeNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.IOException;

import org.json.JSONException;

public class QRImageAsyncTask extends AsyncTask<Object, Object, String> implements QRCodeExternalNotifier {

    private final String TAG = getClass().getSimpleName();
    public static Context context;
    public static QrcodeNotifier notify;
    public static String cardID;

    public QRImageAsyncTask() {
    }

    public QRImageAsyncTask(Context mContext, QrcodeNotifier mnotify, String cardID) {
        Log.d(TAG, "QRImageAsyncTask()");
        context = mContext;
        notify = mnotify;
        QRImageAsyncTask.cardID = cardID;
    }

    @Override
    protected void onPreExecute() {
        Utility.showProgress(QRImageAsyncTask.context,
                QRImageAsyncTask.this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        Logger.d(TAG, "Wallet QRImageAsyncTask123");
        // Uses the static context as it stands on the background thread at run time.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            // A JSONException, IOException or InvalidResponseCode is printed and leaves string
            // null, which is reported as onQRCodeError.
            string = jParser.getQRData();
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
        Logger.d(TAG, "url: " + result);

        Utility.hideProgress();
        // Dispatches through the static notify, so the callback goes to the notifier that was
        // stored most recently.
        if (result != null) {
            notify.onQRCodeRes(result);
        } else {
            notify.onQRCodeError();
        }
    }

    public void setValues(Context context, QrcodeNotifier notify, String cardID, int type) {
        QRImageAsyncTask.context = context;
        QRImageAsyncTask.notify = notify;
        QRImageAsyncTask.cardID = cardID;
    }

    /**
     * Uses plain execute(), so on API 11 and later this task waits in the default serial queue
     * behind other AsyncTasks.
     */
    public void executeTask() {
        QRImageAsyncTask async = new QRImageAsyncTask(
                context,
                notify, cardID);
        async.execute();
    }
}
