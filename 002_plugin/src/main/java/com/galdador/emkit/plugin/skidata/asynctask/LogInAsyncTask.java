package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.LogInAsyncTaskExternal;
import com.galdador.emkit.main.LogInNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Signs a member in; the reply holds UserID, PortalID and Roles.
 */
public class LogInAsyncTask extends AsyncTask<String, Void, String> implements LogInAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private LogInNotifier notifier;
	private Context context;

	public LogInAsyncTask() {
	}

	public LogInAsyncTask(LogInNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			String res = jParser.logIn(params[0], params[1]);
			// A blank reply is handed on as "", which the caller reads as a server error.
			return res != null ? res : "";
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
			// A refused sign-in is reported as SIGNIN_ERROR.
			return "SIGNIN_ERROR";
		}
		// A JSON or IO failure ends in onLogInError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onLogInSuccess(result);
		} else {
			notifier.onLogInError();
		}
	}

	@Override
	public void setValues(LogInNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userName, String password, String portalID) {
		new LogInAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password, portalID);
	}
}
