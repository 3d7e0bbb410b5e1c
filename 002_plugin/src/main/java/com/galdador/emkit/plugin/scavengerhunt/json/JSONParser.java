/*
 * Builds scavenger hunt endpoint URLs from values in the "emkit_info" shared preferences and the
 * app's string resources, issues a GET through HTTPPoster with an empty header map, and returns
 * the response body as a raw string. Each fetch method follows the same shape: read the domain and
 * identifiers, then concatenate protocol, domain, resource path and slash-separated identifiers.
 * The body is returned only when it is non-blank. Every failure, whether a null holder, a blank
 * body or any exception, becomes null, which the calling tasks treat as an error.
 */
package com.galdador.emkit.plugin.scavengerhunt.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.JSONParserExternal;
import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.json.HTTPPoster;
import com.galdador.emkit.plugin.json.ResponseHolder;
import com.galdador.emkit.plugin.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the scavenger hunt responses from the server and returns them as
 * raw strings.
 */
public class JSONParser implements JSONParserExternal {
	public static boolean inProcess = false;

	private static Context mContext = null;
	private static final String TAG = "JSONParser";
	public static String USER_AGENT = null;

	public JSONParser() {

	}

	/**
	 * Stores the context in the static field. The fetch methods take their own context parameter,
	 * which shadows this field, so they do not read it.
	 */
	public static void getContext(Context context) {
		mContext = context;
	}

	// method for getting the scavenger info
	public String getScavengerInfo(Context mContext) {
		Logger.i(TAG,"getScavengerInfo in jsonParser");
		SharedPreferences pref = mContext.getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE);
		String domainName = pref.getString("domainname", null);
		// The URL is protocol + domain + info path + "/" + API key + "/" + scavenger id. With key
		// K and scavenger id 7, the tail reads "/K/7". A missing preference is concatenated as the
		// text null.
		String ScavengerUrl = mContext.getResources().getString(
				R.string.emkit_server_protocol)
				+ domainName
				+ mContext.getApplicationContext().getResources()
						.getString(R.string.emkit_scavenger_info)
						+ "/"+pref.getString("eMkitAPIKey", null)
						+ "/"+pref.getString("scavengerId", null);

		HTTPPoster httpPoster = new HTTPPoster();
		 try {
		 
		 HashMap<String, String> headermap = new HashMap<String, String>();
			
		 ResponseHolder responseHolder = httpPoster.doGet(ScavengerUrl,headermap);

		 if ((responseHolder != null)) {
				String jsonRes = responseHolder.getResponseStr();
				Logger.d(TAG, "repsonse fromparser is: " + jsonRes);

				// Whitespace-only bodies count as no response: "  " trims to length 0 and falls
				// through to return null.
				if (jsonRes != null && jsonRes.trim().length() != 0) {
					return jsonRes;
				}

			}
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	// method for getting the scavenger subscription
		public String getScavengerSubcription(Context mContext) {
			Logger.i(TAG,"getScavengerSubcription in jsonParser");
			SharedPreferences pref = mContext.getSharedPreferences(
					"emkit_info", Context.MODE_PRIVATE);
			String domainName = pref.getString("domainname", null);
			// Same layout as the info URL, except that the first identifier is the user id stored
			// under emp2UserId rather than the API key.
			String ScavengerUrl = mContext.getResources().getString(
					R.string.emkit_server_protocol)
					+ domainName
					+ mContext.getApplicationContext().getResources()
							.getString(R.string.emkit_scavenger_subscribe)
							+ "/"+pref.getString("emp2UserId", null)
							+ "/"+pref.getString("scavengerId", null);

			HTTPPoster httpPoster = new HTTPPoster();
			 try {
			 
			 HashMap<String, String> headermap = new HashMap<String, String>();
				
			 ResponseHolder responseHolder = httpPoster.doGet(ScavengerUrl,headermap);

			 if ((responseHolder != null)) {
					String jsonRes = responseHolder.getResponseStr();
					Logger.d(TAG, "repsonse fromparser is: " + jsonRes);

					if (jsonRes != null && jsonRes.trim().length() != 0) {
						return jsonRes;
					}

				}
			
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}


	// method for getting the scavenger cards list
	public String getScavengerCardsList(Context mContext) {
		Logger.i(TAG,"getScavengerCardsList in jsonParser");
		SharedPreferences pref = mContext.getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE);
		
		Logger.i(TAG,"getScavengerCardsList ");
		String domainName = pref.getString("domainname", null);
		String baseUrl = mContext.getResources().getString(
				R.string.emkit_server_protocol)
				+ domainName
				+ mContext.getApplicationContext().getResources()
						.getString(R.string.emkit_scavenger_cards_list);
		// Only the API key is appended to the cards-list path; no scavenger id is added.
		String ScavengerUrl = baseUrl
						+ "/"+pref.getString("eMkitAPIKey", null);

		// the API key is left out of the log
		Logger.i(TAG,"getScavengerCardsList url is "+baseUrl);
		
		HTTPPoster httpPoster = new HTTPPoster();
		 try {
		 
		 HashMap<String, String> headermap = new HashMap<String, String>();
			
		 ResponseHolder responseHolder = httpPoster.doGet(ScavengerUrl,headermap);

		 if ((responseHolder != null)) {
				String jsonRes = responseHolder.getResponseStr();
				Logger.d(TAG, "repsonse fromparser is: " + jsonRes);
				Logger.i(TAG,"getScavengerCardsList  respose::"+jsonRes);

				if (jsonRes != null && jsonRes.trim().length() != 0) {
					return jsonRes;
				}

			}
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Always returns null; this parser does not fetch a card details list.
	 */
	@Override
	public ArrayList getCardDetailsList(Context context) {
		return null;
	}
}
