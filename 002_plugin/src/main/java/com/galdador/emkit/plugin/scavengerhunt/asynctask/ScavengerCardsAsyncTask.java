/*
 * Fetches the scavenger cards list off the main thread and reports it to a
 * ScavengerCardsListNotifier. setValues stores a context and notifier, and executeTask starts a
 * fresh task built from them. doInBackground asks JSONParser for the raw response, and
 * onPostExecute sends a non-null string to onScavengerCardsListSuccess and null to
 * onScavengerCardsListFailure.
 */
package com.galdador.emkit.plugin.scavengerhunt.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.scavengerhunt.ScavengerCardsExternalNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerCardsListNotifier;
import com.galdador.emkit.plugin.scavengerhunt.json.JSONParser;

import org.apache.http.ParseException;

public class ScavengerCardsAsyncTask extends
		AsyncTask<String, Void, String> implements ScavengerCardsExternalNotifier {
	/**
	 * Called on the main thread in onPostExecute, so it must be set through the constructor or
	 * setValues before the task runs.
	 */
	private ScavengerCardsListNotifier cardsListNotifier;
	private Context mContext;
	private final String TAG =this.getClass().getSimpleName(); 

	public ScavengerCardsAsyncTask() {

	}

	public ScavengerCardsAsyncTask(ScavengerCardsListNotifier notify,
			Context context) {
		Logger.i(TAG,"ScavengerCardsAsyncTask 2");
		this.cardsListNotifier = notify;
		this.mContext = context;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	/**
	 * The execute params are ignored. A null parser result and a caught ParseException both return
	 * null, which onPostExecute reports as a failure.
	 */
	@Override
	protected String doInBackground(String... params) {
		String res = null;
		JSONParser jParser = new JSONParser();
		Logger.i(TAG,"ScavengerCardsAsyncTask 3");
		try {
			Logger.i(TAG,"getScavengerInfo in doin background");
			res = jParser
					.getScavengerCardsList(mContext);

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

		Logger.i(TAG,"ScavengerCardsAsyncTask 4"+cardList);
		if (cardList != null) {
			Logger.d(TAG, "onCardsListSucSuccess");
			cardsListNotifier.onScavengerCardsListSuccess(cardList);
		} else {
			cardsListNotifier.onScavengerCardsListFailure();
			Logger.d(TAG,"onCardsListError");
		}
	}

	
	@Override
	public void setValues(Context context, ScavengerCardsListNotifier notify) {
		
		Logger.i(TAG,"ScavengerCardsAsyncTask 1");
		this.mContext = context;
		this.cardsListNotifier = notify;

	}

	@Override
	public void executeTask() {
		Logger.i(TAG,"ScavengerCardsAsyncTask  executeTask");
		// A new instance runs instead of this one because each AsyncTask executes only once, so
		// executeTask can be called repeatedly.
		new ScavengerCardsAsyncTask(cardsListNotifier, mContext).execute();

	}
}
