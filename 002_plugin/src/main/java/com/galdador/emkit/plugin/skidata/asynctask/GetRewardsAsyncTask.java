/*
 * Fetches a RewardsModel on a worker thread and passes it to a RewardsNotifier on the main thread.
 * No execute parameters are used: the only request input is the userAuthVerfied flag. Like the
 * notifier and context, that flag is taken from the holder object when executeTask runs and copied
 * into a new task started on the thread pool. A null model, whether from a caught exception or
 * from the parser, becomes rewardsonError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.RewardsAsyncTaskExternal;
import com.galdador.emkit.main.RewardsModel;
import com.galdador.emkit.main.RewardsNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Loads the rewards the member can spend points on; userAuthVerfied asks for the auctions too.
 */
public class GetRewardsAsyncTask extends AsyncTask<String, Void, RewardsModel> implements RewardsAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private RewardsNotifier notifier;
	private Context context;
	/**
	 * A boxed Boolean, so it stays null when the no-argument constructor is used and setValues is
	 * never called; it is handed to getRewards unchanged.
	 */
	private Boolean userAuthVerfied;

	public GetRewardsAsyncTask() {
	}

	public GetRewardsAsyncTask(RewardsNotifier notifier, Context context, Boolean userAuthVerfied) {
		this.notifier = notifier;
		this.context = context;
		this.userAuthVerfied = userAuthVerfied;
	}

	@Override
	protected RewardsModel doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.getRewards(userAuthVerfied);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A JSON or IO failure ends in rewardsonError.
		return null;
	}

	@Override
	protected void onPostExecute(RewardsModel result) {
		if (result != null) {
			notifier.rewardsonSuccess(result);
		} else {
			notifier.rewardsonError();
		}
	}

	@Override
	public void setValues(RewardsNotifier notifier, Context context, Boolean userAuthVerfied) {
		this.notifier = notifier;
		this.context = context;
		this.userAuthVerfied = userAuthVerfied;
	}

	/**
	 * An AsyncTask runs once, so each call starts a new task with these values.
	 */
	@Override
	public void executeTask() {
		new GetRewardsAsyncTask(notifier, context, userAuthVerfied).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
