package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.UpdateUserNotifier;
import com.galdador.emkit.main.UpdateUserNotifierExternal;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

public class UpdateUserAsyncTask extends AsyncTask<String, Void, String> implements UpdateUserNotifierExternal
{
	private final String	TAG	= getClass().getSimpleName();

	private UpdateUserNotifier notify;
	/**
	 * Static, so every instance shares one context; the constructor or setValues on any instance
	 * replaces it for all, including tasks already in doInBackground.
	 */
	public static Context context;

	public UpdateUserAsyncTask() 
	{

	}

	public UpdateUserAsyncTask(Context context, UpdateUserNotifier notify) 
	{
		UpdateUserAsyncTask.context = context;
		this.notify = notify;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		Logger.i(TAG, "UpdateUserAsyncTask onPreExecute");
	}

	@Override
	protected String doInBackground(String... callingfrom)
	{
		Logger.i(TAG, "UpdateUserAsyncTask doInBackground");
		JSONParser jParser = new JSONParser();
		String cardDetails = null;
		try 
		{
			 Logger.d(TAG, "context before:: "+context);
			// Only the first argument is passed on, as supplied by executeTask.
			cardDetails = jParser.UpdateUserInfo(callingfrom[0], context);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return cardDetails;
	}

	@Override
	protected void onPostExecute(String cardDetails) 
	{
		Logger.i(TAG, "UpdateUserAsyncTask onPostExecute" + cardDetails);
		if (cardDetails != null) 
		{
			notify.updateUserSuccess(cardDetails);
		} 
		else 
		{
			notify.updateUserError();
		}
	}

	@Override
	public void executeTask(String callingfrom)
	{
		Logger.i(TAG, "UpdateUserAsyncTask executeTask");
		// A fresh task is executed because an AsyncTask runs only once; notify is copied while
		// context stays shared.
		new UpdateUserAsyncTask(context, notify).execute(callingfrom);
	}

	@Override
	public void setValues(UpdateUserNotifier notify, Context context) 
	{
		Logger.i(TAG, "UpdateUserAsyncTask setValues");
		UpdateUserAsyncTask.context = context;
		this.notify = notify;
	}
}
