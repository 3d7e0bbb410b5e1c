/*
 * Deletes one message in the background and reports the server's reply text to an
 * EmkitDeleteMessagesNotifier. The message id travels in a field, not as an execute argument. A
 * launcher instance set up by setValues spawns, for each executeTask call, a new task with the
 * same context, notifier and id, and that task ignores its execute parameters.
 * JSONParser.deleteMessage sends an empty-body POST.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.messages.EmkitDeleteMessagesExternal;
import com.galdador.emkit.main.messages.EmkitDeleteMessagesNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Deletes one of the user's messages.
 */
public class EmkitDeleteMessagesAsyncTask extends AsyncTask<String, Void, String> implements EmkitDeleteMessagesExternal {

	private final String TAG = getClass().getSimpleName();
	private EmkitDeleteMessagesNotifier notifier;
	private Context context;
	/**
	 * Set at construction or by setValues, and read only in doInBackground.
	 */
	private String messagesId;

	public EmkitDeleteMessagesAsyncTask() {
	}

	public EmkitDeleteMessagesAsyncTask(Context context, EmkitDeleteMessagesNotifier notifier, String messagesId) {
		this.context = context;
		this.notifier = notifier;
		this.messagesId = messagesId;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// Null covers a failed request and a blank reply alike.
		return new JSONParser().deleteMessage(context, messagesId);
	}

	@Override
	protected void onPostExecute(String value) {
		if (value != null) {
			// The reply text is passed on as is; its content is not checked.
			notifier.onEmkitDeleteMessagesSuccess(value);
		} else {
			notifier.onEmkitDeleteMessagesFailure();
		}
	}

	@Override
	public void setValues(Context context, EmkitDeleteMessagesNotifier notifier, String messagesId) {
		this.context = context;
		this.notifier = notifier;
		this.messagesId = messagesId;
	}

	@Override
	public void executeTask() {
		// An AsyncTask runs once, so each call starts a new one with the stored values.
		new EmkitDeleteMessagesAsyncTask(context, notifier, messagesId).execute();
	}
}
