/*
 * Loads a LoyaltyList for a member off the main thread and hands it to a LoyaltyDiscountsNotifier.
 * executeTask passes user name, password and a from value as the three parameters of a new task
 * started on the thread pool. The notifier and context are copied from the holder that received
 * setValues. onPostExecute picks onLoyaltySuccess for a non-null list and onLoyaltyError
 * otherwise.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.LoyaltyDiscountsAsyncTaskExternal;
import com.galdador.emkit.main.LoyaltyDiscountsNotifier;
import com.galdador.emkit.main.LoyaltyList;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the member's loyalty discounts.
 */
public class LoyaltyDiscountsAsyncTask extends AsyncTask<String, Void, LoyaltyList> implements LoyaltyDiscountsAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private LoyaltyDiscountsNotifier notifier;
	private Context context;

	public LoyaltyDiscountsAsyncTask() {
	}

	public LoyaltyDiscountsAsyncTask(LoyaltyDiscountsNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	protected LoyaltyList doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// Only the first and third parameters reach the parser: for executeTask("user", "pw",
			// "x") getLoyaltyDiscounts receives "user" and "x".
			return jParser.getLoyaltyDiscounts(params[0], params[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in onLoyaltyError.
		return null;
	}

	@Override
	protected void onPostExecute(LoyaltyList result) {
		// Runs on the main thread, so the notifier may update views directly.
		if (result != null) {
			notifier.onLoyaltySuccess(result);
		} else {
			notifier.onLoyaltyError();
		}
	}

	@Override
	public void setValues(LoyaltyDiscountsNotifier notifier, Context context) {
		this.notifier = notifier;
		this.context = context;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask(String userName, String password, String from) {
		new LoyaltyDiscountsAsyncTask(notifier, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, password, from);
	}
}
