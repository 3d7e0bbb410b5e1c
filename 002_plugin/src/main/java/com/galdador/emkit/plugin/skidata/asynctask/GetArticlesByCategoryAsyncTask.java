/*
 * Loads a page of articles for a numeric category on a background thread and delivers the list to
 * a notifier. The caller sets the notifier and context through the constructor, or sets everything
 * through setValues, then calls executeTask, which runs this same instance. An AsyncTask runs only
 * once, so each request needs a new instance. EmkitProximityService's progress dialog is shown
 * before the request and hidden after the callback.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.ArticleByCatItem;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.GetArticlesByCategoryAsyncTaskExternal;
import com.galdador.emkit.main.GetArticlesByCategoryNotifier;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.ParseException;
import org.json.JSONException;

/**
 * This async task will get the articles based upon the categoryId.
 */
public class GetArticlesByCategoryAsyncTask extends
		AsyncTask<String, Void, ArrayList<ArticleByCatItem>> implements GetArticlesByCategoryAsyncTaskExternal {
	private final String TAG = this.getClass().getSimpleName();
	private GetArticlesByCategoryNotifier notifier;
	private Context context;
	/**
	 * offset, size and catId stay 0 when only the two-argument constructor is used, since it
	 * leaves them unset.
	 */
	private int offset;
	private int size;
	private int catId;

	public GetArticlesByCategoryAsyncTask() {

	}

	public GetArticlesByCategoryAsyncTask(GetArticlesByCategoryNotifier not,
			Context con) {
		this.notifier = not;
		this.context = con;

	}

	@Override
	protected void onPreExecute() {
		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<ArticleByCatItem> doInBackground(String... arg0) {

		Logger.i(TAG, "doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		try {
			return jParser.getArticlesByCategory(offset, size, catId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode invalidResponseCode) {
			invalidResponseCode.printStackTrace();
		}
		// A caught exception yields null, which onPostExecute turns into
		// onArticlesByCategoryError.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<ArticleByCatItem> result) {
		super.onPostExecute(result);

		if (result != null) {
			notifier.onArticlesByCategorySuccess(result);
		} else {
			notifier.onArticlesByCategoryError();
		}
		// The dialog is hidden after the notifier returns, so the callback runs while it is still
		// showing.
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void executeTask() {
		// execute() takes no parameters, and the request values come from the fields. setValues
		// must therefore run before this call.
		execute();
	}

	@Override
	public void setValues(GetArticlesByCategoryNotifier notif, Context con,
			int offset, int size, int catId) {
		this.notifier = notif;
		this.context = con;
		this.offset = offset;
		this.size = size;
		this.catId = catId;

	}
}
