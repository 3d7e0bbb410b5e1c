/*
 * Runs a points request for a user and portal on a worker thread and reports the reply string to a
 * GetPointsNotifier. The url is fixed per task and set in the constructor or setValues, while the
 * user and portal ids travel as execute parameters. executeTask copies notifier, context and url
 * into a new task and starts it on the thread pool, so several requests may run at once.
 * onPostExecute, on the main thread, calls getPointsonSuccess for any non-null reply and
 * getPointsonError otherwise.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.GetPointsExternalNotifier;
import com.galdador.emkit.main.GetPointsNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Sends the member's points request (url holds the request data) for a user and portal.
 */
public class GetPointsResultAsyncTask extends AsyncTask<String, Void, String> implements GetPointsExternalNotifier {

	private final String TAG = getClass().getSimpleName();
	private GetPointsNotifier notifier;
	private Context context;
	private String url;

	public GetPointsResultAsyncTask() {
	}

	public GetPointsResultAsyncTask(GetPointsNotifier notifier, Context context, String url) {
		this.notifier = notifier;
		this.context = context;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// params[0] is the user id and params[1] the portal id, in executeTask's argument
			// order.
			return jParser.getPoints(params[0], params[1], url);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in getPointsonError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.getPointsonSuccess(result);
		} else {
			notifier.getPointsonError();
		}
	}

	@Override
	public void setValues(GetPointsNotifier notifier, Context context, String url) {
		this.notifier = notifier;
		this.context = context;
		this.url = url;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userId, String portalId) {
		new GetPointsResultAsyncTask(notifier, context, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, portalId);
	}
}
