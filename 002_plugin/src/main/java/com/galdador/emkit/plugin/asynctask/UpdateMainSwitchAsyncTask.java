/*
 * Sends a main-switch status update on a background thread and reports the server's reply to an
 * UpdateMainSwitchNotifier. setValues or the three-argument constructor stores the notifier,
 * context and status. executeTask copies them into a new task and runs it: doInBackground passes
 * the stored status to JSONParser, and onPostExecute picks the success or failure callback.
 */
package com.galdador.emkit.plugin.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.UpdateMainSwitchExteranal;
import com.galdador.emkit.main.UpdateMainSwitchNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;

public class UpdateMainSwitchAsyncTask extends AsyncTask<String,Void,String> implements UpdateMainSwitchExteranal
{
	private final String TAG = getClass().getSimpleName();
	private UpdateMainSwitchNotifier notifier;
	Context context;
	String status;
	
	public UpdateMainSwitchAsyncTask() {}
	
	public UpdateMainSwitchAsyncTask(UpdateMainSwitchNotifier notify,Context context, String status)
	{
		Logger.i(TAG, "UpdateMainSwitchAsyncTask " + context);
		notifier = notify;
		this.context=context;
		this.status=status;
	}
	
	@Override
	protected void onPreExecute() 
	{
	super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params)
	{
		Logger.i(TAG, "UpdateMainSwitchAsyncTask  doInBackground" + context);
		JSONParser jParser = new JSONParser();
		String return_obj = null;
		try 
		{
			// The status comes from the field and not from params, since executeTask starts the
			// task with no arguments. Any exception is caught and leaves return_obj null.
			return_obj=jParser.updateMainSwitchStatus(status,context);
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		
		return return_obj;
	}
	
	@Override
	protected void onPostExecute(String value) 
	{
		
		Logger.i(TAG, "UpdateMainSwitchAsyncTask  value" + value);
		
		if (value != null) 
		{
			Logger.i(TAG, "UpdateMainSwitchAsyncTask  value1");
			notifier.onUpdateMainSwitchSuccess(value);
		} 
		else 
		{
			Logger.i(TAG, "UpdateMainSwitchAsyncTask  value2 ");
			// Reached when the parser returned null or threw, and the notifier then gets an empty
			// string as the message.
			notifier.onUpdateMainSwitchFailure("");
		}
	}

	@Override
	public void executeTask()
	{
		// A new instance runs because an AsyncTask executes only once, so executeTask can be
		// called repeatedly on the same configured object.
		UpdateMainSwitchAsyncTask updateMainSwitch_Asyntask = new UpdateMainSwitchAsyncTask(notifier,context,status);
		updateMainSwitch_Asyntask.execute();
	}
	@Override
	public void setValues(UpdateMainSwitchNotifier notify,Context context, String status) {
		notifier = notify;
		this.context=context;
		this.status=status;
	}


}
