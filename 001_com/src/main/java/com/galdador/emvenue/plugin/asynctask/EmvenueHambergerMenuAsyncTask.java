/*
 * Fetches the Hamberger menu list for two execute arguments and reports it to an
 * EmvenueHambergerMenuListNotifier. doInBackground initializes a fresh JSONParser and calls
 * getHambergerlist with the context, strings[0] and strings[1]; every exception is printed and
 * leaves the result null. onPostExecute sends a non-null string to HambergerMenuListSuccess and
 * calls HambergerMenuListFailure otherwise.
 */
package com.galdador.emvenue.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.plugin.notifier.EmvenueHambergerMenuListNotifier;

public class EmvenueHambergerMenuAsyncTask extends AsyncTask<String, Void, String> {

	private final String TAG = getClass().getSimpleName();
	private EmvenueHambergerMenuListNotifier notifier;
	private Context context;

	public EmvenueHambergerMenuAsyncTask() {
	}

	public EmvenueHambergerMenuAsyncTask(EmvenueHambergerMenuListNotifier notifier, Context context) {
		Logger.i(TAG, "EmvenueHambergerMenuAsyncTask");
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... strings) {
		Logger.i(TAG, "EmvenueHambergerMenuAsyncTask doInBackground ");
		JSONParser jParser = new JSONParser();
		jParser.initializeParser(context);
		String hambergerLists = null;
		try {
			// Fewer than two arguments throws an index exception here, which is caught and
			// reported as failure.
			hambergerLists = jParser.getHambergerlist(context,strings[0],strings[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hambergerLists;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Logger.i(TAG, "EmvenueHambergerMenuAsyncTask onPostExecute" + result);
		if (result != null) {
			notifier.HambergerMenuListSuccess(result);
		} else {
			notifier.HambergerMenuListFailure();
		}
	}

	@Override
	protected void onPreExecute() {
		Logger.i(TAG, "EmvenueHambergerMenuAsyncTask onPreExecute ");
		super.onPreExecute();

	}

}
