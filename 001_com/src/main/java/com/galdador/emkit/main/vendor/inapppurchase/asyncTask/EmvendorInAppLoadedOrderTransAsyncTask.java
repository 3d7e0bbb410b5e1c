/*
 * Loads the transactions tied to a loaded id in the background and delivers the raw result string
 * to a notifier. The progress dialog is optional: the flag given at construction switches showing
 * it in onPreExecute and hiding it in onPostExecute.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppLoadedOrderTransNotifier;

public class EmvendorInAppLoadedOrderTransAsyncTask extends  AsyncTask<String, Void, String> {

    private EmvendorInAppLoadedOrderTransNotifier notifier;
    private Context context;
    /**
     * Read in both onPreExecute and onPostExecute, and never changed after construction. Each
     * dialog this task shows is therefore paired with exactly one hide, and with false neither
     * call happens.
     */
    private boolean flag;

    public EmvendorInAppLoadedOrderTransAsyncTask()
    {

    }
    public EmvendorInAppLoadedOrderTransAsyncTask(EmvendorInAppLoadedOrderTransNotifier notify, Context
            cnt,boolean flag)
    {
        notifier = notify;
        context = cnt;
        this.flag = flag;
    }



    @Override
    protected void onPreExecute() {
        Logger.i("","EmvendorInAppLoadedOrderTransAsyncTask"+flag);
        if(flag)
        EmkitProximityService.showProgressDlg();

        super.onPreExecute();


    }

    @Override
    protected String doInBackground(String... strings) {

        JSONParser jParser = new JSONParser();
        jParser.initializeParser(context);

        String result = null;
        try {

            // strings[0] is the user id and strings[1] the loaded id, in the order
            // EmvendorInappMaster.getLoadedOrderTransDetail passes them.
            result = jParser.getInAppLoadedOrderTransaction(context,strings[0],strings[1]);
        } catch (Exception e) {
            // A thrown exception and a null return from the parser both leave result null, which
            // selects InappLoadedOrderTransDetailFailure.
            e.printStackTrace();
            result = null;
        }

        return result;

    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);


        if(flag)
            EmkitProximityService.hideProgressDlg();

        // The flag only affects the dialog. The choice between the success and failure callbacks
        // depends on the result alone.
        if(result!= null) {

            notifier.InappLoadedOrderTransDetailSuccess(result);

        }
        else
        {

            notifier.InappLoadedOrderTransDetailFailure();

        }

    }

}
