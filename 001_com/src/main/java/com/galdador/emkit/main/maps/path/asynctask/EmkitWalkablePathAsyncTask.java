/*
 * Runs the walkable-path fetch off the UI thread and reports the outcome to a notifier.
 * doInBackground passes the first parameter and the stored context to
 * JSONParser.getWalkablepathData. Any exception is printed and leaves the result null.
 * onPostExecute, on the UI thread, then calls the success callback with a non-null string and the
 * error callback otherwise.
 */
package com.galdador.emkit.main.maps.path.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.maps.path.http.JSONParser;
import com.galdador.emkit.main.maps.path.notifier.EmkitWalkablePathNotifier;

public class EmkitWalkablePathAsyncTask extends AsyncTask<String, Void, String>
{
	private final String TAG = this.getClass().getSimpleName();
	private EmkitWalkablePathNotifier notifier;
	private Context context;
	
	/**
	 * Leaves notifier and context null, so execute needs the two-argument constructor to have been
	 * used.
	 */
	public EmkitWalkablePathAsyncTask()
	{
	
	}

	public EmkitWalkablePathAsyncTask(EmkitWalkablePathNotifier notifier, Context context)
	{
		Logger.i(TAG, "EmkitWalkablePathAsyncTask");
		this.notifier = notifier;
		this.context =context;
	}

	@Override
	protected String doInBackground(String... params) {

		Logger.i(TAG, "EmkitWalkablePathAsyncTask doInBackground ");

		JSONParser jParser = new JSONParser();
		String walkablepathData = null;
		
		try
		{
			// Only params[0] is read as the location id, so execute must be given at least one
			// argument.
			walkablepathData = jParser.getWalkablepathData(context,params[0]);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return walkablepathData;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// A null here covers both a caught exception and an empty response.
		if (result != null) {
			notifier.emkitWalkablePathSuccess(result);
		} else {
			notifier.emkitWalkablePathError();
		}
	}

	@Override
	protected void onPreExecute()
	{
		Logger.i(TAG,"EmkitWalkablePathAsyncTask onPreExecute ");
		super.onPreExecute();
	}

}
