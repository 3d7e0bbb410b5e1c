/*
 * Sends the whitelist request for a device address off the main thread. doInBackground passes the
 * context, the address and the access token to JSONParser.getwhitelistDeviceIP. onPostExecute
 * hides the progress dialog and calls Shift4ServiceSuccess with a non-null reply, or
 * Shift4ServiceFailure when an error left the reply null.
 */
package com.galdador.emkit.main.vendor.payment.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.payment.json.InvalidResponseCode;
import com.galdador.emkit.main.vendor.payment.json.JSONParser;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4ServiceNotifier;

import java.io.IOException;

import org.json.JSONException;

public class EmvendorShift4ServiceAsyncTask extends AsyncTask<String, Void, String>
{
    private final String  TAG;
    
    /**
     * The notifier kept by EmvendorShift4Master.whitelistDeviceIP, so this task is the last step
     * of that flow.
     */
    private EmvendorShift4ServiceNotifier notifier;
    private Context context;

    public EmvendorShift4ServiceAsyncTask()
    {
    	TAG = this.getClass().getSimpleName();
    }

    public EmvendorShift4ServiceAsyncTask(EmvendorShift4ServiceNotifier notify,Context context)
    {
        TAG = this.getClass().getSimpleName();
        Logger.i(TAG, "EmvendorShift4ServiceAsyncTask");
		this.notifier = notify; 
		this.context = context; 
    }

   
    protected void onPreExecute() 
    {
    	EmkitProximityService.showProgressDlg() ;
        Logger.i(TAG, "EmvendorShift4ServiceAsyncTask onPreExecute ");
        super.onPreExecute();
    }
 
    @Override
    protected String doInBackground(String... params) 
     {
    	Logger.i(TAG, "EmvendorShift4ServiceAsyncTask doInBackground ");
    	JSONParser jParser = new JSONParser();
    	jParser.initializeParser(context);
		try{
            // Needs two execute arguments, address then token, as Shift4IpAddressSuccess passes
            // them; fewer throws outside these catches.
            return jParser.getwhitelistDeviceIP(context,params[0],params[1]);
        }catch (JSONException e) {
			e.printStackTrace();
        }catch (IOException e) {
			e.printStackTrace();
		}catch (InvalidResponseCode e) {
			e.printStackTrace();
		}
		// Reached after any caught JSON, I/O or response-code error.
		return null;
      }
     
     protected void onPostExecute(String result) 
     {
         super.onPostExecute(result);
         EmkitProximityService.hideProgressDlg();
         Logger.i(TAG, "EmvendorShift4ServiceAsyncTask onPostExecute" + result);
         if(result !=null)
         {
        	 notifier.Shift4ServiceSuccess(result);
         }
         else
         {
        	 notifier.Shift4ServiceFailure();
         }
     }
      
}
