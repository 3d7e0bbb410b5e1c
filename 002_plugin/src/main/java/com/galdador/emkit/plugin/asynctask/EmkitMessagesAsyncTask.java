package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.messages.EmkitMessagesExternal;
import com.galdador.emkit.main.messages.EmkitMessagesNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Loads the user's messages.
 */
public class EmkitMessagesAsyncTask extends AsyncTask<String, Void, String> implements EmkitMessagesExternal {

	private final String TAG = getClass().getSimpleName();
	private EmkitMessagesNotifier notifier;
	private Context context;

	public EmkitMessagesAsyncTask() {
	}

	public EmkitMessagesAsyncTask(Context context, EmkitMessagesNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// Null covers a failed request and a blank reply alike.
		return new JSONParser().getMessages(context);
	}

	@Override
	protected void onPostExecute(String value) {
		if (value != null) {
			notifier.onEmkitMessagesListSuccess(value);
		} else {
			notifier.onEmkitMessagesListFailure();
		}
	}

	@Override
	public void setValues(Context context, EmkitMessagesNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	public void executeTask() {
		// An AsyncTask runs once, so each call starts a new one with the stored values.
		new EmkitMessagesAsyncTask(context, notifier).execute();
	}
}
