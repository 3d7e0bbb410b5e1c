package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.maps.MapPlayerListExternal;
import com.galdador.emkit.main.maps.MapPlayerListNotifier;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Requests an entity list for jsonString and type, and hands the result back to the notifier
 * together with type.
 */
public class MapEntityAsyncTask extends AsyncTask<Object, Object, String> implements MapPlayerListExternal
{

    private final String TAG = getClass().getSimpleName();
    private static final int BUF_SIZE = 8 * 1024;
    /**
     * These fields are static, so every instance shares them. The latest constructor or setValues
     * call decides the values any pending task reads; jsonString, type and the notifier a task was
     * given are each task's own.
     */
    public static Context context;
    public static File dexInternalStoragePath;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    public static MapPlayerListNotifier notify;
    public static String url;
    public static String locationid;
    public String jsonString;
    public String type;
    private MapPlayerListNotifier taskNotify;

    public MapEntityAsyncTask(){

    }

    public MapEntityAsyncTask(Context context, MapPlayerListNotifier notify, String jsonStr, String type){
        Logger.d(TAG,"MapFindPlayerAsyncTask()");
        MapEntityAsyncTask.context=context;
        MapEntityAsyncTask.notify=notify;
        this.jsonString=jsonStr;
        this.taskNotify=notify;
        this.type=type;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {
        Logger.d(TAG, "MapFindPlayerAsyncTask doInBackground" + jsonString);
        JSONParser jParser = new JSONParser();
        try {
            // Any of the caught exceptions, or a null result, leads to onEmkitPlayerListFailure.
            String playerData = jParser.getEntityListData(jsonString, context,type);
            if(playerData !=null){
                return playerData;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.d(TAG,"MapFindPlayerAsyncTask onPostExecute"+result);
        if(result !=null){
            // type is this task's own, so each reply is handed on with the type it was requested for.
            taskNotify.onEmkitPlayerListSuccess(result, type);
        }
        else{
            taskNotify.onEmkitPlayerListFailure();
        }
    }


    /**
     * A new instance is needed because an AsyncTask runs only once. It takes context and notify from
     * the static fields, jsonString and type from this instance.
     */
    public void executeTask() {
        Logger.d(TAG,"MapFindPlayerAsyncTask executeTask");
        new MapEntityAsyncTask(context,notify,jsonString,type)
                .execute();
    }

    public void setValues(Context context, MapPlayerListNotifier notify, String jsonString, String type) {
        Logger.d(TAG,"NearMeAsyncTask setValues");
        MapEntityAsyncTask.context=context;
        MapEntityAsyncTask.notify=notify;
        this.jsonString=jsonString;
        this.taskNotify=notify;
        this.type=type;
    }



}
