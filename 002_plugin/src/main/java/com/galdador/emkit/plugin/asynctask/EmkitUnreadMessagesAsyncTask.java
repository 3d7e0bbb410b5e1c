package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.messages.EmkitUnreadMessagesExternal;
import com.galdador.emkit.main.messages.EmkitUnreadMessagesNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Loads how many of the user's messages are unread.
 */
public class EmkitUnreadMessagesAsyncTask extends AsyncTask<String, Void, String> implements EmkitUnreadMessagesExternal {

	private final String TAG = getClass().getSimpleName();
	private EmkitUnreadMessagesNotifier notifier;
	private Context context;

	public EmkitUnreadMessagesAsyncTask() {
	}

	public EmkitUnreadMessagesAsyncTask(Context context, EmkitUnreadMessagesNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// Null covers a failed request and a blank reply alike.
		return new JSONParser().getUnreadMessages(context);
	}

	@Override
	protected void onPostExecute(String value) {
		if (value != null) {
			notifier.onEmkitUnreadMessagesSuccess(value);
		} else {
			notifier.onEmkitUnreadMessagesFailure();
		}
	}

	@Override
	public void setValues(Context context, EmkitUnreadMessagesNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	public void executeTask() {
		// An AsyncTask runs once, so each call starts a new one with the stored values.
		new EmkitUnreadMessagesAsyncTask(context, notifier).execute();
	}
}
