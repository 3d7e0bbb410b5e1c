/*
 * Builds the walkable-path URL from a stored domain name and string resources, issues a GET
 * through HTTPPoster, and returns the response body or null.
 */
package com.galdador.emkit.main.maps.path.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class JSONParser {
	private static final String TAG = "JSONParser";

	public JSONParser() {

	}

	public String getWalkablepathData(Context context, String locationid) {
		com.galdador.emkit.main.Logger.i(TAG,"getWalkablepathData" + locationid);

		// If "domainname" was never stored, the null default is concatenated into the URL as the
		// text "null".
		SharedPreferences info = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String domainname = info.getString("domainname", null);
		// URL = protocol resource + domain + path template, formatted with locationid as the first
		// argument and the API key as the second.
		String walkablepathUrl = context.getResources().getString(
		       R.string.emkit_server_protocol) + domainname
				+ String.format(context.getResources().getString(R.string.emkit_map_walkablepath_url), locationid, context.getString(R.string.emkitAPIKey)) ;
		com.galdador.emkit.main.Logger.i(TAG, "getWalkablepathData url is::: " + walkablepathUrl);

		HTTPPoster httpPoster = new HTTPPoster();
		// No extra parameters are sent, so the GET carries only what the URL holds.
		HashMap<String, String> httpParams = new HashMap<String, String>();
		ResponseHolder responseHolder = null;
		try {
			responseHolder = httpPoster.doGet(walkablepathUrl,
					httpParams);

			if (responseHolder != null) {
				String strejsonresponse = responseHolder.getResponseStr();
				com.galdador.emkit.main.Logger.d(TAG, "getWalkablepathData response:"
								+ strejsonresponse);
				if (strejsonresponse != null) {
					return strejsonresponse;

				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (InvalidResponseCode e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
