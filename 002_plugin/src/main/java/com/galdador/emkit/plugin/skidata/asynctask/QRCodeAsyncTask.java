/*
 * Fetches QR card data for a card id and type off the UI thread and passes the resulting string to
 * a QrcodeNotifier. A caller stores its inputs with setValues and then calls executeTask, which
 * builds a fresh task from those stored values and runs it. Every input is kept in a static field,
 * so all instances read whatever was stored last, even while a task is running. A progress
 * indicator is shown before the fetch and hidden when the result comes back.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.vendor.QRCodeExternalNotifier;
import com.galdador.emkit.main.vendor.QrcodeNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.IOException;

import org.json.JSONException;

public class QRCodeAsyncTask extends AsyncTask<Object, Object, String> implements QRCodeExternalNotifier {

    private final String TAG = getClass().getSimpleName();
    public static Context context;
    public static QrcodeNotifier notify;
    public static String cardid;
    public static int type;

    public QRCodeAsyncTask() {
    }

    /**
     * Writes the shared static fields, so it also changes the values that every other instance
     * reads.
     */
    public QRCodeAsyncTask(Context mContext, QrcodeNotifier mnotify, String cardID, int mType) {
        context = mContext;
        notify = mnotify;
        cardid = cardID;
        type = mType;
        Logger.i(TAG, "QRCodeAsyncTask cardid 2" + cardid);
    }

    @Override
    protected void onPreExecute() {
        Utility.showProgress(QRCodeAsyncTask.context,
                QRCodeAsyncTask.this);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... args) {
        Logger.d(TAG, "Wallet QRCodeAsyncTask");
        // Reads the static context when the background work runs, not when the task was created.
        JSONParser.initialize(context);
        JSONParser jParser = new JSONParser();
        String string = null;

        try {
            Logger.i(TAG, "QRCodeAsyncTask cardid 3" + cardid);
            // Any of the three caught exceptions is printed and leaves string null, and
            // onPostExecute turns null into onQRCodeError.
            string = jParser.getQRCardData(cardid, type);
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
        Logger.i(TAG, "QRCodeAsyncTask onPostExecute" + result);
        Utility.hideProgress();
        // The static notify is read here, so the callback goes to whichever notifier was stored
        // last.
        if (result != null) {
            notify.onQRCodeRes(result);
        } else {
            notify.onQRCodeError();
        }
    }

    public void executeTask() {
        // On API 11 and later, THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
        // instead of waiting in the default serial queue. Older versions fall back to execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Logger.i(TAG, "QRCodeAsyncTask cardid 1" + cardid);
            new QRCodeAsyncTask(
                    context,
                    notify, cardid, type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new QRCodeAsyncTask(
                    context,
                    notify, cardid, type).execute();
        }
    }

    /**
     * Must be called before executeTask, which builds its task from these static values.
     */
    public void setValues(Context context, QrcodeNotifier notify, String cardID, int type) {
        QRCodeAsyncTask.context = context;
        QRCodeAsyncTask.notify = notify;
        QRCodeAsyncTask.cardid = cardID;
        QRCodeAsyncTask.type = type;
        Logger.i(TAG, "QRCodeAsyncTask cardid" + cardid);
    }
}
