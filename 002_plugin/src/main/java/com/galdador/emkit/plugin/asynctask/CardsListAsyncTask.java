/*
 * Fetches the user's card list in the background and reports it to a CardsListNotifier. An
 * instance plays one of two roles. Built with arguments, it is the task itself. Built empty and
 * set up with setValues, it is a launcher whose executeTask starts a fresh task per call, passing
 * the external email as the execute argument.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CardList;
import com.galdador.emkit.main.CardListAsyncTaskExternal;
import com.galdador.emkit.main.CardsListNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Loads the user's card list (available and completed cards) for My Cards.
 */
public class CardsListAsyncTask extends AsyncTask<String, Void, CardList> implements CardListAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private CardsListNotifier notifier;
	private Context context;

	/**
	 * Used as a launcher; setValues must run before executeTask, or the spawned task has a null
	 * notifier when it reports.
	 */
	public CardsListAsyncTask() {
	}

	public CardsListAsyncTask(Context context, CardsListNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	protected CardList doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// A null from fetch, meaning failure or a blank reply, leads to onCardsListError.
		return new JSONParser().getCardsList(context, params[0]);
	}

	@Override
	protected void onPostExecute(CardList cardList) {
		if (cardList != null) {
			notifier.onCardsListSucSuccess(cardList);
		} else {
			notifier.onCardsListError();
		}
	}

	@Override
	public void setValues(Context context, CardsListNotifier callback) {
		this.context = context;
		this.notifier = callback;
	}

	@Override
	public void executeTask(String externalEmail) {
		// An AsyncTask runs once, so each call starts a new one.
		new CardsListAsyncTask(context, notifier).execute(externalEmail);
	}
}
