/*
 * Fetches the map list through JSONParser.getMapsList on a background thread and gives the reply
 * to the notifier's success method, or calls its failure method. A progress indicator is shown in
 * onPreExecute and hidden in onPostExecute once the notifier has been called. The notifier and
 * context are set with the constructor or setValues, then executeTask starts a fresh copy with
 * execute(), which uses AsyncTask's default executor.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.MapListExternal;
import com.galdador.emkit.main.maps.MapListNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

/**
 * This class is used to create a ASYNC thread for process the all API calls for  the map list
 *
 */
public class MapListAsyncTask extends AsyncTask<String, Void, String> implements MapListExternal {
	
	private final String TAG=getClass().getSimpleName();
	private Context mContext;
	private MapListNotifier mapListNotifier;

    public MapListAsyncTask() {
    }

    public MapListAsyncTask(MapListNotifier mapListNotifier, Context context) {
		Logger.i(TAG, "ScavengerCardsAsyncTask 2");
		this.mapListNotifier=mapListNotifier;
		mContext=context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the main thread before the request starts.
		Utility.showProgress(mContext,this);
	}
		
	@Override
	protected String doInBackground(String... params) {

			JSONParser jParser = new JSONParser();
			Logger.i(TAG, "MapListAsyncTask 3");
		try{
			Logger.i(TAG, "MapListAsyncTask in doin background");

			// The execute arguments are not read; only the context reaches the parser.
			String mapsList = jParser.getMapsList(mContext);
			if(mapsList !=null){
				Logger.d(TAG,"enter into");
				return mapsList;
			}
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		// Both a null reply and a ParseException end here, so onPostExecute calls
		// onEmkitMapListFailure.
		return null;
	}

	@Override
	protected void onPostExecute(String response) {
		Logger.i(TAG, "MapListAsyncTask 4"+response);
		if(response !=null){
			Logger.d(TAG,"onCardsListSucSuccess");
			mapListNotifier.onEmkitMapListSuccess(response);
		}
		else{
			mapListNotifier.onEmkitMapListFailure();
			Logger.d(TAG,"onCardsListError");
		}
		// Hidden after the success or failure call in both branches.
		Utility.hideProgress();
	}

	public void executeTask() {
		Logger.i(TAG, "MapListAsyncTask  executeTask");
		// A new instance is needed because an AsyncTask runs only once.
		new MapListAsyncTask(mapListNotifier, mContext)
				.execute();
	}

	public void setValues(Context context, MapListNotifier mapListNotifier) {
		this.mContext=context;
		this.mapListNotifier=mapListNotifier;
		
	}

}
