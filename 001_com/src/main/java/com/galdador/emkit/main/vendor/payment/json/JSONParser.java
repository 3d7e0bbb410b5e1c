/*
 * Sends requests for card and device-address calls and returns each response body as a string.
 * Every request method builds a URL from Android string resources or from its arguments. It then
 * calls HTTPPoster.doPost or doGet and returns the body if that body is non-null and does not
 * contain "errorCode". In every other case it returns null. ClassCastException and IOException
 * thrown inside the request block are printed and swallowed, so callers must treat null as
 * failure.
 */
package com.galdador.emkit.main.vendor.payment.json;

import android.content.Context;
import android.os.Environment;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	private static final String TAG = "JSONParser";
	private Context maincontext;
	private static String EMVENUE_MENU_URL ;
	
	
	public void initializeParser(Context context) {
		context.getResources();
		maincontext = context;
		
	}
	
	/**
	 * The target URL comes from the service-bus resource used as a format pattern, with the vendor
	 * resource filled in. For example, pattern "base/%s" with vendor "v" gives "base/v".
	 */
	public String getwhitelistDeviceIP(Context context, String i4go_clientIP, String i4go_accessToken) throws IOException, JSONException, InvalidResponseCode {
		Logger.i(TAG, "getwhitelistDeviceIP ");
		Logger.i(TAG, "getwhitelistDeviceIP url" + i4go_clientIP);
		String whitelistUrl = null;
		String vendorName = context.getResources().getString(R.string.emvendor_shift4_service_url);
		String serviceUrl = context.getResources().getString(R.string.emvendor_service_bus_url);
		whitelistUrl = String.format(serviceUrl, vendorName);
		Logger.i(TAG, "getwhitelistDeviceIP url is::: " + whitelistUrl);
		HTTPPoster poster = new HTTPPoster();

		// These four entries go to doPost as its map argument, with an empty string as the third
		// argument. Only the client IP and access token come from the caller; the action and meta
		// token are fixed.
		HashMap<String, String> cnfrmHdrMap = new HashMap<String, String>();
		cnfrmHdrMap.put("i4go_clientIP", i4go_clientIP);
		cnfrmHdrMap.put("i4go_accessToken", i4go_accessToken);
		cnfrmHdrMap.put("fuseaction", "account.authorizeClient");
		cnfrmHdrMap.put("i4go_metaToken", "F6");

		try {
			ResponseHolder response = poster.doPost(whitelistUrl, cnfrmHdrMap, "");

			if (response != null) {
				String str = response.getResponseStr();
				Logger.d(TAG, "getwhitelistDeviceIP response:" + str);
				// The error test is a plain substring match, so a body that mentions "errorCode"
				// anywhere yields null.
				if (str != null && !str.contains("errorCode")) {
					return str;
				}
			}
		} catch (ClassCastException ex) {
			ex.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Reached on a null response, a null or error-bearing body, or a caught exception.
		return null;
	}

	private void deleteFile() {
		Logger.i("","The file is deleteing");

		try
		{
			File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

			File crashFile = new File(root, "Shift4Logs.txt");

			if(crashFile.exists())
			{
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"Shift4Logs.txt");
				boolean deleted = dir.delete();
				Logger.i("","The file is deleteing1" + deleted);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Posts the caller's map unchanged to the caller's URL, with an empty string as the third
	 * argument, and filters the reply with the same "errorCode" check.
	 */
	public String getaddshift4card(HashMap<String,String> jsonobject, String url) throws IOException, JSONException, InvalidResponseCode {
		Logger.i(TAG, "getaddshift4card ");
		Logger.i(TAG, "getaddshift4card url" + url);
		// Only the field names are logged; the values carry card data
		Logger.i(TAG, "getaddshift4card hashmap is::: " + jsonobject.keySet());
		HTTPPoster poster = new HTTPPoster();

		try {
			ResponseHolder response = poster.doPost(url, jsonobject, "");
			if (response != null) {
				String str = response.getResponseStr();
				Logger.d(TAG, "getaddshift4card response:" + str);
				if (str != null && !str.contains("errorCode")) {
					return str;
				}
			}
		} catch (ClassCastException ex) {
			ex.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}



	/**
	 * Uses a GET with no parameters, so the result depends only on the URL read from resources.
	 */
	public String getDeviceIPAddress(Context context) throws IOException, JSONException, InvalidResponseCode {
		String ipAddressUrl = null;
		ipAddressUrl  = context.getResources().getString(R.string.emvendor_shift4_ipaddress_url);

		Logger.i(TAG, "getDeviceIPAddress ");
		Logger.i(TAG, "getDeviceIPAddress url is::: " + ipAddressUrl);
		HTTPPoster poster = new HTTPPoster();

		try {
			ResponseHolder response = poster.doGet(ipAddressUrl);

			if (response != null) {
				String str = response.getResponseStr();
				Logger.d(TAG, "getDeviceIPAddress response:" + str);
				if (str != null && !str.contains("errorCode")) {
					return str;
				}
			}
		} catch (ClassCastException ex) {
			ex.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}


	/**
	 * Unlike getaddshift4card, the URL comes from resources, and the caller's requestString is
	 * passed as the third doPost argument.
	 */
	public String getaddshift4Verifycard(Context context, HashMap<String,String> jsonobject, String requestString) throws IOException, JSONException, InvalidResponseCode {
		String verifyCardUrl = null;
		verifyCardUrl  = context.getResources().getString(R.string.emvendor_shift4_verifycard_url1);

		Logger.i(TAG, "getaddshift4Verifycard ");
		Logger.i(TAG, "getaddshift4Verifycard url" + verifyCardUrl);
		Logger.i(TAG, "getaddshift4Verifycard url is::: " + verifyCardUrl);
		HTTPPoster poster = new HTTPPoster();

		try {
			ResponseHolder response = poster.doPost(verifyCardUrl, jsonobject, requestString);

			if (response != null) {
				String str = response.getResponseStr();
				Logger.d(TAG, "getaddshift4Verifycard response:" + str);
				if (str != null && !str.contains("errorCode")) {
					return str;
				}
			}
		} catch (ClassCastException ex) {
			ex.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}


	/**
	 * The URL is the base resource concatenated with the add-card resource formatted with userId.
	 * For example, base "B/" and pattern "users/%s/cards" with userId "42" give
	 * "B/users/42/cards".
	 */
	public String getSkidataaddcard(Context context, HashMap<String, String> postdata, String userId) throws IOException, JSONException, InvalidResponseCode {
		String addCardUrl = null;
		String baseUrl = context.getResources().getString(R.string.emkit_vendor_base_v2_url);
		String relativeUrl = String.format(context.getResources().getString(R.string.emvendor_skidata_addcard_url), userId);
		addCardUrl = baseUrl+relativeUrl;

		// The form map is turned into a JSON object, and its text becomes the request body through
		// the doPost overload that takes a body string and a header map.
		JSONObject jsonobject = new JSONObject(postdata);
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The header map carries only an Authorization value read from resources.
		hashmap.put("Authorization", context.getResources().getString(R.string.emkit_vendor_admin_header));
		Logger.i(TAG, "getSkidataaddcard ");
		Logger.i(TAG, "getSkidataaddcard url" + addCardUrl);
		Logger.i(TAG, "getSkidataaddcard url is::: " + addCardUrl);
		HTTPPoster poster = new HTTPPoster();

		try {
			ResponseHolder response = poster.doPost(addCardUrl, jsonobject.toString(), hashmap);

			if (response != null) {
				String str = response.getResponseStr();
				Logger.d(TAG, "getSkidataaddcard response:" + str);
				if (str != null && !str.contains("errorCode")) {
					return str;
				}
			}
		} catch (ClassCastException ex) {
			ex.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}



}
