/*
 * Runs one add-card request off the main thread and reports to its notifier. onPreExecute shows
 * the shared progress dialog, and doInBackground hands the constructor's map and the execute
 * argument to a new JSONParser. onPostExecute hides the dialog and calls Shift4AddcardSuccess with
 * the reply, or Shift4AddcardFailure when the reply is null.
 */
package com.galdador.emkit.main.vendor.payment.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.payment.json.InvalidResponseCode;
import com.galdador.emkit.main.vendor.payment.json.JSONParser;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4AddcardNotifier;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class EmvendorShift4AddCardAsyncTask extends AsyncTask<String, Void, String>
{
    private final String  TAG;

    private EmvendorShift4AddcardNotifier notifier;
    private Context context;
    private HashMap<String, String> hashMap;
    
    /**
     * Sets only TAG; the master builds this task through the three-argument constructor.
     */
    public EmvendorShift4AddCardAsyncTask()
    {
    	TAG = this.getClass().getSimpleName();
    }

    public EmvendorShift4AddCardAsyncTask(EmvendorShift4AddcardNotifier notify,Context context,HashMap<String, String>hashMap)
    {
        TAG = this.getClass().getSimpleName();
        Logger.i(TAG, "EmvendorShift4AddCardAsyncTask");
		this.notifier = notify; 
		this.context = context;
		this.hashMap = hashMap; 
    }

   
    protected void onPreExecute() 
    {
    	EmkitProximityService.showProgressDlg() ;
        Logger.i(TAG, "EmvendorShift4AddCardAsyncTask onPreExecute ");
        super.onPreExecute();
         
    }
 
    @Override
    protected String doInBackground(String... params) 
     {
    	Logger.i(TAG, "EmvendorShift4AddCardAsyncTask doInBackground ");
    	JSONParser jParser = new JSONParser();
    	jParser.initializeParser(context);
		try 
		{
		    // params[0] is the url from addingShift4card; executing with no argument throws
		    // outside these catches.
		    return jParser.getaddshift4card(hashMap,params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Each caught JSON, I/O or response-code error ends here as null, which onPostExecute
		// reports as failure.
		return null;
      }
     
     protected void onPostExecute(String result) 
     {
         super.onPostExecute(result);
         // Hidden before the notifier runs, on both outcomes.
         EmkitProximityService.hideProgressDlg();
         Logger.i(TAG, "EmvendorShift4AddCardAsyncTask onPostExecute" + result);
         if(result !=null)
         {
        	 notifier.Shift4AddcardSuccess(result);
         }
         else
         {
        	 notifier.Shift4AddcardFailure();
         }
     }
      
}
