/*
 * Fetches one order's details in the background and passes the raw result string to a notifier.
 * The flag given at construction decides whether a progress dialog is shown around the request.
 * Both the user id and the order id come from execute, in that order.
 */
package com.galdador.emkit.main.vendor.inapppurchase.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.inapppurchase.json.JSONParser;
import com.galdador.emkit.main.vendor.inapppurchase.notifiers.EmvendorInAppOrderDetailsNotifier;

public class EmvendorInAppOrderDetailsAsyncTask extends AsyncTask<String, Void, String> {

    private EmvendorInAppOrderDetailsNotifier notifier;
    private Context context;
    /**
     * Set once in the constructor and read in both onPreExecute and onPostExecute. A shown dialog
     * is therefore always hidden by the same task, and with false no dialog call is made at all.
     */
    private boolean flag;

    public EmvendorInAppOrderDetailsAsyncTask()
    {

    }
    public EmvendorInAppOrderDetailsAsyncTask(EmvendorInAppOrderDetailsNotifier notify, Context cnt,boolean flag)
    {
        notifier = notify;
        context = cnt;
        this.flag = flag;
    }

    @Override
    protected void onPreExecute() {
        Logger.i("","EmvendorInAppOrderDetailsAsyncTask"+flag);
        if(flag)
            EmkitProximityService.showProgressDlg();

        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {

        JSONParser jParser = new JSONParser();
        // A new parser is created and initialized for each run, and nothing is shared between
        // tasks.
        jParser.initializeParser(context);


        String result = null;
        try {

            // strings[0] is the user id and strings[1] the order id, as
            // EmvendorInappMaster.getOrderDetail passes them.
            result = jParser.getInAppOrderDetail(context,strings[0],strings[1]);
        } catch (Exception e) {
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

        // Success means only that a non-null string came back. Exceptions and null parser results
        // both reach InappAddOrderDetailsFailure.
        if(result!= null) {

            notifier.InappAddOrderDetailsSuccess(result);

        }
        else
        {

            notifier.InappAddOrderDetailsFailure();

        }

    }

}
