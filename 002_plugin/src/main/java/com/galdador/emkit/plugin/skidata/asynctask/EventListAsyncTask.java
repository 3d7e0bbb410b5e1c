/*
 * Fetches a string for one user id off the main thread and hands it to an EventNotifier. A caller
 * sets the notifier and context through the constructor or setValues, then calls executeTask. That
 * starts a fresh task carrying those two values: its doInBackground asks JSONParser for the
 * events, and its onPostExecute picks the success or error callback on the main thread.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EventListAsyncTaskExternal;
import com.galdador.emkit.main.EventNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the member's events (a JSON array).
 */
public class EventListAsyncTask extends AsyncTask<String, Void, String> implements EventListAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private EventNotifier notifier;
	private Context context;

	public EventListAsyncTask() {
	}

	public EventListAsyncTask(EventNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// Of the three strings only the third, the user id, is read: executeTask("user", "pw",
			// "42") sends "42" to getEvents.
			return jParser.getEvents(params[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in onEventError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null returned by the parser itself also lands in onEventError.
		if (result != null) {
			notifier.onEventSuccess(result);
		} else {
			notifier.onEventError();
		}
	}

	@Override
	public void setValues(EventNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userName, String password, String userId) {
		new EventListAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password, userId);
	}
}
