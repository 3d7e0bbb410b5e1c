/*
 * Loads the store list for one location in the background and reports the raw response text to a
 * StoresListNotifier. setValues records the context, notifier, location id and whether to show
 * progress, and executeTask starts a new task with those values. doInBackground calls
 * JSONParser.getStoresList. onPostExecute sends non-null text to the success callback, otherwise
 * calls the failure callback, and then hides progress when the flag is set.
 */
package com.galdador.emkit.plugin.stores.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.stores.StoreListExternal;
import com.galdador.emkit.main.stores.StoresListNotifier;
import com.galdador.emkit.plugin.stores.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

public class StoresListAsyncTask extends
		AsyncTask<String, Void, String> implements
		StoreListExternal {
	private final String TAG = getClass().getSimpleName();
	private StoresListNotifier storesListNotifier;
	private Context mContext;
	/**
	 * When true, progress is shown in onPreExecute and hidden in onPostExecute, and both checks
	 * read this field so show and hide stay paired.
	 */
	private boolean flag;

	/**
	 * Passed through unchanged as the second format argument of the stores-list URL.
	 */
	private String LocationId;

	public StoresListAsyncTask() {

	}

	public StoresListAsyncTask(
			StoresListNotifier callback, Context context,
			String LocationId, boolean flag) {
		Logger.i(TAG, "StoresListAsyncTask 2");
		this.storesListNotifier = callback;
		this.mContext = context;
		this.LocationId = LocationId;
		this.flag = flag;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (flag)
			Utility.showProgress(mContext, this);

	}

	@Override
	protected String doInBackground(String... params) {
		JSONParser jParser = new JSONParser();
		Logger.i(TAG, "StoresListAsyncTask 3");
		try {
			Logger.i(TAG,
					"StoresListAsyncTask in doin background");
			// Null comes back for a missing or blank response, or for any exception caught inside
			// the parser.
			String json = jParser.getStoresList(mContext, LocationId);
			if (json != null) {
				Logger.d(TAG, "enter into");

				return json;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String resp) {

		Logger.i(TAG, "storesListNotifier 4"+resp);
		if (resp != null) {
			Logger.d(TAG, "onCardsListSucSuccess");
			storesListNotifier.onEmkitStoresListSuccess(resp);

		} else {
			// Fires for every null result, whatever its cause, since no error detail reaches this
			// task.
			storesListNotifier.onEmkitStoresListFailure();
			Logger.d(TAG, "onCardsListError");
		}
		if (flag)
			Utility.hideProgress();
	}

	@Override
	public void executeTask() {
		Logger.i(TAG, "StoresListAsyncTask  executeTask");

		// All four stored values, including the progress flag, are copied into the new task, which
		// runs only once.
		new StoresListAsyncTask(storesListNotifier,
				mContext, LocationId,flag).execute();
	}

	@Override
	public void setValues(Context context, StoresListNotifier callback,
			String LocationId, boolean flag) {

		this.mContext = context;
		this.storesListNotifier = callback;

		this.LocationId = LocationId;

		this.flag = flag;

	}

}
