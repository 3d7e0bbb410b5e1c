/*
 * Runs JSONParser.defaultCardData for a payment profile id in the background behind a progress
 * indicator. The context and notifier are static fields shared through setValues and the
 * constructor. executeTask(userId, paymentProfileId) launches a new task with those two strings as
 * parameters, and onPostExecute hides the progress before calling onDefaultCardSuccess or
 * onDefaultCardError.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.vendor.DefaultCardExternalNotifier;
import com.galdador.emkit.main.vendor.DefaultCardNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class DefaultCardAsyncTask extends AsyncTask<String, Object, String> implements DefaultCardExternalNotifier {
	
	/**
	 * Static, so every instance and any task still running see whatever setValues or the
	 * constructor stored last.
	 */
	public static Context context;
	public static DefaultCardNotifier notify;
	private final String TAG = this.getClass().getSimpleName();
	
	public static File dexInternalStoragePath;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	private static final int BUF_SIZE = 8192;

	
	public DefaultCardAsyncTask()
	{
		
	}
	
	public DefaultCardAsyncTask(Context mContext, DefaultCardNotifier mnotify){
		context = mContext;
		notify = mnotify;
	}
	
	@Override
	protected void onPreExecute() {
		
		Utility.showProgress(context, this);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... objects) {
		
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			// Only objects[1], the paymentProfileId from executeTask, is forwarded; objects[0],
			// the userId, is not used. Fewer than two params throw an
			// ArrayIndexOutOfBoundsException, which these catches do not handle.
			return jParser.defaultCardData("",objects[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		return  null;
	}

	@Override
	protected void onPostExecute(String result) {
		Utility.hideProgress();
		if (result != null) {
			notify.onDefaultCardSuccess(result);
		} else {
			notify.onDefaultCardError();
		}
	}

	@Override
	public void setValues(Context context, DefaultCardNotifier notify) {
		DefaultCardAsyncTask.context = context;
		DefaultCardAsyncTask.notify = notify;

	}

	@Override
	public void executeTask(String userId,String paymentProfileId) {
		new DefaultCardAsyncTask(context, notify).execute(userId,paymentProfileId);
	}
}
