/*
 * Fetches find-friend data through JSONParser.getFindMyFriend on a background thread and passes
 * the reply to the notifier, or calls its failure method. A progress indicator is shown from
 * onPreExecute and hidden in onPostExecute after the notifier has been called. Callers set the
 * notifier and context with the constructor or setValues, then executeTask runs a fresh copy. On
 * Honeycomb and later that copy goes to THREAD_POOL_EXECUTOR, so it can run alongside other tasks
 * instead of waiting on the default serial executor.
 */
package com.galdador.emkit.plugin.maps.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.MapFindFriendExternal;
import com.galdador.emkit.main.maps.MapFindFriendNotifier;
import com.galdador.emkit.plugin.maps.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

/**
 * This class is used to create a ASYNC thread for process the all API calls for  FindFriend
 *
 */
public class MapFindFriendAsyncTask extends AsyncTask<String, Void, String> implements MapFindFriendExternal {
	
	private final String TAG=getClass().getSimpleName();
	private Context mContext;
	private MapFindFriendNotifier mapListNotifier;

    public MapFindFriendAsyncTask() {
    }

    public MapFindFriendAsyncTask(MapFindFriendNotifier mapListNotifier, Context context) {
		Logger.i(TAG, "MapFindFriendAsyncTask 2");
		this.mapListNotifier=mapListNotifier;
		mContext=context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before the background work, so the indicator is visible for the
		// whole request.
		Utility.showProgress(mContext,this);
	}
		
	@Override
	protected String doInBackground(String... params) {

			JSONParser jParser = new JSONParser();
			Logger.i(TAG, "MapFindFriendAsyncTask 3");
		try{
			Logger.i(TAG, "MapFindFriendAsyncTask in doin background");

			// The execute arguments are not read; only the context is passed on.
			String findFriend = jParser.getFindMyFriend(mContext);
			if(findFriend !=null){
				Logger.d(TAG,"enter into");
				return findFriend;
			}
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		// Both a null reply and a ParseException end here, and both lead to
		// onEmkitMapFindFriendFailure.
		return null;
	}

	@Override
	protected void onPostExecute(String response) {
		Logger.i(TAG, "MapFindFriendAsyncTask 4"+response);
		if(response !=null){
			Logger.d(TAG,"onEmkitMapFindFriendSuccess");
			mapListNotifier.onEmkitMapFindFriendSuccess(response);
		}
		else{
			mapListNotifier.onEmkitMapFindFriendFailure();
			Logger.d(TAG,"onEmkitMapFindFriendFailure");
		}
		// Runs after the notifier in both branches.
		Utility.hideProgress();
	}

	public void executeTask() {
		Logger.i(TAG, "MapFindFriendAsyncTask  executeTask");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new MapFindFriendAsyncTask(mapListNotifier, mContext)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new MapFindFriendAsyncTask(mapListNotifier, mContext)
					.execute();
		}
	}

	public void setValues(Context context, MapFindFriendNotifier notifier) {
		Logger.i(TAG, "MapFindFriendAsyncTask  setValues");
		this.mContext = context;
		mapListNotifier = notifier;
	}

}
