/*
 * Retrieves the notification categories string through JSONParser off the main thread and reports
 * it to a NotificationCategoriesNotifier. After setValues or the two-argument constructor,
 * executeTask starts a new task with the same notifier and context. Success passes the string on,
 * while null passes an empty message to the failure callback.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.galdador.emkit.main.NotificationCategoriesExternal;
import com.galdador.emkit.main.NotificationCategoriesNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

/**
 * Async task which retrieves the notification categories from server.
 */
@SuppressWarnings("unused")
public class NotificationCategoriesAsyncTask extends AsyncTask<String, Void, String>
		implements NotificationCategoriesExternal {

	private final String TAG = getClass().getSimpleName();
	private NotificationCategoriesNotifier notifier;
	Context context;

	public NotificationCategoriesAsyncTask() {
	}

	public NotificationCategoriesAsyncTask(NotificationCategoriesNotifier notifier, Context ctx) {
		this.notifier = notifier;
		this.context = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, " NotificationCategories doinbackground");
		JSONParser jParser = new JSONParser();

		// Left null when the parser throws, which sends onPostExecute to the failure branch.
		String res = null;

		try {
			res = jParser.getNotificationCategories(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected void onPostExecute(String value) {
		if (value != null) {

			notifier.onNotificationCategoriesSuccess(value);
		} else {
			notifier.onNotificationCategoriesFailure("");
		}

	}

	@Override
	public void setValues(NotificationCategoriesNotifier notifier, Context ctx) {
		this.notifier = notifier;
		context = ctx;
	}

	@Override
	public void executeTask() {
		
		// API 11 and up use the thread pool executor, so this request need not wait behind other
		// tasks in the default serial queue.
		if(Build.VERSION.SDK_INT >= 11) {
			new NotificationCategoriesAsyncTask(notifier , context ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new NotificationCategoriesAsyncTask(notifier , context).execute();
		}
		
	}

}
