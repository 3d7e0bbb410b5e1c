/*
 * Posts an event JSON string through JSONParser.logEventService off the main thread and reports
 * the reply to an EmkitLogEventNotifier. executeTask passes its JSON as the first execute
 * parameter of a new task that reuses this instance's notifier and the shared context.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitLogEventNotifier;
import com.galdador.emkit.main.EmkitLogEventNotifierExternal;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

@SuppressWarnings("unused")
public class EmkitLogEventAsyncTask extends AsyncTask<String, Void, String>
		implements EmkitLogEventNotifierExternal {

	private final String TAG = this.getClass().getSimpleName();
	private EmkitLogEventNotifier notify;
	/**
	 * Static, so every instance shares one context, and each constructor or setValues call
	 * replaces it for all tasks, including ones already running.
	 */
	public static Context context;

	public EmkitLogEventAsyncTask() {
	}

	public EmkitLogEventAsyncTask(Context context,
			EmkitLogEventNotifier notifier) {
		EmkitLogEventAsyncTask.context = context;
		this.notify = notifier;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Logger.i(TAG, "EmkitLogEventAsyncTask onPreExecute");
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "EmkitLogEventAsyncTask doInBackground");
		// Requires at least one parameter; executeTask always supplies exactly one.
		String postJson = params[0];
		JSONParser jParser = new JSONParser();
		String res = null;
		try {
			Logger.d(TAG, "context before:: "+context);
			res = jParser.logEventService(postJson, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		Logger.i(TAG, "EmkitLogEventAsyncTask onPostExecute" + result);
		// null, from the parser or from a caught exception, selects logEventError.
		if (result != null) {
			notify.logEventSuccess(result);
		} else {
			notify.logEventError();
		}

	}

	@Override
	public void executeTask(String postJson) {
		Logger.i(TAG, "EmkitLogEventAsyncTask executeTask");
		new EmkitLogEventAsyncTask(context, notify).execute(postJson);

	}

	@Override
	public void setValues(EmkitLogEventNotifier notifier, Context ctx) {
		Logger.i(TAG, "EmkitLogEventAsyncTask setValues");
		context = ctx;
		this.notify = notifier;
	}

}
