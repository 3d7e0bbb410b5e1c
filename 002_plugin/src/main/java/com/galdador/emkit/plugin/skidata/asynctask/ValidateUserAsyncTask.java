package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.ValidateUserAsyncTaskExternal;
import com.galdador.emkit.main.ValidateUserNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Checks a user name and password; the reply is the member's user object.
 */
public class ValidateUserAsyncTask extends AsyncTask<String, Void, String> implements ValidateUserAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private ValidateUserNotifier notifier;
	private Context context;

	public ValidateUserAsyncTask() {
	}

	public ValidateUserAsyncTask(ValidateUserNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			String res = jParser.validateUser(params[0], params[1], params[2]);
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
		// A JSON or IO failure ends in onValidateUserError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onValidateUserSuccess(result);
		} else {
			notifier.onValidateUserError();
		}
	}

	@Override
	public void setValues(ValidateUserNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userName, String password, String userType) {
		new ValidateUserAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password, userType);
	}
}
