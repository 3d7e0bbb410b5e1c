/*
 * Fetches team statistics through JSONParser.getTeamStats on a background thread and passes the
 * reply to the notifier's success method, or calls its failure method. A progress indicator is
 * shown in onPreExecute and hidden in onPostExecute after the notifier has been called. The
 * notifier and context are set with the constructor or setValues, and executeTask then starts a
 * fresh copy with execute(), since an AsyncTask instance runs only once.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.EmkitMapsStatsListExternal;
import com.galdador.emkit.main.maps.EmkitMapsStatsListNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

/**
 * This class is used to create a ASYNC thread for process the all API calls for  team stats
 *
 */
public class MapsTeamStatsAsyncTask extends AsyncTask<String, Void, String> implements EmkitMapsStatsListExternal {
	
	private final String TAG=getClass().getSimpleName();
	private Context mContext;
	private EmkitMapsStatsListNotifier emkitMapsStatsListNotifier;

    public MapsTeamStatsAsyncTask() {
    }

    public MapsTeamStatsAsyncTask(EmkitMapsStatsListNotifier emkitMapsStatsListNotifier, Context context) {
		Logger.i(TAG, "EmkitMapsStatsListNotifier 2");
		this.emkitMapsStatsListNotifier=emkitMapsStatsListNotifier;
		mContext=context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the main thread before any background work starts.
		Utility.showProgress(mContext,this);
	}
		
	@Override
	protected String doInBackground(String... params) {

			JSONParser jParser = new JSONParser();
			Logger.i(TAG, "MapsTeamStatsAsyncTask 3");
		try{
			Logger.i(TAG, "MapsTeamStatsAsyncTask in doin background");

			// The execute arguments are not read; the context is the only input passed to the
			// parser.
			String mapsList = jParser.getTeamStats(mContext);
			if(mapsList !=null){
				Logger.d(TAG,"enter into");
				return mapsList;
			}
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		// Both a null reply and a ParseException end here, so onPostExecute calls
		// onEmkitMapsStatsListFailure.
		return null;
	}

	@Override
	protected void onPostExecute(String response) {
		Logger.i(TAG, "emkitMapsStatsListNotifier 4"+response);
		if(response !=null){
			Logger.d(TAG,"onCardsListSucSuccess");
            emkitMapsStatsListNotifier.onEmkitMapsStatsListSuccess(response);
		}
		else{
            emkitMapsStatsListNotifier.onEmkitMapsStatsListFailure();
			Logger.d(TAG,"onCardsListError");
		}
		// Hidden after the notifier call in both branches.
		Utility.hideProgress();
	}

	public void executeTask() {
		Logger.i(TAG, "MapsTeamStatsAsyncTask  executeTask");
		// The copy gets this instance's notifier and context.
		new MapsTeamStatsAsyncTask(emkitMapsStatsListNotifier, mContext)
				.execute();
	}

	public void setValues(Context context, EmkitMapsStatsListNotifier mapsStatsListNotifier) {
		this.mContext=context;
		this.emkitMapsStatsListNotifier=mapsStatsListNotifier;
		
	}

}
