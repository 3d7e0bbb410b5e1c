/*
 * Builds the categories-list URL from values saved in the "emkit_info" shared preferences and from
 * string resources, performs a GET through HTTPPoster, and returns the response body or null.
 */
package com.galdador.emkit.plugin.categories.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.json.HTTPPoster;
import com.galdador.emkit.plugin.json.ResponseHolder;
import com.galdador.emkit.plugin.utils.Logger;

import java.util.HashMap;

public class JSONParser
{
	private static final String TAG = "JSONParser";
	public static boolean inProcess = false;
	public static String USER_AGENT;

	public static void getContext(Context paramContext) {
	}

public String getCategoriesList(Context context)
{
	Logger.i(TAG, "getCategoriesList in jsonParser");

	SharedPreferences prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	String eMkitAPIKey = prefs.getString("eMkitAPIKey", null);
	String domainname = prefs.getString("domainname", null);
	Logger.i(TAG, "getCategoriesList "+eMkitAPIKey);
	String url = "";
	 // The URL is the protocol resource, then domainname, then the categories URL resource with
	 // the API key formatted in. With a missing or empty key, url stays empty and is still passed
	 // to doGet.
	 if(eMkitAPIKey != null && eMkitAPIKey.length() > 0){
		 url = context.getResources().getString(R.string.emkit_server_protocol)+domainname+String.format(context.getResources().getString(R.string.emkit_categories_list_url),eMkitAPIKey);
	 }
	Logger.i(TAG, "getStoresList url is "+url);
	
	HTTPPoster httpPoster = new HTTPPoster();
	try {
		HashMap<String,String> keyValuePair = new HashMap<String, String>();
		ResponseHolder response = httpPoster.doGet(url,keyValuePair);
		if(response != null){
			String repsonseStr = response.getResponseStr();
			Logger.d(TAG, "repsonse fromparser is: "+repsonseStr);
			Logger.i(TAG, "getStoresList  respose::"+repsonseStr);
			// A body that is null or only whitespace, such as "  ", yields null, as do a null
			// holder and any exception thrown inside this try.
			if(repsonseStr != null && repsonseStr.trim().length() != 0){
	return repsonseStr;
			}else{
				return null;
			}
		}else{
			return null;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
}
}
