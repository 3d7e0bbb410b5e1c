package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.ForgotPwdAsyncTaskExternal;
import com.galdador.emkit.main.ForgotPwdNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Asks the server to mail a member's password; a refusal (an unknown member) is handed on as
 * "500", the failure its callers read.
 */
public class ForgotPwdAsyncTask extends AsyncTask<String, Void, String> implements ForgotPwdAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private ForgotPwdNotifier notifier;
	private Context context;

	public ForgotPwdAsyncTask() {
	}

	public ForgotPwdAsyncTask(ForgotPwdNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			String res = jParser.forgotPassword(params[0]);
			// A blank reply is handed on as "", which the caller reads as a server error.
			return res != null ? res : "";
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
			return "500";
		}
		// A JSON or IO failure ends in onForgotPwdError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onForgotPwdSuccess(result);
		} else {
			notifier.onForgotPwdError();
		}
	}

	@Override
	public void setValues(ForgotPwdNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String emailAddr) {
		new ForgotPwdAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, emailAddr);
	}
}
