package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.GetUserTypeAsyncTaskExternal;
import com.galdador.emkit.main.GetUserTypeNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Asks which kind of member a user name belongs to; the reply goes on to ValidateUser.
 */
public class GetUserTypeAsyncTask extends AsyncTask<String, Void, String> implements GetUserTypeAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private GetUserTypeNotifier notifier;
	private Context context;

	public GetUserTypeAsyncTask() {
	}

	public GetUserTypeAsyncTask(GetUserTypeNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			String res = jParser.getUserType(params[0]);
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
		// A JSON or IO failure ends in onGetUserTypeError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onGetUserTypeSuccess(result);
		} else {
			notifier.onGetUserTypeError();
		}
	}

	@Override
	public void setValues(GetUserTypeNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userName, String password, String sourceId) {
		new GetUserTypeAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password, sourceId);
	}
}
