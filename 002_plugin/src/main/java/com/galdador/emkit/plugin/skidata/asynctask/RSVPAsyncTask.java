/*
 * Sends an RSVP JSON string to the server on a worker thread and passes the reply to an
 * RSVPNotifier on the main thread. executeTask passes the JSON, user name and password as
 * parameters of a new task run on the thread pool, carrying the notifier and context copied from
 * the holder. A non-null reply calls onRSVPSuccess; a null reply or any caught exception calls
 * onRSVPError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.RSVPAsyncTaskExternal;
import com.galdador.emkit.main.RSVPNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Sends a member's answer to an event invitation (the RSVP JSON).
 */
public class RSVPAsyncTask extends AsyncTask<String, Void, String> implements RSVPAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private RSVPNotifier notifier;
	private Context context;

	public RSVPAsyncTask() {
	}

	public RSVPAsyncTask(RSVPNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// Only params[0], the RSVP JSON, is handed to rsvpEvent, exactly as the caller built
			// it; nothing here checks it.
			return jParser.rsvpEvent(params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in onRSVPError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onRSVPSuccess(result);
		} else {
			notifier.onRSVPError();
		}
	}

	@Override
	public void setValues(RSVPNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String rsvpJson, String userName, String password) {
		new RSVPAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rsvpJson, userName, password);
	}
}
