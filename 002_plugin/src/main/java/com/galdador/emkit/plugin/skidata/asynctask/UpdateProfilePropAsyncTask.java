/*
 * Sends a profile-properties update on a background thread and reports the reply to a notifier on
 * the main thread. setValues stores the notifier, the context and the properties JSON.
 * executeTask(userId, portalId) starts a fresh copy that carries those values and passes the two
 * ids as task parameters. A null reply from the parser ends in updateProfilePropError; any other
 * reply goes to updateProfilePropSuccess.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.vendor.UpdateProfilePropExternalNotifier;
import com.galdador.emkit.main.vendor.UpdateProfilePropNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Saves profile properties (requesttype holds them as JSON) for a user and portal.
 */
public class UpdateProfilePropAsyncTask extends AsyncTask<String, Void, String> implements UpdateProfilePropExternalNotifier {

	private final String TAG = getClass().getSimpleName();
	private UpdateProfilePropNotifier notifier;
	private Context context;
	private String requesttype;

	public UpdateProfilePropAsyncTask() {
	}

	public UpdateProfilePropAsyncTask(UpdateProfilePropNotifier notifier, Context context, String requesttype) {
		this.notifier = notifier;
		this.context = context;
		this.requesttype = requesttype;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// JSONParser keeps its context and base URL in static fields, so it must be initialized
		// before the parser call; here that happens on the worker thread.
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// params arrive in the order executeTask passes them: params[0] is the user id and
			// params[1] is the portal id. An execute call with fewer than two values would fail
			// here.
			return jParser.updateProfileProperties(params[0], params[1], requesttype);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in updateProfilePropError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.updateProfilePropSuccess(result);
		} else {
			notifier.updateProfilePropError();
		}
	}

	@Override
	public void setValues(UpdateProfilePropNotifier notifier, Context context, String requesttype) {
		this.notifier = notifier;
		this.context = context;
		this.requesttype = requesttype;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userId, String portalId) {
		// The thread-pool executor lets this update run alongside other tasks instead of queuing
		// behind them.
		new UpdateProfilePropAsyncTask(notifier, context, requesttype).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, portalId);
	}
}
