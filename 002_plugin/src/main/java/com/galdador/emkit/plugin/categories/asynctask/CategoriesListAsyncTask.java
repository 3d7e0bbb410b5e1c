/*
 * Loads the emkit categories list in the background and hands the raw response string to a
 * CategoriesListNotifier. Callers set the notifier and context through setValues or the
 * two-argument constructor, then call executeTask, which starts a new task with those values.
 * doInBackground asks the categories JSONParser for the list. onPostExecute calls the success
 * callback for a non-null response and the failure callback otherwise.
 */
package com.galdador.emkit.plugin.categories.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.categories.CategoriesListExternal;
import com.galdador.emkit.main.categories.CategoriesListNotifier;
import com.galdador.emkit.plugin.categories.json.JSONParser;

import org.apache.http.ParseException;

public class CategoriesListAsyncTask extends AsyncTask<String,Void,String> implements CategoriesListExternal
{
	private final String TAG = getClass().getSimpleName();
	private CategoriesListNotifier categoriesListNotifier;
	private Context mContext;

	public CategoriesListAsyncTask() 
	{

	}
	public CategoriesListAsyncTask(CategoriesListNotifier categoriesListNotifier, Context context)
	{
		Logger.i(TAG, "CategoriesListNotifier 2");
		this.categoriesListNotifier = categoriesListNotifier;
		this.mContext = context;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) 
	{
		String cardsListResp = null;
		JSONParser jParser = new JSONParser();
		Logger.i(TAG, "CategoriesListAsyncTask 3");
		try
		{
			Logger.i(TAG, "CategoriesListAsyncTask in doin background");
			// The parser reads the API key and domain from shared preferences, so no request
			// parameters are passed. Only ParseException is caught here, and a null response falls
			// through to return null.
			cardsListResp = jParser.getCategoriesList(mContext);
			if(cardsListResp != null)
			{
				Logger.d(TAG, "enter into");
				return cardsListResp;
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String response)
	{
		Logger.i(TAG,"categoriesListNotifier 4"+response);
		
		if(response != null)
		{
			Logger.d(TAG, "onCardsListSucSuccess");
			categoriesListNotifier.onEmkitCategoriesListSuccess(response);
		}
		else
		{
			categoriesListNotifier.onEmkitCategoriesListFailure();
			Logger.d(TAG, "onCardsListError");
		}
	}
	
	@Override
	public void executeTask() 
	{
		Logger.i(TAG, "StoresListAsyncTask  executeTask");
		// Runs a fresh instance, because an AsyncTask executes only once, so this configured
		// object can start the load again.
		CategoriesListAsyncTask categoriesList_Asyntask = new CategoriesListAsyncTask(categoriesListNotifier,mContext);
		categoriesList_Asyntask.execute();
	}
	@Override
	public void setValues(Context context, CategoriesListNotifier notify, String LocationId, String ApiKey) 
	{
		this.mContext = context;
		categoriesListNotifier = notify;
	}
}
