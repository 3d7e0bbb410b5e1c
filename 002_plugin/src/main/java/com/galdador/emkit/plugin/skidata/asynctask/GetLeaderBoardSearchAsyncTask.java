package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.LeaderBoardModel;
import com.galdador.emkit.main.LeaderBoardSearchAsyncTaskExternal;
import com.galdador.emkit.main.LeaderBoardSearchNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.json.JSONException;

/**
 * Searches the leaderboard for a name, one page at a time. A new search cancels the one still
 * running, whose result is then dropped.
 */
public class GetLeaderBoardSearchAsyncTask extends AsyncTask<String, Void, LeaderBoardModel>
		implements LeaderBoardSearchAsyncTaskExternal {

	private final String TAG = getClass().getSimpleName();
	private LeaderBoardSearchNotifier notifier;
	private Context context;
	private String userId, roleId, sType, searchText;
	private GetLeaderBoardSearchAsyncTask running;

	public GetLeaderBoardSearchAsyncTask() {
	}

	public GetLeaderBoardSearchAsyncTask(LeaderBoardSearchNotifier notifier, Context context, String userId,
			String roleId, String sType, String searchText) {
		setValues(notifier, context, userId, roleId, sType, searchText);
	}

	@Override
	protected LeaderBoardModel doInBackground(String... params) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.getLeaderBoardSearch(userId, roleId, sType, searchText, params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Any caught failure ends in leadersboardSearchOnError.
		return null;
	}

	@Override
	protected void onPostExecute(LeaderBoardModel result) {
		if (result != null) {
			notifier.leaderboardSearchOnSuccess(result);
		} else {
			notifier.leadersboardSearchOnError();
		}
	}

	/**
	 * The values are, in the caller's order: user id, role id, sort type and search text.
	 */
	@Override
	public void setValues(LeaderBoardSearchNotifier listener, Context context, String userId, String roleId,
			String sType, String searchText) {
		this.notifier = listener;
		this.context = context;
		this.userId = userId;
		this.roleId = roleId;
		this.sType = sType;
		this.searchText = searchText;
	}

	/**
	 * Starts the search for one page (page number as text).
	 */
	@Override
	public void executeTask(String page) {
		cancel();
		running = new GetLeaderBoardSearchAsyncTask(notifier, context, userId, roleId, sType, searchText);
		running.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, page);
	}

	@Override
	public void cancel() {
		if (running != null) {
			running.cancel(true);
		}
	}
}
