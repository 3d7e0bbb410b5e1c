/*
 * Does the same fetch as CardAsyncTask, but for a card screen that is already open, so results go
 * to a CardOnNewIntentNotifier instead. A parsed card goes to onNewIntentCardSuccess; a null from
 * a failed, blank or non-200 reply goes to onNewIntentCardError.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardOnNewIntentNotifier;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Loads the card a card URL names for a card screen that is already open. Execute with the card URL.
 */
public class CardOnNewIntentAsyncTask extends AsyncTask<String, Void, CardDetails> {

	private final String TAG = getClass().getSimpleName();
	private final Context context;
	private final CardOnNewIntentNotifier notify;

	public CardOnNewIntentAsyncTask(Context context, CardOnNewIntentNotifier notify) {
		this.context = context;
		this.notify = notify;
	}

	@Override
	protected CardDetails doInBackground(String... params) {
		Logger.d(TAG, "doInBackground");
		try {
			// params[0] must be present; execute() with no argument throws
			// ArrayIndexOutOfBoundsException on the worker thread.
			return new JSONParser().getCardDetails(context, params[0]);
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(CardDetails cardDetails) {
		if (cardDetails != null) {
			notify.onNewIntentCardSuccess(cardDetails);
		} else {
			notify.onNewIntentCardError();
		}
	}
}
