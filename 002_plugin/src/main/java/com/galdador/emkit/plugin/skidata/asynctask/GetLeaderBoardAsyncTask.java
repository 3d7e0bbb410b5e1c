/*
 * Loads one page of leaderboard data in the background and returns a LeaderBoardModel to a
 * LeaderBoardNotifier. setValues fixes the count, role id and type, and executeTask supplies the
 * page as the single execute argument, so setValues must be called first. The request runs behind
 * the shared progress dialog, and any caught exception is reported as leadersonError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.LeaderBoardAsyncTaskExternal;
import com.galdador.emkit.main.LeaderBoardModel;
import com.galdador.emkit.main.LeaderBoardNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class GetLeaderBoardAsyncTask extends
		AsyncTask<String, Void, LeaderBoardModel> implements
		LeaderBoardAsyncTaskExternal {
	private final String TAG = this.getClass().getSimpleName();
	private LeaderBoardNotifier notifier;
	private Context context;
	/**
	 * Passed to getLeaderBoardData as its first argument together with the page. It stays 0 if
	 * setValues was never called.
	 */
	private int no;
	private String roleId, sType;

	public GetLeaderBoardAsyncTask() {
	}

	public GetLeaderBoardAsyncTask(LeaderBoardNotifier not, Context con) {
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
		// The page string comes from executeTask; only the first argument is read.
		String page = arg0[0];
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();

		try {
			return jParser.getLeaderBoardData(no, page, roleId, sType);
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
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void executeTask(String pg) {
		// Starts this instance with the page. Each page needs a new instance, since an AsyncTask
		// can be executed only once.
		execute(pg);
	}

	@Override
	public void setValues(LeaderBoardNotifier notif, Context con, int number,
			String roleId, String sType) {
		notifier = notif;
		context = con;
		no = number;
		this.roleId = roleId;
		this.sType = sType;
	}
}
