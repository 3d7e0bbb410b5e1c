/*
 * Posts the user JSON given to executeTask to the update-user URL in the background. It tells the
 * NflIdNotifier only whether a non-blank 200 reply came back; the reply text itself is dropped. As
 * with the other external tasks, a no-arg instance set up by setValues is a launcher that starts a
 * new task per call.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.NFLAsyncTask;
import com.galdador.emkit.main.NflIdNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

/**
 * Sends a user update (the input JSON) to the eMkit server and says whether it went through.
 */
public class NFLResponseAsyncTask extends AsyncTask<String, Void, String> implements NFLAsyncTask {

	private final String TAG = getClass().getSimpleName();
	private Context context;
	private NflIdNotifier notifier;

	public NFLResponseAsyncTask() {
	}

	public NFLResponseAsyncTask(Context context, NflIdNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		// params[0] is the JSON body; any non-null body makes the request a POST.
		return new JSONParser().UpdateUserInfo(params[0], context);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.onSuccess();
		} else {
			notifier.onError();
		}
	}

	@Override
	public void setValues(Context mContext, NflIdNotifier nflIdNotify) {
		this.context = mContext;
		this.notifier = nflIdNotify;
	}

	@Override
	public void executeTask(String input) {
		new NFLResponseAsyncTask(context, notifier).execute(input);
	}
}
