/*
 * Submits a bid in the background and reports the BidNowResData to a BidNowNotifier, with a
 * progress dialog shown for the duration. setValues fills in the notifier, context, user id, bid
 * data and auction flag, and executeTask then runs this instance. doInBackground passes the three
 * request values to JSONParser.getBidNow, and onPostExecute calls onBidNowSuccess or onBidNowError
 * before hiding the dialog.
 */
package com.galdador.emkit.plugin.skidata.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.BidNowAsyncTaskExternal;
import com.galdador.emkit.main.BidNowNotifier;
import com.galdador.emkit.main.BidNowPostData;
import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.plugin.skidata.json.InvalidResponseCode;
import com.galdador.emkit.plugin.skidata.json.JSONParser;
import com.galdador.emkit.plugin.skidata.utils.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

public class BidNowAsyncTask extends AsyncTask<String, Void, BidNowResData> implements BidNowAsyncTaskExternal {
	
	private BidNowNotifier notifier;
	private Context context;
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * uId, bidData and isAuction are set only by setValues; a task built with the two-argument
	 * constructor sends 0, null and false.
	 */
	private int uId;
	private BidNowPostData bidData;
	private boolean isAuction=false;
	
	public BidNowAsyncTask()
	{
		
	}
	
	public BidNowAsyncTask(BidNowNotifier notify, Context context){
		this.notifier = notify;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		
		EmkitProximityService.showProgressDlg();
		super.onPreExecute();
	}
	

	@Override
	protected BidNowResData doInBackground(String... params) {
		Logger.i(TAG,"doInBackground");
		JSONParser.initialize(context);
		JSONParser jParser = new JSONParser();
		BidNowResData res=null;
		try {
			
			res  = jParser.getBidNow(uId,bidData,isAuction);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Each caught exception is printed and leaves res null, which onPostExecute turns into
		// onBidNowError.
		return res;
	}

	@Override
	protected void onPostExecute(BidNowResData result) {
		super.onPostExecute(result);
		if (result != null) {
			notifier.onBidNowSuccess(result);
		} else {
			notifier.onBidNowError();
		}
		EmkitProximityService.hideProgressDlg();
	}

	@Override
	public void setValues(BidNowNotifier notify,Context context, int uId,BidNowPostData bidData,boolean isAuction) {
		this.notifier = notify;
		this.context = context;
		this.bidData = bidData;
		this.uId = uId;
		this.isAuction  = isAuction;
	}

	@Override
	public void executeTask() {
		// Runs this same instance, so a BidNowAsyncTask can execute only once, and each bid needs
		// a newly configured task.
		execute();
	}

}
