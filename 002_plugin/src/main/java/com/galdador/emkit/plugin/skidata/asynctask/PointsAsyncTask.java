/*
 * Fetches the PointModel of the signed-in user on a worker thread and reports it to a
 * PointsNotifier on the main thread. Unlike LeaderBoardPointsAsyncTask, it takes no execute
 * parameters. The user id is read from StoreDetails through the task's context at run time, so it
 * reflects what is stored when the task runs, not when executeTask was called. executeTask starts
 * a fresh copy on the thread pool with the holder's notifier and context.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.PointModel;
import com.galdador.emkit.main.PointsExternalNotifier;
import com.galdador.emkit.main.PointsNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the signed-in member's points and recent activity.
 */
public class PointsAsyncTask extends AsyncTask<String, Void, PointModel> implements PointsExternalNotifier {

	private final String TAG = getClass().getSimpleName();
	private PointsNotifier notifier;
	private Context context;

	public PointsAsyncTask() {
	}

	public PointsAsyncTask(PointsNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected PointModel doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// The context is used twice on this path: for JSONParser.initialize and to read the
			// stored user id.
			return jParser.getPointsData(com.galdador.emkit.plugin.skidata.utils.StoreDetails.getUserid(context));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in pointsonError.
		return null;
	}

	@Override
	protected void onPostExecute(PointModel result) {
		if (result != null) {
			notifier.pointsonSuccess(result);
		} else {
			notifier.pointsonError();
		}
	}

	@Override
	public void setValues(PointsNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask() {
		new PointsAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
