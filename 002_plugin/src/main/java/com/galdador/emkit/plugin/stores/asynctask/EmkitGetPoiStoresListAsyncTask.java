/*
 * Fetches the favourite store POI list as a JSON string off the main thread and hands it to a
 * notifier. A caller first stores a context and a notifier with setValues, then calls executeTask,
 * which starts a fresh task carrying those two values. doInBackground asks
 * JSONParser.getFavPoiStoresList for the response text. onPostExecute passes a non-null result to
 * the success callback and calls the failure callback otherwise. No progress indicator is shown
 * for this request.
 */
package com.galdador.emkit.plugin.stores.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStorePoiListExternal;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.plugin.stores.json.JSONParser;

import org.apache.http.ParseException;

public class EmkitGetPoiStoresListAsyncTask extends
		AsyncTask<String, Void, String> implements
		EmkitGetFavouriteStorePoiListExternal {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Receives exactly one callback per run, success or failure, on the main thread.
	 */
	private EmkitGetFavouriteStoresPoiListNotifier getFavouriteStoresPoiListNotifier;
	private Context mContext;

	/**
	 * The no-argument form leaves the context and notifier null, so setValues has to run before
	 * executeTask.
	 */
	public EmkitGetPoiStoresListAsyncTask() {
		
	}

	public EmkitGetPoiStoresListAsyncTask(
			EmkitGetFavouriteStoresPoiListNotifier getFavouriteStoresPoiListNotifier,
			Context context) {
		Logger.i(TAG, "EmkitGetPoiStoresListAsyncTask 2");
		this.getFavouriteStoresPoiListNotifier = getFavouriteStoresPoiListNotifier;
		this.mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {
		JSONParser jParser = new JSONParser();
		Logger.i(TAG, "EmkitGetPoiStoresListAsyncTask 3");
		try {
			Logger.i(TAG,
					"EmkitGetPoiStoresListAsyncTask in doin background");

			// The parser catches its own exceptions and returns null, so network errors arrive
			// here as null rather than as a thrown exception.
			String json = jParser.getFavPoiStoresList(mContext);

			if (json != null) {
				Logger.d(TAG, "enter into");

				return json;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null means no usable response, and onPostExecute turns it into the failure callback.
		return null;
	}

	@Override
	protected void onPostExecute(String resp) {

		Logger.i(TAG, "EmkitGetPoiStoresListAsyncTask 4" + resp);
		if (resp != null) {
			Logger.d(TAG, "EmkitGetPoiStoresListAsyncTask");
			getFavouriteStoresPoiListNotifier
					.onEmkitGetFavouriteStoresPoiListSuccess(resp);

		} else {
			getFavouriteStoresPoiListNotifier
					.onEmkitGetFavouriteStoresPoiListFailure();
			Logger.d(TAG, "EmkitGetPoiStoresListAsyncTask");
		}
	}

	@Override
	public void executeTask() {
		Logger.i(TAG, "EmkitGetPoiStoresListAsyncTask  executeTask");

		// A new instance is started because an AsyncTask can be executed only once, so each
		// executeTask call runs a separate fetch with the stored values.
		new EmkitGetPoiStoresListAsyncTask(getFavouriteStoresPoiListNotifier,
				mContext).execute();
	}

	@Override
	public void setValues(Context context,
			EmkitGetFavouriteStoresPoiListNotifier callback) {

		this.mContext = context;
		this.getFavouriteStoresPoiListNotifier = callback;

	}
}
