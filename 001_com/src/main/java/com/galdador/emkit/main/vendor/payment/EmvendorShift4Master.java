/*
 * Starts the network tasks for adding a card, verifying a card, adding a card for a user id and
 * whitelisting the device's address, all from one shared instance. Each card method builds one
 * task and executes it, and the task answers the caller's notifier. Whitelisting chains two tasks:
 * whitelistDeviceIP keeps the notifier and starts an address lookup that calls back
 * Shift4IpAddressSuccess. That method saves the address under "Shift4IpAddress" in the
 * "emkit_info" preferences and starts the service task with it.
 */
package com.galdador.emkit.main.vendor.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.payment.asyncTask.EmvendorShift4AddCardAsyncTask;
import com.galdador.emkit.main.vendor.payment.asyncTask.EmvendorShift4IpAddressAsyncTask;
import com.galdador.emkit.main.vendor.payment.asyncTask.EmvendorShift4ServiceAsyncTask;
import com.galdador.emkit.main.vendor.payment.asyncTask.EmvendorShift4VerifyCardAsyncTask;
import com.galdador.emkit.main.vendor.payment.asyncTask.EmvendorSkidataAddcardAsyncTask;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4AddcardNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4IpAddress;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4ServiceNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorShift4VerifyCardNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.EmvendorSkidataAddcardNotifier;
import com.galdador.emkit.main.vendor.payment.notifiers.IPv46AddressValidator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class EmvendorShift4Master implements EmvendorShift4IpAddress{

    String TAG = EmvendorShift4Master.class.getSimpleName();
    
    Context context;
    /**
     * Set by whitelistDeviceIP and read when the lookup returns; every outcome of the whitelist
     * flow reaches the caller through it.
     */
    EmvendorShift4ServiceNotifier ServiceNotifier;
    
    public static EmvendorShift4Master shift4Master = null;
    /**
     * Only the first call's context is kept; later calls return the same object and ignore their
     * argument.
     */
    public static EmvendorShift4Master getInstance(Context context) {
        if (shift4Master == null)
        	shift4Master = new EmvendorShift4Master(context);
        return shift4Master;
    }

    public EmvendorShift4Master(Context context)
    {
       this.context = context;
    }
    
    public void whitelistDeviceIP(EmvendorShift4ServiceNotifier notify) {
    	// Stored before the lookup starts because the callback reads it; a second call before the
    	// first finishes makes both flows report to the newer notifier.
    	this.ServiceNotifier = notify;
    	SharedPreferences shared = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    	shared.getString("Shift4IpAddress", null);
    	
    	getExternalIpAddress();
    }
    
    /**
     * The url becomes the task's execute argument and hashMap goes to its constructor; both reach
     * JSONParser.getaddshift4card off the main thread.
     */
    public void addingShift4card(EmvendorShift4AddcardNotifier notifier, HashMap<String, String>hashMap,String url){
    	 EmvendorShift4AddCardAsyncTask task = new EmvendorShift4AddCardAsyncTask(notifier, context, hashMap);
    	 task.execute(url);
    }
    
    public void addingShift4Verifycard(EmvendorShift4VerifyCardNotifier notifier, HashMap<String, String>hashMap,String requestString){
      	 EmvendorShift4VerifyCardAsyncTask task = new EmvendorShift4VerifyCardAsyncTask(notifier, context, hashMap,requestString);
      	 task.execute();
       
    }

    public void addingCardToSkidata(EmvendorSkidataAddcardNotifier notifier, HashMap<String, String>hashMap,String userId){
   	 EmvendorSkidataAddcardAsyncTask task = new EmvendorSkidataAddcardAsyncTask(notifier, context, hashMap);
   	 task.execute(userId);
    
    }
    
    public String getIpAddress(){
    	WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	String ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    	Logger.i(TAG, "The ipAddress is:::"+ipAddress);
    	return ipAddress;
    }
    
   
    
    public void getExternalIpAddress(){
    
    	EmvendorShift4IpAddressAsyncTask task = new EmvendorShift4IpAddressAsyncTask(this, context);
   	  	task.execute();
    }

	@Override
	public void Shift4IpAddressSuccess(String res) {
		
		Logger.i(TAG, "the Shift4IpAddressSuccess response is"+res);
		
		IPv46AddressValidator ipAddressValidator = new IPv46AddressValidator();
		if(res!=null && ipAddressValidator.validateIP(res))
		{
			// Only a reply that passes IPv4/IPv6 validation is saved and registered here. A non-null
			// reply that fails validation is parsed below as a wrapped reply.
			Logger.i(TAG, "ipaddress is valid");
			SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("Shift4IpAddress", res);
			// commit writes synchronously, so the address is saved before the service task starts.
			editor.commit(); // commit changes

			EmvendorShift4ServiceAsyncTask task = new EmvendorShift4ServiceAsyncTask(ServiceNotifier, context);
			// params[0] is the address and params[1] the access token resource, the order the
			// service task reads them in.
			task.execute(res,context.getResources().getString(R.string.emvendor_shift4_accesstoken));
		}
		else if(res!=null)
		{
			  
			try{
				JSONObject jsonObj  = XML.toJSONObject(res);
				Logger.i(TAG, "the json response is"+jsonObj.toString());
				JSONObject jsonResponse = new JSONObject(jsonObj.toString());
				String Shift4IpAddress = jsonResponse.getJSONObject("html").getString("body").replace("Current IP Address: ","");
				
				SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE); // 0 - for private mode
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("Shift4IpAddress", Shift4IpAddress);
				editor.commit(); // commit changes
				EmvendorShift4ServiceAsyncTask task = new EmvendorShift4ServiceAsyncTask(ServiceNotifier, context);
			  	task.execute(Shift4IpAddress,context.getResources().getString(R.string.emvendor_shift4_accesstoken));

				Logger.i(TAG, "the json body is"+Shift4IpAddress);
				
				
			}catch (JSONException e) {
				Logger.e("JSON exception", e.getMessage());
				e.printStackTrace();
				// No service task starts on this path.
				ServiceNotifier.Shift4ServiceFailure();
			}
		}
		else
		{
			// The address lookup failed, so the caller hears of it as a failed whitelisting.
			ServiceNotifier.Shift4ServiceFailure();
		}

}
}
