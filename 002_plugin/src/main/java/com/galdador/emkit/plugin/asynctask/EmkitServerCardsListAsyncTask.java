/*
 * Loads the server card list as CardDetails objects through JSONParser off the main thread and
 * hands it to an EmkitServerCardsListNotifier. An instance set up with setValues or the
 * constructor acts as a template: executeTask starts a new task with the same context and
 * notifier.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.EmkitServerCardListExternal;
import com.galdador.emkit.main.EmkitServerCardsListNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

import java.util.ArrayList;

import org.apache.http.ParseException;

public class EmkitServerCardsListAsyncTask extends
		AsyncTask<String, Void, ArrayList<CardDetails>> implements
		EmkitServerCardListExternal {
	private final String TAG = this.getClass().getSimpleName();
	private EmkitServerCardsListNotifier notify;
	private Context context;

	public EmkitServerCardsListAsyncTask() {

	}

	public EmkitServerCardsListAsyncTask(Context context,
			EmkitServerCardsListNotifier notifier) {
		Logger.d(TAG, "EmkitServerCardsListAsyncTask");
		this.context = context;
		this.notify = notifier;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Logger.d(TAG, "EmkitServerCardsListAsyncTask onPreExecute");
	}

	@Override
	protected ArrayList<CardDetails> doInBackground(String... params) {
		Logger.d(TAG, "EmkitServerCardsListAsyncTask doInBackground");
		JSONParser jParser = new JSONParser();
		try {
			// Only ParseException is caught here; a null list from the parser falls through to the
			// final return null.
			ArrayList<CardDetails> response = jParser
					.getEmkitServerCardDetails(context);
			if (response != null) {
				return response;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<CardDetails> result) {
		Logger.d(TAG, "EmkitServerCardsListAsyncTask onPostExecute");
		// A null result from either path in doInBackground is reported through
		// onEmkitServercardListError; an empty list still counts as success.
		if (result != null) {
			notify.onEmkitServerCardsListSuccess(result);
		} else {
			notify.onEmkitServercardListError();
		}
	}

	@Override
	public void setValues(Context context,
			EmkitServerCardsListNotifier notifier) {
		Logger.d(TAG, "EmkitServerCardsListAsyncTask setValues");
		this.context = context;
		this.notify = notifier;

	}

	@Override
	public void executeTask() {
		Logger.d(TAG, "EmkitServerCardsListAsyncTask executeTask");
		// A new task is needed because one AsyncTask instance can be executed only once.
		new EmkitServerCardsListAsyncTask(context, notify).execute();
	}

}
