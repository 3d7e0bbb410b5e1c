/*
 * Fetches the pickup locations for an event, given an offset, size and category id as strings, and
 * passes the response string to a PickUpLocationNotifier. executeTask forwards the three values as
 * execute arguments, while the notifier and context come from setValues or the constructor. The
 * request is wrapped by the shared progress dialog, and any caught exception becomes
 * onPickupAppError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.GetPickupLocationsForEventAsyncTaskExternal;
import com.galdador.emkit.main.PickUpLocationNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

/**
 * This is async task command file to get the pickup locations
 * for an event
 * 
 */
public class GetPickupLocationsForEventAsyncTask extends
		AsyncTask<String, Void, String> implements
		GetPickupLocationsForEventAsyncTaskExternal {
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Static, so setting values on any instance replaces the context and notifier that every
	 * instance uses in doInBackground and onPostExecute, including one that is already running.
	 */
	private static Context context;
	private static PickUpLocationNotifier notifier;

	public GetPickupLocationsForEventAsyncTask() {

	}

	public GetPickupLocationsForEventAsyncTask(PickUpLocationNotifier not,
			Context con) {
		Logger.i(TAG, "GetPickupLocationsForEventAsyncTask ");
		notifier = not;
		context = con;

	}

	@Override
	protected void onPreExecute() {
		Logger.i(TAG, "GetPickupLocationsForEventAsyncTask onPreExecute");
		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0) {
		Logger.i(TAG, "doInBackground");
		Logger.i(TAG, "GetPickupLocationsForEventAsyncTask doInBackground");
		// Arguments are read by position: offset, size, then category id, in the order executeTask
		// passes them. Fewer than three would throw ArrayIndexOutOfBoundsException.
		String offset = arg0[0];
		String size = arg0[1];
		String catId = arg0[2];
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.getPickupLocationsForEvent(offset, size, catId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode invalidResponseCode) {
			invalidResponseCode.printStackTrace();
		}
		// A caught exception yields null, which onPostExecute reports through onPickupAppError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Logger.i(TAG, "GetPickupLocationsForEventAsyncTask onPostExecute"
				+ result);
		if (result != null) {
			notifier.onPickupAppSuccess(result);
		} else {
			notifier.onPickupAppError();
		}
		// Hidden after either callback has returned.
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void executeTask(String offset, String size, String categoryId) {
		Logger.i(TAG, "GetPickupLocationsForEventAsyncTask executeTask");
		// Runs this instance with the three values. A repeated request needs a new instance, since
		// an AsyncTask executes only once.
		execute(offset, size, categoryId);
	}

	@Override
	public void setValues(PickUpLocationNotifier notif, Context con) {
		Logger.i(TAG, "GetPickupLocationsForEventAsyncTask setValues");
		notifier = notif;
		context = con;

	}
}
