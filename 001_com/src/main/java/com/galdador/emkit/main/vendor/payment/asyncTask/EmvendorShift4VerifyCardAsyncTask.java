/*
 * Sends one card-verification request off the main thread. The map and request string come through
 * the constructor, so execute is called without arguments, and doInBackground hands both, with the
 * context, to JSONParser.getaddshift4Verifycard. onPostExecute hides the progress dialog and calls
 * Shift4VerifyCardSuccess with a non-null reply, or Shift4VerifyCardeFailure when an error left
 * the reply null.
 */
package com.galdador.emkit.main.vendor.payment.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.payment.json.InvalidResponseCode;
import com.galdador.emkit.main.vendor.payment.json.JSONParser;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4VerifyCardNotifier;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class EmvendorShift4VerifyCardAsyncTask extends AsyncTask<String, Void, String>
{
    private final String  TAG;

    private EmvendorShift4VerifyCardNotifier notifier;
    private Context context;
    private HashMap<String, String> hashMap;
    /**
     * Held as a field, unlike the url of the add-card task, because this task ignores execute
     * parameters.
     */
    private String requestString;
    
    public EmvendorShift4VerifyCardAsyncTask()
    {
    	TAG = this.getClass().getSimpleName();
    }

    public EmvendorShift4VerifyCardAsyncTask(EmvendorShift4VerifyCardNotifier notify,Context context,HashMap<String, String>hashMap,String requestString)
    {
        TAG = this.getClass().getSimpleName();
        Logger.i(TAG, "EmvendorShift4VerifyCardAsyncTask");
		this.notifier = notify; 
		this.context = context;
		this.hashMap = hashMap; 
		this.requestString = requestString;
    }

   
    protected void onPreExecute() 
    {
    	EmkitProximityService.showProgressDlg() ;
        Logger.i(TAG, "EmvendorShift4VerifyCardAsyncTask onPreExecute ");
        super.onPreExecute();
         
    }
 
    @Override
    protected String doInBackground(String... params) 
     {
    	Logger.i(TAG, "EmvendorShift4VerifyCardAsyncTask doInBackground ");
    	JSONParser jParser = new JSONParser();
    	jParser.initializeParser(context);
		try 
		{
		    // params is not read, which is why the master's argument-free execute works here.
		    return jParser.getaddshift4Verifycard(context,hashMap,requestString);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Caught JSON, I/O and response-code errors all end here as a null result.
		return null;
      }
     
     protected void onPostExecute(String result) 
     {
         super.onPostExecute(result);
         // Closed before either callback runs.
         EmkitProximityService.hideProgressDlg();
         Logger.i(TAG, "EmvendorShift4VerifyCardAsyncTask onPostExecute" + result);
         if(result !=null)
         {
        	 notifier.Shift4VerifyCardSuccess(result);
         }
         else
         {
        	 notifier.Shift4VerifyCardeFailure();
         }
     }
      
}
