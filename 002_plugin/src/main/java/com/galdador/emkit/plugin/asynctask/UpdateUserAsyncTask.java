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
	 * Static and shared by every instance; it holds only the application context. Each task
	 * uses its own taskContext, so a later constructor or setValues does not affect running tasks.
	 */
	public static Context context;

	private Context taskContext;

	public UpdateUserAsyncTask() 
	{

	}

	public UpdateUserAsyncTask(Context context, UpdateUserNotifier notify) 
	{
		UpdateUserAsyncTask.context = context == null ? null : context.getApplicationContext();
		this.taskContext = context;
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
		String result = null;
		try 
		{
			 Logger.d(TAG, "context before:: "+taskContext);
			// Only the first argument is passed on, as supplied by executeTask.
			result = jParser.UpdateUserInfo(callingfrom[0], taskContext);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		Logger.i(TAG, "UpdateUserAsyncTask onPostExecute" + result);
		if (result != null) 
		{
			notify.updateUserSuccess(result);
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
		// A fresh task is executed because an AsyncTask runs only once; notify and this
		// instance's context are copied.
		new UpdateUserAsyncTask(taskContext, notify).execute(callingfrom);
	}

	@Override
	public void setValues(UpdateUserNotifier notify, Context context) 
	{
		Logger.i(TAG, "UpdateUserAsyncTask setValues");
		UpdateUserAsyncTask.context = context == null ? null : context.getApplicationContext();
		this.taskContext = context;
		this.notify = notify;
	}
}
