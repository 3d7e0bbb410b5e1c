/*
 * Looks up the device's external address off the main thread for the whitelist flow.
 * doInBackground asks a new JSONParser for the address, passing it the context. onPostExecute
 * hides the progress dialog shown in onPreExecute and passes the reply to Shift4IpAddressSuccess,
 * which accepts either a bare address or a page whose body holds it.
 */
package com.galdador.emkit.main.vendor.payment.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.payment.json.InvalidResponseCode;
import com.galdador.emkit.main.vendor.payment.json.JSONParser;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4IpAddress;

import java.io.IOException;

import org.json.JSONException;

public class EmvendorShift4IpAddressAsyncTask extends AsyncTask<String, Void, String>
{
    private final String  TAG;
    
    /**
     * The master passes itself here, so the reply re-enters
     * EmvendorShift4Master.Shift4IpAddressSuccess.
     */
    private EmvendorShift4IpAddress notifier;
    private Context context;

    public EmvendorShift4IpAddressAsyncTask()
    {
    	TAG = this.getClass().getSimpleName();
    }

    public EmvendorShift4IpAddressAsyncTask(EmvendorShift4IpAddress notify,Context context)
    {
        TAG = this.getClass().getSimpleName();
        Logger.i(TAG, "EmvendorShift4IpAddressAsyncTask");
		this.notifier = notify; 
		this.context = context; 
    }

   
    protected void onPreExecute() 
    {
        Logger.i(TAG, "EmvendorShift4IpAddressAsyncTask onPreExecute ");
        EmkitProximityService.showProgressDlg() ;
        super.onPreExecute();
    }
 
    @Override
    protected String doInBackground(String... params) 
     {
    	Logger.i(TAG, "EmvendorShift4IpAddressAsyncTask doInBackground ");
    	JSONParser jParser = new JSONParser();
    	jParser.initializeParser(context);
    	 
		try{
            // Takes no execute arguments; the context is all the lookup needs here.
            return jParser.getDeviceIPAddress(context);
        }catch (JSONException e) {
			e.printStackTrace();
        }catch (IOException e) {
			e.printStackTrace();
		}catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		return null;
      }  
     
     protected void onPostExecute(String result) 
     {
         super.onPostExecute(result);
         // The dialog closes before the callback, which may start the service task and show it
         // again.
         EmkitProximityService.hideProgressDlg();
         Logger.i(TAG, "EmvendorShift4IpAddressAsyncTask onPostExecute" + result);
         // A null result, from any of the caught errors, is handed on too, so the whitelist
         // flow can report the failure.
         notifier.Shift4IpAddressSuccess(result);
     }
      
}
