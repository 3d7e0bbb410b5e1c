/*
 * Fetches the scavenger info response in the background and hands it to a ScavengerNotifier.
 * setValues stores the context and notifier, and executeTask runs a new task built from them.
 * doInBackground calls JSONParser.getScavengerInfo, and onPostExecute calls onScavengerRes with
 * the string, or onScavengerError when it is null.
 */
package com.galdador.emkit.plugin.scavengerhunt.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.scavengerhunt.ScavengerInfoExternal;
import com.galdador.emkit.main.scavengerhunt.ScavengerNotifier;
import com.galdador.emkit.plugin.scavengerhunt.json.JSONParser;

import org.apache.http.ParseException;

public class ScavengerInfoAsyncTask extends
		AsyncTask<String, Void, String> implements ScavengerInfoExternal {
	/**
	 * Receives onScavengerRes or onScavengerError on the main thread, so it must be set before the
	 * task runs.
	 */
	private ScavengerNotifier cardsListNotifier;
	private Context mContext;
	private final String TAG =this.getClass().getSimpleName(); 

	public ScavengerInfoAsyncTask() {

	}

	public ScavengerInfoAsyncTask(ScavengerNotifier notify,
			Context context) {
		this.cardsListNotifier = notify;
		this.mContext = context;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	/**
	 * Params are ignored. A null parser result and a caught ParseException both yield null, which
	 * onPostExecute reports as an error.
	 */
	@Override
	protected String doInBackground(String... params) {
		String res = null;
		JSONParser jParser = new JSONParser();
		try {
			Logger.i(TAG,"getScavengerInfo in doin background");
			res = jParser
					.getScavengerInfo(mContext);

			if (res != null) {
				Logger.d(TAG, "enter into");
				return res;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String cardList) {

		if (cardList != null) {
			Logger.d(TAG, "onCardsListSucSuccess");
			cardsListNotifier.onScavengerRes(cardList);
		} else {
			cardsListNotifier.onScavengerError();
			Logger.d(TAG,"onCardsListError");
		}
	}

	
	@Override
	public void setValues(Context context, ScavengerNotifier notify) {
		this.mContext = context;
		this.cardsListNotifier = notify;

	}

	@Override
	public void executeTask() {
		// Runs a fresh instance so executeTask can be called again, since each AsyncTask can
		// execute only once.
		new ScavengerInfoAsyncTask(cardsListNotifier, mContext).execute();

	}
}
