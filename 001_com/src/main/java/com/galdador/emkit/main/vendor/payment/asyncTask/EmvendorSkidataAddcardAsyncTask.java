/*
 * Sends one add-card request for a user off the main thread. The constructor keeps the map,
 * execute supplies the user id, and doInBackground passes context, map and id to
 * JSONParser.getSkidataaddcard. onPostExecute hides the progress dialog and calls
 * SkidataAddcardSuccess with a non-null reply, or SkidataAddcardFailure when the reply is null.
 */
package com.galdador.emkit.main.vendor.payment.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.payment.json.InvalidResponseCode;
import com.galdador.emkit.main.vendor.payment.json.JSONParser;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorSkidataAddcardNotifier;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class EmvendorSkidataAddcardAsyncTask extends AsyncTask<String, Void, String>
{
    private final String  TAG;

    private EmvendorSkidataAddcardNotifier notifier;
    /**
     * Used to initialize the parser and passed into the request itself.
     */
    private Context context;
    private HashMap<String, String> hashMap;
    
    public EmvendorSkidataAddcardAsyncTask()
    {
    	TAG = this.getClass().getSimpleName();
    }

    public EmvendorSkidataAddcardAsyncTask(EmvendorSkidataAddcardNotifier notify,Context context,HashMap<String, String>hashMap)
    {
        TAG = this.getClass().getSimpleName();
        Logger.i(TAG, "EmvendorSkidataAddcardAsyncTask");
		this.notifier = notify; 
		this.context = context;
		this.hashMap = hashMap; 
    }

   
    protected void onPreExecute() 
    {
    	EmkitProximityService.showProgressDlg() ;
        Logger.i(TAG, "EmvendorSkidataAddcardAsyncTask onPreExecute ");
        super.onPreExecute();
         
    }
 
    @Override
    protected String doInBackground(String... params) 
     {
    	Logger.i(TAG, "EmvendorSkidataAddcardAsyncTask doInBackground ");
    	JSONParser jParser = new JSONParser();
    	jParser.initializeParser(context);
		try 
		{
		    // params[0] is the userId from addingCardToSkidata; executing with no argument throws
		    // outside these catches.
		    return jParser.getSkidataaddcard(context,hashMap,params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Any caught JSON, I/O or response-code error comes out as this null.
		return null;
      }
     
     protected void onPostExecute(String result) 
     {
         super.onPostExecute(result);
         // The progress dialog is hidden on both outcomes, before the notifier is called.
         EmkitProximityService.hideProgressDlg();
         Logger.i(TAG, "EmvendorSkidataAddcardAsyncTask onPostExecute" + result);
         if(result !=null)
         {
        	 notifier.SkidataAddcardSuccess(result);
         }
         else
         {
        	 notifier.SkidataAddcardFailure();
         }
     }
      
}
