/*
 * Fetches sighting-submission card details on a background thread and reports them to a
 * CardNotifier. The caller first sets context and notifier, through the two-argument constructor
 * or setValues, and then calls executeTask with a URL. onPreExecute shows progress, doInBackground
 * asks JSONParser for the details, and onPostExecute routes the result to the notifier and hides
 * the progress.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.CardAsyncTaskExternal;
import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;

import org.apache.http.ParseException;

public class SubmitSightingsAsyncTask extends
		AsyncTask<String, Void, CardDetails> implements CardAsyncTaskExternal {
	
	private final String TAG = getClass().getSimpleName();
	
	private CardNotifier notify;
	private Context context;;
	public SubmitSightingsAsyncTask() {
		
	}
	public SubmitSightingsAsyncTask(Context context, CardNotifier notify) {
		this.context = context;
		this.notify = notify;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Context must already be set, because the no-argument constructor leaves it null.
		Utility.showProgress(context, this);
	}
	
	@Override
	protected CardDetails doInBackground(String... params) {
		Logger.d(TAG, "getSubmitSightingsDetails doInBackground");
		
		CardDetails cardConfigDetails = null;
		String sightingsUrl = params[0];
		JSONParser jParser = new JSONParser();
		
		try {
			// A null result, a ParseException and an InvalidResponseCode all end in a null return,
			// which onPostExecute reports through onCardError.
			cardConfigDetails = jParser.getSubmitSightingsDetails(context, sightingsUrl);
			if(cardConfigDetails != null){
				return cardConfigDetails;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		
		
		return null;
	}

	@Override
	protected void onPostExecute(CardDetails cardDetails) {
		Logger.d(TAG, "getSubmitSightingsDetails onPostExecute");
		if (cardDetails != null) {
			Logger.d(TAG, "getSubmitSightingsDetails onPostExecute 1");
			notify.displayeMCardForCardId(cardDetails);
		} else {
			Logger.d(TAG, "getSubmitSightingsDetails onPostExecute 2");
			notify.onCardError();
		}
		// Runs after either notifier branch, so progress is hidden on both success and failure.
		Utility.hideProgress();
	}


	@Override
	public void setValues(Context context, CardNotifier notify) {
		this.context = context;
		this.notify = notify;
	}


	@Override
	public void executeTask(String url) {
		// Executes this same instance, so each object can start only once, since AsyncTask rejects
		// a second execute.
		execute(url);
	}
}
