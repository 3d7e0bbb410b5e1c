/*
 * Submits a registration JSON string on a worker thread and hands the server's reply to a
 * RegistrationNotifier on the main thread. The JSON is the only execute parameter. The notifier
 * and context are set on a holder instance and copied into a new task that executeTask starts on
 * the thread pool, so two registrations may run in parallel. A null reply, from the parser or from
 * any of the three caught exceptions, ends in onRegistrationError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.RegistrationAsyncTaskExternal;
import com.galdador.emkit.main.RegistrationNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Registers a member from the registration JSON; the reply is the registration response.
 */
public class RegistrationAsyncTask extends AsyncTask<String, Void, String> implements RegistrationAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private RegistrationNotifier notifier;
	private Context context;

	public RegistrationAsyncTask() {
	}

	public RegistrationAsyncTask(RegistrationNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.registerUser(params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in onRegistrationError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The reply string is passed on unparsed; deciding whether it means a successful
		// registration is left to the notifier.
		if (result != null) {
			notifier.onRegistrationSuccess(result);
		} else {
			notifier.onRegistrationError();
		}
	}

	@Override
	public void setValues(RegistrationNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String registrationJson) {
		new RegistrationAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, registrationJson);
	}
}
