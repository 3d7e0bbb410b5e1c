package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.vendor.SearchUserExternalNotifier;
import com.galdador.emkit.main.vendor.SearchUserNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Looks a member up by a profile value (e.g. an external sign-in id); the reply lists the members found.
 */
public class SearchUserAsyncTask extends AsyncTask<String, Void, String> implements SearchUserExternalNotifier {

	private final String TAG = getClass().getSimpleName();
	private SearchUserNotifier notifier;
	private Context context;
	private String searchString;

	public SearchUserAsyncTask() {
	}

	public SearchUserAsyncTask(SearchUserNotifier notifier, Context context, String searchString) {
		this.notifier = notifier;
		this.context = context;
		this.searchString = searchString;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.searchUser(searchString);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in searchUserError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			notifier.searchUserSuccess(result);
		} else {
			notifier.searchUserError();
		}
	}

	@Override
	public void setValues(SearchUserNotifier notifier, Context context, String searchString) {
		this.notifier = notifier;
		this.context = context;
		this.searchString = searchString;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask() {
		new SearchUserAsyncTask(notifier, context, searchString).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
