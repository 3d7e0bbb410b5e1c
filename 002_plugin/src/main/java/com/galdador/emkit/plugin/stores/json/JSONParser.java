/*
 * Builds emkit server URLs from the "emkit_info" shared preferences and string resources, makes
 * one HTTP request through HTTPPoster, and returns the response body. Each request method reads
 * the domain name and either an API key or a user id, prefixes the protocol resource, fills an
 * endpoint template with String.format, and then calls doGet or doPost. Exceptions are caught and
 * printed. An absent, blank or failed response yields null, which the calling tasks map to their
 * failure callbacks.
 */
package com.galdador.emkit.plugin.stores.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.json.HTTPPoster;
import com.galdador.emkit.plugin.json.ResponseHolder;
import com.galdador.emkit.plugin.skidata.utils.StoreDetails;
import com.galdador.emkit.plugin.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class JSONParser {
	private final static String TAG = "JSONParser";

	public static boolean inProcess = false;
	public static String USER_AGENT;
	

	public static void getContext(Context context) {
	}

	
	/**
	 * Fetches one location's store list with a GET, and the template takes the API key and then
	 * the location id as its format arguments.
	 */
	public String getStoresList(Context mContext, String LocationId) {
		String emkitAPIKey;

		Logger.i(TAG, "getStoresList in LocationId" + LocationId);
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		emkitAPIKey = pref.getString("eMkitAPIKey", null);

		String domainname = pref.getString("domainname", null);
		Logger.i(TAG, "getStoresList " + (emkitAPIKey != null ? "<api key set>" : null));
		String res = mContext.getResources().getString(
				R.string.emkit_server_protocol);

		String url = "";
		// The URL is built only for a non-empty API key; otherwise url stays the empty string and
		// that is what doGet receives.
		if (emkitAPIKey != null && emkitAPIKey.length() > 0) {
			// A missing domain preference is concatenated as the text "null", since string
			// concatenation renders null that way.
			url = String.format(res + domainname
					+ mContext.getResources().getString(
							R.string.emkit_stores_list_url), emkitAPIKey,
					LocationId);

		}

		// The key is swapped for a placeholder so the logged URL does not contain it.
		Logger.i(TAG, "getStoresList url is " + (emkitAPIKey != null && emkitAPIKey.length() > 0
				? url.replace(emkitAPIKey, "<api key>") : url));

		HTTPPoster mHttpPoster = new HTTPPoster();
		try {
			// An empty map, so the request carries only what the URL template puts in it.
			Map<String, String> params = new HashMap<String, String>();

			ResponseHolder response = mHttpPoster.doGet(url, params);

			if (null != response) {
				String rps = response.getResponseStr();
				Logger.d(TAG, "repsonse fromparser is: " + rps);

				Logger.i(TAG, "getStoresList  respose::" + rps);

				// A whitespace-only body counts as no body, so a reply of "  " trims to length 0
				// and the method returns null.
				if (rps != null && rps.trim().length() != 0) {
					return rps;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	

	/**
	 * POSTs the caller's JSON body to the favourites endpoint, choosing between two URL templates
	 * by whether StoreDetails has a user id.
	 */
	public String getmakingStoresPoiFavList(Context mContext, String json) {
		String emp2UserId;

		Logger.i(TAG, "getmakingStoresFavList" + json);
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		emp2UserId = pref.getString("emp2UserId", null);

		String domainname = pref.getString("domainname", null);
		Logger.i(TAG, "getmakingStoresFavList " + emp2UserId);
		String user_id = StoreDetails.getUserid(mContext);
		Logger.i(TAG, "getmakingStoresFavList userId " + user_id);
		String res = mContext.getResources().getString(
				R.string.emkit_server_protocol);
		String url = "";
		// Both null and "" select the fallback template, which takes only emp2UserId as its
		// argument.
		if (user_id != null && !user_id.equals("")) {
			// Format arguments go in order: first emp2UserId, then user_id.
			url = String.format(res + domainname
					+ mContext.getResources().getString(
							R.string.emkit_stores_favlist_url), emp2UserId,
					user_id);
		} else {
			url = String.format(res + domainname
					+ mContext.getResources().getString(
							R.string.emkit_stores_favlist_noskidata_url),
					emp2UserId);
		}
		Logger.i(TAG, "getmakingStoresFavList url is " + url);

		HTTPPoster mHttpPoster = new HTTPPoster();
		try {
			Map<String, String> params = new HashMap<String, String>();

			// The JSON body is sent unchanged as the POST content.
			ResponseHolder response = mHttpPoster.doPost(url, json, "");

			if (null != response) {
				String rps = response.getResponseStr();
				Logger.i(TAG, "getmakingStoresFavList  respose::" + rps);

				if (rps != null && rps.trim().length() != 0) {
					return rps;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * GET counterpart of getmakingStoresPoiFavList, using the favstores templates with the same
	 * user-id rule to choose between them.
	 */
	public String getFavPoiStoresList(Context mContext) {
		String emp2UserId;

		Logger.i(TAG, "getFavPoiStoresList");
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		emp2UserId = pref.getString("emp2UserId", null);

		String domainname = pref.getString("domainname", null);
		Logger.i(TAG, "getFavPoiStoresList " + emp2UserId);
		String user_id = StoreDetails.getUserid(mContext);
		Logger.i(TAG, "getFavPoiStoresList userId " + user_id);
		String res = mContext.getResources().getString(
				R.string.emkit_server_protocol);
		String url = "";
		// With a user id, the template gets emp2UserId and user_id; without one, the fallback
		// template gets emp2UserId only.
		if (user_id != null && !user_id.equals("")) {
			url = String.format(res + domainname
					+ mContext.getResources().getString(
							R.string.emkit_favstores_list_url), emp2UserId,
					user_id);
		} else {
			url = String
					.format(res
							+ domainname
							+ mContext
									.getResources()
									.getString(
											R.string.emkit_favstores_list_noskidata_url),
							emp2UserId);

		}

		Logger.i(TAG, "getFavPoiStoresList url is " + url);

		HTTPPoster mHttpPoster = new HTTPPoster();
		try {
			Map<String, String> params = new HashMap<String, String>();

			ResponseHolder response = mHttpPoster.doGet(url, params);

			if (null != response) {
				String rps = response.getResponseStr();
				Logger.i(TAG, "getFavPoiStoresList  respose::" + rps);

				// Blank or whitespace-only bodies fall through to the null return below, like an
				// exception or a null response.
				if (rps != null && rps.trim().length() != 0) {
					return rps;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

}
