/*
 * Fetches map JSON for one location on a background thread through JSONParser.getMapResponse, then
 * on the main thread hands it to the notifier. A reply of "{}" is passed on as it is; any other
 * reply is first written to locationId.json in the app's files directory. A null reply or any of
 * the four caught exceptions ends in mapResponseError. Callers set the notifier, context and
 * location with the constructor or setValues, and executeTask then runs a fresh copy with those
 * values, since an AsyncTask instance runs only once.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.MapNotifierExternal;
import com.galdador.emkit.main.maps.MapResponseNotifier;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.maps.json.JSONParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class MapAsyncTask extends AsyncTask<String, Void, String> implements MapNotifierExternal {

    private final String TAG = getClass().getSimpleName();
    private MapResponseNotifier notifier;
    private boolean FLAG = false;
    private Context context;
    /**
     * Used both as the parser's key and as the cache file name; the isRefresh constructor leaves
     * it null.
     */
    private String locationId;

    public MapAsyncTask() {
    }

    public MapAsyncTask(MapResponseNotifier notify, Context context, String locationId) {
        notifier = notify;
        this.context = context;
        this.locationId = locationId;
    }

    public MapAsyncTask(MapResponseNotifier notify, Context context, boolean isRefresh) {
        notifier = notify;
        this.context = context;
        FLAG = isRefresh;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        Logger.i(TAG, "doInBackground  maps in dex" + context + locationId);

        JSONParser jParser = new JSONParser();
        try {
            Logger.i(TAG, "doInBackground  maps in dex2");
            // The execute arguments are not read; locationId and context come from the fields set
            // before execution.
            String mapResponse = jParser.getMapResponse(locationId, context);
            // A null reply falls through to the final return null, the same as a caught exception,
            // so onPostExecute reports both as an error.
            if (mapResponse != null) {
                return mapResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String mapResponse) {
        super.onPostExecute(mapResponse);
        if (mapResponse != null) {
            Logger.i(TAG, "MAP_URL mapResponseSuccess AsyncTask" + locationId);
            Logger.i(TAG, "MAP_URL mapResponseSuccess AsyncTask Res" + mapResponse);

            // An empty object is passed on without being written, so any file cached earlier for
            // this location is left as it was.
            if (mapResponse.equalsIgnoreCase("{}"))
            {
                Logger.i(TAG, "MAP_URL mapResponseSuccess onPostExecute " +mapResponse);
                notifier.mapResponseSuccess(mapResponse);
            }
            else {
                try {

                    // For example, locationId "12" gives the file 12.json directly under
                    // getFilesDir().
                    File f = new File(context.getFilesDir(), locationId + ".json");
                    System.out.println("File Path :::" + f);
                    // A locationId such as "../x" resolves outside the files directory, so nothing
                    // is written, but success is still reported below.
                    if (isInsideDirectory(context.getFilesDir(), f)) {
                        // Opening the stream truncates the file, so each reply replaces the cached
                        // copy.
                        FileOutputStream fout = new FileOutputStream(f);
                        try {
                            fout.write(mapResponse.getBytes());
                        } finally {
                            fout.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached whether or not the write worked, because an IOException is only printed.
                notifier.mapResponseSuccess(mapResponse);
            }
        } else {
            notifier.mapResponseError();
        }
    }

    public void setValues(MapResponseNotifier notifier, Context context, String locationId) {
        Logger.i(TAG, "locationId in mapRes" + context + locationId);
        this.notifier = notifier;
        this.context = context;
        this.locationId = locationId;
    }

    /**
     * The task started here takes locationId from this instance's field, as set by the constructor
     * or setValues.
     */
    public void executeTask(String locationId) {
        new MapAsyncTask(notifier, context, this.locationId)
                .execute();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator makes the prefix
     * test match only children: with base /data/files the prefix is /data/files/, so
     * /data/files2/x fails, and so does the base itself.
     */
    private static boolean isInsideDirectory(File base, File f) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return f.getCanonicalPath().startsWith(basePath);
    }
}
