/*
 * Fetches Instagram data through JSONParser.getInstagramData on a background thread and passes the
 * resulting string to a SocialInstagramNotifier on the main thread. onPostExecute calls the
 * notifier, so the task must be built with the two-argument constructor that sets it and the
 * context.
 */
package com.lanmefen.wemdev.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.lanmefen.wemdev.json.JSONParser;
import com.lanmefen.wemdev.notifiers.SocialInstagramNotifier;
import com.lanmefen.wemdev.utility.Logger;

public class SocialInstagramAsyncTask extends AsyncTask<String,Void,String> {
    private final String TAG = getClass().getSimpleName();
    private SocialInstagramNotifier notifier;

    private Context context;
    public SocialInstagramAsyncTask(){

    }

    public SocialInstagramAsyncTask(SocialInstagramNotifier notify, Context context){

        Logger.i(TAG, "SocialInstagramAsyncTask");
        notifier = notify;
        this.context = context;
    }


    @Override
    protected String doInBackground(String... strings) {

        Logger.i(TAG, "SocialInstagramAsyncTask doInBackground ");
             JSONParser jParser = new JSONParser();
             String siData = null;

            // Any exception from the fetch is printed and leaves siData null, which becomes the
            // failure path. The execute arguments are not read.
            try {
            siData = jParser.getInstagramData(context);
        } catch (Exception e) {
        e.printStackTrace();
        }

        return siData;
    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        Logger.i(TAG, "EmvenueOffersListAsyncTask onPostExecute" + result);
        // Only a null result calls the failure callback; any non-null string, even an empty one,
        // is reported as success.
        if(result != null) {
            notifier.socialInstagramNotifierSuccess(result);
        } else {
            notifier.socialInstagramNotifierFailure();
        }
    }
}
