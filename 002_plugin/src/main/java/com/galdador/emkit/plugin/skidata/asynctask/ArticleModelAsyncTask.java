/*
 * Loads an ArticleModel for a given URL in the background while a progress dialog is shown.
 * setValues supplies the notifier, context and URL, and executeTask runs this same instance.
 * doInBackground initializes JSONParser with the context and fetches the article. onPostExecute
 * calls headlineonSuccess or headlinesonError, then hides the dialog.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.ArticleModel;
import com.galdador.emkit.main.ArticleNotifier;
import com.galdador.emkit.main.ArticleNotifierExternal;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class ArticleModelAsyncTask extends AsyncTask<String, Void, ArticleModel> implements ArticleNotifierExternal {

	private ArticleNotifier notifier;
	private Context context;
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Only setValues assigns this field, so it must be supplied there before executeTask for
	 * getArticleData to receive a URL.
	 */
	private String url;
	private Boolean isAuction;
	
	
	public ArticleModelAsyncTask() {

	}

	public ArticleModelAsyncTask(ArticleNotifier notify, Context context) {
		this.notifier = notify;
		this.context = context;

	}

	@Override
	protected void onPreExecute() {

		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}

	@Override
	protected ArticleModel doInBackground(String... params) {
		Logger.i(TAG,"doInBackground");
		// The parser class is initialized with the context on every run, before the instance that
		// issues the request is created.
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		ArticleModel res=null;
		try {
			
			res = jParser.getArticleData(url);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Any of the four caught exceptions leaves res null, which onPostExecute reports through
		// headlinesonError.
		return res;
	}

	@Override
	protected void onPostExecute(ArticleModel result) {
		super.onPostExecute(result);
	
		if (result != null) {
			notifier.headlineonSuccess(result);
		} else {
			notifier.headlinesonError();
		}
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void setValues(ArticleNotifier notify,
			Context context, String url1) {
		this.notifier = notify;
		this.context = context;
		this.url = url1;
	}

	@Override
	public void executeTask() {
		// Executes this instance itself, so each configured task can run only once; AsyncTask
		// throws IllegalStateException on a second execute.
		execute();
	}

}
