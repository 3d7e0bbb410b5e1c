/*
 * Requests the scavenger subscription in the background and reports the raw response to a
 * ScavengerSubNotifier. setValues stores the context and notifier, and executeTask launches a new
 * task built from them. doInBackground calls JSONParser.getScavengerSubcription, and onPostExecute
 * calls onScavengerSubscribeRes with a non-null string or onScavengerSubscribeError otherwise.
 */
package com.galdador.emkit.plugin.scavengerhunt.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.scavengerhunt.ScavengerSubExternalNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerSubNotifier;
import com.galdador.emkit.plugin.scavengerhunt.json.JSONParser;

import org.apache.http.ParseException;

public class ScavengerSubAsyncTask extends
		AsyncTask<String, Void, String> implements ScavengerSubExternalNotifier {
	private ScavengerSubNotifier cardsListNotifier;
	private Context mContext;
	private final String TAG =this.getClass().getSimpleName(); 

	public ScavengerSubAsyncTask() {

	}

	public ScavengerSubAsyncTask(ScavengerSubNotifier notify,
			Context context) {
		this.cardsListNotifier = notify;
		this.mContext = context;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	/**
	 * Params are ignored, because the URL comes entirely from preferences read through mContext. A
	 * null result or a caught ParseException leads to the error callback.
	 */
	@Override
	protected String doInBackground(String... params) {
		String res = null;
		JSONParser jParser = new JSONParser();
		try {
			Logger.i(TAG,"getScavengerSubcription in doin background");
			res = jParser
					.getScavengerSubcription(mContext);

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
			cardsListNotifier.onScavengerSubscribeRes(cardList);
		} else {
			cardsListNotifier.onScavengerSubscribeError();
			Logger.d(TAG,"onCardsListError");
		}
	}

	/**
	 * Must be called before executeTask, since executeTask copies these two fields into the task
	 * it starts.
	 */
	@Override
	public void setValues(Context context, ScavengerSubNotifier notify) {
		
		this.mContext = context;
		this.cardsListNotifier = notify;

	}

	@Override
	public void executeTask() {
		// Starting a fresh instance keeps this object reusable, because a single AsyncTask can
		// execute only once.
		new ScavengerSubAsyncTask(cardsListNotifier, mContext).execute();

	}
}
