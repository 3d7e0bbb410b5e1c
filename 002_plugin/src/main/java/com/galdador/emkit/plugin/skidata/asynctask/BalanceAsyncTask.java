/*
 * Fetches the balance string in the background behind a progress indicator and passes it to a
 * BalanceNotifier. The context and notifier live in static fields, so setValues, the constructor
 * and every running task share one pair. executeTask starts a new task from that pair, and
 * onPostExecute hides the progress before calling balanceSuccessNotifier or balanceErrorNotifier.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.vendor.BalanceNotifier;
import com.galdador.emkit.main.vendor.BalanceNotifierExternal;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class BalanceAsyncTask extends AsyncTask<Object, Object, String> implements BalanceNotifierExternal {
	
	/**
	 * Static, so a later setValues or constructor call replaces the context and notifier seen by
	 * any task still running.
	 */
	public static Context context;
	public static BalanceNotifier notify;
	
	
	
	private final String TAG = this.getClass().getSimpleName();
	
	public static File dexInternalStoragePath;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	private static final int BUF_SIZE = 8192;

	
	public BalanceAsyncTask()
	{
		
	}
	
	public BalanceAsyncTask(Context mContext, BalanceNotifier mnotify){
		context = mContext;
		notify = mnotify;
	}
	
	@Override
	protected void onPreExecute() {
		
		// Hands the task itself to the progress helper along with the shared context.
		Utility.showProgress(context, this);
		super.onPreExecute();
	}
	

	@Override
	protected String doInBackground(Object... objects) {
	String res = null;
	JSONParser.initialize(context);
	JSONParser jParser = new JSONParser();
	try {
		res = jParser.getBalanceData();

		if (res != null) {
			return res;
		}
	} catch (JSONException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (InvalidResponseCode e) {
		e.printStackTrace();
	}
	// Reached when the parser returns null or a JSON, IO or response-code exception is caught.
	// onPostExecute turns this null into balanceErrorNotifier.
	return null;

}

	@Override
	protected void onPostExecute(String result) {
		
		Logger.d(TAG, "url: "+result);
		//hiding progress dialog
		Utility.hideProgress();
		
		if (result != null) {
			notify.balanceSuccessNotifier(result);
		} else {
			notify.balanceErrorNotifier();
		}
	}

	@Override
	public void setValues(Context context, BalanceNotifier notify) {
		BalanceAsyncTask.context = context;
		BalanceAsyncTask.notify = notify;

	}

	@Override
	public void executeTask() {
		new BalanceAsyncTask(context, notify).execute();

	}

}
