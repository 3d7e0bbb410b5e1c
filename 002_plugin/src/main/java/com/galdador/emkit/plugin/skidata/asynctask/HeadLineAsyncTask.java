/*
 * Loads a HeadlineModel in the background and delivers it to a HeadLineNotifier on the main
 * thread. Callers configure a holder instance with the notifier and context, then call
 * executeTask, which builds and starts a separate task on the thread pool with those values; the
 * holder itself is never executed. The request takes no parameters, and a null model from any path
 * ends in headlinesonError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.HeadLineNotifier;
import com.galdador.emkit.main.HeadLineNotifierExternal;
import com.galdador.emkit.main.HeadlineModel;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the headlines of the member area.
 */
public class HeadLineAsyncTask extends AsyncTask<String, Void, HeadlineModel> implements HeadLineNotifierExternal {

	private final String TAG = getClass().getSimpleName();
	private HeadLineNotifier notifier;
	private Context context;

	public HeadLineAsyncTask() {
	}

	public HeadLineAsyncTask(HeadLineNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected HeadlineModel doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.getHeadLines();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in headlinesonError.
		return null;
	}

	@Override
	protected void onPostExecute(HeadlineModel result) {
		if (result != null) {
			notifier.headlineonSuccess(result);
		} else {
			notifier.headlinesonError();
		}
	}

	@Override
	public void setValues(HeadLineNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask() {
		// Because the new task gets its own references to notifier and context, a later setValues
		// on the holder does not redirect a task already started.
		new HeadLineAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
