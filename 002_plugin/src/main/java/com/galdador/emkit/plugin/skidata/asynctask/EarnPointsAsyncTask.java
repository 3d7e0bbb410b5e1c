/*
 * Loads the earn-points data as an EarnPointModel in the background while a progress dialog is
 * shown. The notifier and context come from the constructor or setValues, and executeTask runs
 * this instance. doInBackground initializes JSONParser and calls getEarnPointsData, and
 * onPostExecute reports through headlineonSuccess or headlinesonError before hiding the dialog.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EarnPointModel;
import com.galdador.emkit.main.EarnPointsNotifier;
import com.galdador.emkit.main.EarnPointsNotifierExternal;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class EarnPointsAsyncTask extends AsyncTask<String, Void, EarnPointModel> implements EarnPointsNotifierExternal {

	private EarnPointsNotifier notifier;
	private Context context; 
	private final String TAG = this.getClass().getSimpleName();
	private Boolean isAuction;
	
	public EarnPointsAsyncTask() {

	}

	public EarnPointsAsyncTask(EarnPointsNotifier notify,Context context) {
		this.notifier = notify;
		this.context = context;
		
	}

	@Override
	protected void onPreExecute() {

		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}

	@Override
	protected EarnPointModel doInBackground(String... params) {
		Logger.i(TAG,"doInBackground");
		// JSONParser is initialized from the context on every run, before the parser instance that
		// makes the request is created.
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		EarnPointModel res=null;
		try {
			
			res = jParser.getEarnPointsData();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// A null result from the parser, or any of the four caught exceptions, reaches
		// onPostExecute as null and becomes headlinesonError.
		return res;
	}

	@Override
	protected void onPostExecute(EarnPointModel result) {
		super.onPostExecute(result);
	
		if (result != null) {
			notifier.headlineonSuccess(result);
		} else {
			notifier.headlinesonError();
		}
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void setValues(EarnPointsNotifier notify,Context context) {
		this.notifier = notify;
		this.context = context;
		this.isAuction = isAuction;
	}

	@Override
	public void executeTask() {
		// Executes this instance, so it can run only once; AsyncTask rejects a second execute with
		// IllegalStateException.
		execute();
	}

}
