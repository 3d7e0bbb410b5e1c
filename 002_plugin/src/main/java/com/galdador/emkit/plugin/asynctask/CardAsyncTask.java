/*
 * Fetches a card in the background from the URL passed as the first execute argument, parsing the
 * reply with JSONParser. On the UI thread it hands the result to the CardNotifier:
 * displayeMCardForCardId on success, onCardError otherwise.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Loads the card a card URL names and hands it to the card screen. Execute with the card URL.
 */
public class CardAsyncTask extends AsyncTask<String, Void, CardDetails> {

	private final String TAG = getClass().getSimpleName();
	private final Context context;
	private final CardNotifier notify;

	public CardAsyncTask(Context context, CardNotifier notify) {
		this.context = context;
		this.notify = notify;
	}

	@Override
	protected CardDetails doInBackground(String... params) {
		Logger.d(TAG, "doInBackground");
		try {
			// A non-200 status is caught below and becomes null; a blank reply or IO failure
			// already comes back as null from getCardDetails.
			return new JSONParser().getCardDetails(context, params[0]);
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(CardDetails cardDetails) {
		if (cardDetails != null) {
			notify.displayeMCardForCardId(cardDetails);
		} else {
			notify.onCardError();
		}
	}
}
