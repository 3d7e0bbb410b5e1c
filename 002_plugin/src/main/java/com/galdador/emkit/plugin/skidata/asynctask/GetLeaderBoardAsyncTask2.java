/*
 * Requests leaderboard data through getLeaderBoardData2 using a weekly flag, a rank, a role id and
 * a type. The resulting LeaderBoardModel goes to the same LeaderBoardNotifier callbacks that the
 * page-based task uses. All request values come from setValues, which must run before executeTask.
 * The progress dialog is shown before the request and hidden after the callback, and a null result
 * means leadersonError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.LeaderBoardAsyncTaskExternal2;
import com.galdador.emkit.main.LeaderBoardModel;
import com.galdador.emkit.main.LeaderBoardNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class GetLeaderBoardAsyncTask2 extends
		AsyncTask<String, Void, LeaderBoardModel> implements
		LeaderBoardAsyncTaskExternal2 {
	private final String TAG = this.getClass().getSimpleName();
	private LeaderBoardNotifier notifier;
	private Context context;
	/**
	 * Set from the weeklyFlag argument of setValues and passed unchanged to getLeaderBoardData2.
	 */
	private boolean flag;
	/**
	 * Held as a long, unlike the int count of the page-based task. It defaults to 0 until
	 * setValues runs.
	 */
	private long rank;
	private String roleId, sType;

	public GetLeaderBoardAsyncTask2() {
	}

	public GetLeaderBoardAsyncTask2(LeaderBoardNotifier not, Context con) {
		notifier = not;
		context = con;

	}

	@Override
	protected void onPreExecute() {
		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}

	@Override
	protected LeaderBoardModel doInBackground(String... arg0) {
		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();

		try {
			// Every input comes from fields. A task built only with the two-argument constructor
			// sends false, 0 and null values.
			return jParser.getLeaderBoardData2(flag, rank, roleId, sType);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode invalidResponseCode) {
			invalidResponseCode.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(LeaderBoardModel result) {
		super.onPostExecute(result);

		if (result != null) {
			notifier.leaderonSuccess(result);
		} else {
			notifier.leadersonError();
		}
		// Hidden after either callback has returned, so the notifier runs while the dialog is
		// still up.
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void executeTask(String pg) {
		execute(pg);
	}

	@Override
	public void setValues(LeaderBoardNotifier notif, Context con,
			boolean weeklyFlag, long rank, String roleId, String sType) {
		notifier = notif;
		context = con;
		flag = weeklyFlag;
		this.rank = rank;
		this.roleId = roleId;
		this.sType = sType;
	}

}
