/*
 * Reports a latitude and longitude through JSONParser.getReportUserLocation off the main thread
 * and passes the reply to an EmkitReportUserLocationNotifier. setValues stores context, notifier
 * and coordinates, but executeTask builds its new task from the coordinates it is given. The
 * stored lat and longitude are therefore used only by an instance started directly with execute.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitReportUserLocationExternal;
import com.galdador.emkit.main.EmkitReportUserLocationNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.plugin.json.JSONParser;

@SuppressWarnings("unused")
public class EmkitReportUserLocationAsyncTask extends AsyncTask<String, Void, String> implements EmkitReportUserLocationExternal {
    private final String TAG = this.getClass().getSimpleName();
    private EmkitReportUserLocationNotifier notifier;
    /**
     * Kept as strings and passed unchanged to the parser; nothing here checks their format.
     */
    private String lat, longitude;
    private Context context;

    public EmkitReportUserLocationAsyncTask() {
    }

    public EmkitReportUserLocationAsyncTask(EmkitReportUserLocationNotifier notify, Context context, String lat, String longitude) {
    	this.notifier=notify;
    	this.context=context;
    	this.lat=lat;
    	this.longitude=longitude;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "EmkitReportUserLocationAsyncTask doInBackground  maps in dex"+context+lat);
        JSONParser jParser = new JSONParser();

        String res = null;

        try {
            res = jParser.getReportUserLocation(context,lat,longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Logger.d(TAG, "EmkitReportUserLocationAsyncTask onPostExecute" + response);
        // A null response means either the parser returned null or it threw and the exception was
        // caught in doInBackground.
        if(response!=null){
           	Logger.d(TAG, "EmkitReportUserLocationAsyncTask onEmkitReportUserLocationSuccess");
           	notifier.onEmkitReportUserLocationSuccess(response);
           }
           else{
           	notifier.onEmkitReportUserLocationFailure();
           	Logger.d(TAG, "EmkitReportUserLocationAsyncTask onEmkitReportUserLocationFailure");
           }
    }



    @Override
    public void setValues(Context context, EmkitReportUserLocationNotifier notify,String lat, String lan) {
        this.notifier = notify;
        this.context = context;
        this.lat = lat;
        this.longitude =lan;
    }

    @Override
    public void executeTask(String lat, String lan) {
        // The arguments, not the fields set by setValues, become the new task's coordinates.
        new EmkitReportUserLocationAsyncTask(notifier, context, lat,lan).execute();
    }
}
