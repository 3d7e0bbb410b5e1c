/*
 * Posts a caller-supplied JSON body to the favourite-stores endpoint in the background and passes
 * the server's reply to a notifier, showing a progress indicator while the request runs. setValues
 * stores the context, notifier and body, and executeTask copies all three into a fresh task and
 * starts it. onPreExecute shows progress bound to that task, and doInBackground calls
 * JSONParser.getmakingStoresPoiFavList. onPostExecute reports success or failure and then hides
 * progress.
 */
package com.galdador.emkit.plugin.stores.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.stores.EmkitFavouriteStorePoiListExternal;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.plugin.stores.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

public class EmkitStoresFavPoiListAsyncTask extends
		AsyncTask<String, Void, String> implements
		EmkitFavouriteStorePoiListExternal {
	private final String TAG = getClass().getSimpleName();
	private EmkitFavouriteStoresPoiListNotifier emkitFavouriteStoresPoiListNotifier;
	private Context mContext;
	/**
	 * Outgoing request body, forwarded unchanged to the parser's POST.
	 */
	private String json;

	public EmkitStoresFavPoiListAsyncTask() {
	}

	/**
	 * The constructor is used by executeTask, and all three values must be set here because the
	 * new task never sees setValues.
	 */
	public EmkitStoresFavPoiListAsyncTask(
			EmkitFavouriteStoresPoiListNotifier emkitFavouriteStoresPoiListNotifier,
			Context context, String json) {
		Logger.i(TAG, "EmkitStoresFavPoiListAsyncTask 2");
		this.emkitFavouriteStoresPoiListNotifier = emkitFavouriteStoresPoiListNotifier;
		this.mContext = context;
		this.json = json;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the main thread before any background work begins, and tied to this task
		// instance.
		Utility.showProgress(mContext, this);
	}

	@Override
	protected String doInBackground(String... params) {
		JSONParser jParser = new JSONParser();
		Logger.i(TAG, "EmkitStoresFavPoiListAsyncTask 3");
		try {
			Logger.i(TAG, "EmkitStoresFavPoiListAsyncTask in doin background");

			// This local shadows the field: the field holds the body being sent, while the local
			// holds the server's reply.
			String json = jParser.getmakingStoresPoiFavList(mContext, this.json);

			if (json != null) {
				Logger.d(TAG, "enter into");

				return json;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached when the parser gives back null, meaning no response, a blank body or an
		// exception.
		return null;
	}

	@Override
	protected void onPostExecute(String resp) {

		Logger.i(TAG, "EmkitStoresFavPoiListAsyncTask 4" + resp);
		if (resp != null) {
			Logger.d(TAG, "EmkitStoresFavPoiListAsyncTask");
			emkitFavouriteStoresPoiListNotifier
					.onEmkitFavouriteStoresPoiListSuccess(resp);

		} else {
			emkitFavouriteStoresPoiListNotifier
					.onEmkitFavouriteStoresPoiListFailure();
			Logger.d(TAG, "EmkitStoresFavPoiListAsyncTask");
		}

		// Runs after whichever callback fires, so the indicator is hidden on both success and
		// failure.
		Utility.hideProgress();
	}

	
	@Override
	public void executeTask() {
		Logger.i(TAG, "EmkitStoresFavPoiListAsyncTask  executeTask");

		// A fresh instance is needed because an AsyncTask can run only once.
		new EmkitStoresFavPoiListAsyncTask(emkitFavouriteStoresPoiListNotifier,
				mContext, json).execute();
	}

	
	@Override
	public void setValues(Context context,
			EmkitFavouriteStoresPoiListNotifier callback, String json) {

		this.mContext = context;
		this.emkitFavouriteStoresPoiListNotifier = callback;
		this.json = json;

	}
}
