/*
 * Sends scanned code content to the server through JSONParser and returns the server's reply
 * string to a CodeScannerNotifer. executeTask passes the content as the single execute argument,
 * and setValues or the constructor supplies the notifier and context. A progress dialog surrounds
 * the request, and any caught failure in the background step surfaces as codeScannerError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CodeScannerAsyncTaskExternal;
import com.galdador.emkit.main.CodeScannerNotifer;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.skidata.utils.StoreDetails;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

/**
 * This is async task command file to send the scanned code content
 * and get the response returned for it
 * 
 */
public class GetCodeScannerResultAsyncTask extends
		AsyncTask<String, Void, String> implements CodeScannerAsyncTaskExternal {
	private final String TAG = this.getClass().getSimpleName();
	private CodeScannerNotifer notifier;
	private Context context;

	public GetCodeScannerResultAsyncTask() {
	}

	public GetCodeScannerResultAsyncTask(CodeScannerNotifer not, Context con) {
		this.notifier = not;
		this.context = con;

	}

	@Override
	protected void onPreExecute() {
		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0) {
		// Only the first argument is read; executeTask passes exactly one. Calling execute with no
		// arguments would throw ArrayIndexOutOfBoundsException here.
		String response = arg0[0];
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		StoreDetails.getUserid(context);

		try {
			return jParser.codeScannerResult(response, context);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode invalidResponseCode) {
			invalidResponseCode.printStackTrace();
		}
		// Reached when any caught exception occurs. The null result leads onPostExecute to call
		// codeScannerError.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Logger.i(TAG, "response for codescanner " + result);
		if (result != null) {
			notifier.codeScannerSuccess(result);
		} else {
			notifier.codeScannerError();
		}
		// Hidden only after the notifier has been called, on both the success and the error path.
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void executeTask(String data) {
		// Runs this instance, so each scan needs a fresh task, because AsyncTask rejects a second
		// execute on the same object.
		execute(data);
	}

	@Override
	public void setValues(CodeScannerNotifer notif, Context con) {
		this.notifier = notif;
		this.context = con;
	}
}
