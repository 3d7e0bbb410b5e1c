/*
 * Retrieves the notification states string through JSONParser off the main thread and reports it
 * to a NotificationStatesNotifier. Configure it with setValues or the two-argument constructor,
 * then call executeTask to start a new task carrying the same notifier and context.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.NotificationStatesExternal;
import com.galdador.emkit.main.NotificationStatesNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

@SuppressWarnings("unused")
public class NotificationStatesAsyncTask extends AsyncTask<String, Void, String> implements NotificationStatesExternal {

	private final String TAG = getClass().getSimpleName();
	private NotificationStatesNotifier notifier;
	Context context;

	public NotificationStatesAsyncTask() {
	}

	public NotificationStatesAsyncTask(NotificationStatesNotifier notifier, Context ctx) {
		this.notifier = notifier;
		this.context = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, " NotificationStates doinbackground");
		JSONParser jParser = new JSONParser();

		String res = null;

		try {
			res = jParser.getNotificationStates(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null if getNotificationStates returned null or threw.
		return res;
	}

	@Override
	protected void onPostExecute(String value) {
		if (value != null) {
			notifier.onNotificationStatesSuccess(value);
		} else {
			notifier.onNotificationStatesFailure("");
		}
	}

	@Override
	public void setValues(NotificationStatesNotifier notifier, Context ctx) {
		this.notifier = notifier;
		context = ctx;
	}

	@Override
	public void executeTask() {
		// Uses plain execute, so on API 11 and up this waits in the default serial queue behind
		// other tasks started with execute.
		new NotificationStatesAsyncTask(notifier, context).execute();
	}

}
