/*
 * Fetches the events running now in the background through the skidata JSONParser and reports the
 * raw JSON text to a CurrentEventNotifier. A no-arg instance set up by setValues acts as a
 * launcher. Its executeTask passes user name, password and user id as execute arguments to a fresh
 * task, which reports success or onCurrentEventError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CurrentEventListAsyncTaskExternal;
import com.galdador.emkit.main.CurrentEventNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the events running now (a JSON array).
 */
public class CurrentEventListAsyncTask extends AsyncTask<String, Void, String> implements CurrentEventListAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private CurrentEventNotifier notifier;
	private Context context;

	public CurrentEventListAsyncTask() {
	}

	public CurrentEventListAsyncTask(CurrentEventNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// Runs on every execution, on the worker thread, with this task's context before a parser
		// is built.
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// Only the third argument, the user id, reaches the request; params must hold at least
			// three values, as executeTask supplies.
			return jParser.getCurrentEvents(params[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			// A non-200 status is caught too and likewise turns into a null result.
			e.printStackTrace();
		}
		// A JSON or IO failure ends in onCurrentEventError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onCurrentEventSuccess(result);
		} else {
			notifier.onCurrentEventError();
		}
	}

	@Override
	public void setValues(CurrentEventNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userName, String password, String userId) {
		// THREAD_POOL_EXECUTOR lets this task run alongside others rather than queue behind them
		// on the default serial executor.
		new CurrentEventListAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password, userId);
	}
}
