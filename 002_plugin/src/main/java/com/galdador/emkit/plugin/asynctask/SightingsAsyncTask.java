package com.galdador.emkit.plugin.asynctask;

import android.os.AsyncTask;

import com.galdador.emkit.main.SightingsNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Reports what the user did with a card. Execute with: sighting URL, user id, card id, action.
 */
public class SightingsAsyncTask extends AsyncTask<String, Void, String> {

	private final String TAG = getClass().getSimpleName();
	private final SightingsNotifier notifier;

	public SightingsAsyncTask(SightingsNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	protected String doInBackground(String... params) {
		return new JSONParser().submitSighting(params[0], params[1], params[2], params[3]);
	}

	@Override
	protected void onPostExecute(String result) {
		Logger.d(TAG, "sighting reported: " + result);
	}
}
