/*
 * Builds request URLs for a server's map, nearby-place, entity, parking, team and friend-location
 * endpoints, and returns each raw response body as a string. Each URL starts with a protocol
 * string resource and the domain stored in the "emkit_info" shared preferences, and often carries
 * the stored API key. Each method creates its own HTTPPoster and sends a GET, a POST with a JSON
 * string, or a POST with a key/value map. A method returns null when there is no response holder,
 * when its body check fails, or when a caught exception occurs. Some methods catch every
 * Exception, while others catch only named I/O exceptions and let the rest of their declared
 * exceptions reach the caller.
 */
package com.galdador.emkit.plugin.maps.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.json.HTTPPoster;
import com.galdador.emkit.plugin.json.InvalidResponseCode;
import com.galdador.emkit.plugin.json.ResponseHolder;
import com.galdador.emkit.plugin.utils.Logger;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * Instance methods keep no fields between calls and read the preferences again on every call, so a
 * changed domain, key or user id takes effect on the next request.
 */
public class JSONParser {
		
	private static final String TAG = "JSONParser";
	public static String USER_AGENT;
	
	public static void getContext(Context context)
	{
	}
	
	 public static boolean inProcess = false;

    /**
     * Fetches one location's map with a GET and returns the body. It returns null for a missing
     * holder, an error body, an unknown host or a printed I/O exception. Any exception that is not
     * caught below passes to the caller.
     */
    public String getMapResponse(String locationId,Context con) throws IOException,JSONException, InvalidResponseCode {
   
    	
    	Logger.i(TAG,"in dex getMapResponse");
    		// A domain that was never stored is concatenated as
    		// the text "null", so it ends up inside the URL rather than causing a failure here.
    		SharedPreferences pref = con.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			String eMkitAPIKey = pref.getString("eMkitAPIKey", null);
			String domainname=pref.getString("domainname", null);
			// the full map is always requested, the stored update time is not used
			 String updatedtime="0000";
			String key="mapupdatedtime_"+locationId;
			pref.getString(key, null);
			// The protocol, domain and map_url template are joined first, and the whole string is
			// then used as the format pattern. The key, the location id and the fixed "0000"
			// update time fill its specifiers in that order. Appending "" turns the id into text
			// before it is formatted.
			String MAP_URL=String.format
	    		(
	    			con.getResources().getString(R.string.emkit_server_protocol)+  domainname+con.getResources().getString(R.string.map_url),
					eMkitAPIKey,   
	    			locationId+"",
	    			updatedtime
	    			
	    		);
			
			Logger.i(TAG,"MAP_URL is ::" + eMkitAPIKey);
			Logger.i(TAG,"MAP_URL is 1::" + MAP_URL);
			// Making HTTP request
	
			HashMap<String, String> header = new HashMap<String, String>();
			HTTPPoster hp = new HTTPPoster();
			
			try
			{
				ResponseHolder rh = hp.doGet(MAP_URL,header);
				
	
				// A null holder is reported to the caller the same way as an error body: as null.
				if (rh == null)
					return null;
				
				String responseStr = rh.getResponseStr();
		
				Logger.d(TAG,"MAP_URL response is ::" + responseStr);
			
				// A body containing an errorCode field anywhere, or a body that is only an empty
				// object "{}", is treated as having no map.
				if(responseStr==null || responseStr.contains("errorCode") || responseStr.trim().equals("{}"))
				{
					return null;
				}
				Logger.d(TAG,"response is:"+responseStr);
				Logger.d(TAG,"MAP_URL response is ::" + responseStr);
		
				return responseStr;
			}
			
			catch (UnknownHostException e) 
			{
				// UnknownHostException is a subclass of IOException, so it must be caught before
				// the IOException clause; Java rejects the reverse order. An unresolvable host
				// therefore returns null without printing a stack trace.
				return null;
			} 
			catch (ClassCastException e) 
			{
				e.printStackTrace();
			} 
			catch (ClientProtocolException e) 
			{
				// ClientProtocolException also extends IOException, which is why it is listed
				// above the general IOException clause.
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Reached only after one of the printed and swallowed exceptions above.
			return null;
    		
    	}
    
    /**
     * Fetches the list of maps for the stored API key with a GET. Any exception inside the try
     * turns into null, so this method declares no checked exceptions.
     */
    public String getMapsList(Context context)
    {
		Logger.i(TAG,"getMapsList in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String eMkitAPIKey = pref.getString("eMkitAPIKey", null);
		String domainname=pref.getString("domainname", null);
		String MAP_LIST_URL  = "";
		Logger.i(TAG,"getMapsList "+eMkitAPIKey);
		// Without a stored, non-empty API key the URL stays "", and doGet is still called with it.
		// Whatever HTTPPoster does with an empty URL, any exception it throws is caught below and
		// becomes null.
		if (eMkitAPIKey != null && eMkitAPIKey.length() > 0)
		{
			// The template gets one argument, the API key, after the protocol and domain are
			// joined to it.
			MAP_LIST_URL = String.format(context.getResources().getString(R.string.emkit_server_protocol)+domainname + context.getResources().getString(R.string.map_list_url),
					eMkitAPIKey);
		}
		Logger.i(TAG,"getMapsList url is "+MAP_LIST_URL);
		HTTPPoster hp = new HTTPPoster();
		try
		{
			HashMap<String, String> header = new HashMap<String, String>();
			ResponseHolder rh = hp.doGet(MAP_LIST_URL, header);
			String responseStr;
			if (rh != null)
			{
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);
				
				Logger.i(TAG,"getMapsList  respose::" + responseStr);
				// Only blank bodies are rejected: "  " trims to length 0 and gives null. Unlike
				// getMapResponse, a body containing errorCode is passed through unchanged.
				if(responseStr==null || responseStr.trim().length()==0)
				{
				    return null;
				}
				
				return responseStr;
			}
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	    
	
	}
    
    /**
     * POSTs the caller's JSON string to the near-me endpoint for a location, or to a variant
     * without a location when the id is blank. Returns whatever body comes back.
     */
    public String getNearMeData(String jsonString,String locationid,Context maincontext) throws IOException,
    		JSONException, InvalidResponseCode 
    {
    	Logger.i(TAG, "getNearMeData");
		SharedPreferences pref = maincontext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String domainname=pref.getString("domainname", null);
		// Here only the resource template is formatted, with the key and location id. The protocol
		// and domain are prepended afterwards instead of being part of the pattern.
		String nearMe_Url = maincontext.getResources().getString(R.string.emkit_server_protocol)+domainname+String.format(maincontext.getResources()
				.getString(R.string.emkit_map_nearme), pref
				.getString("eMkitAPIKey", null), locationid);
		
		// For example, a null id or "  " (which trims to "") switches to the emkit_map_newnearme
		// template, which gets only the API key. The URL built above is then discarded.
		if(locationid==null || locationid.trim().length()==0 )
		{
			nearMe_Url = maincontext.getResources().getString(R.string.emkit_server_protocol)+domainname+String.format(maincontext.getResources()
					.getString(R.string.emkit_map_newnearme), pref
					.getString("eMkitAPIKey", null));
		}
		
		Logger.i(TAG, "getNearMeData url is ::" + nearMe_Url);
	
		HTTPPoster hp = new HTTPPoster();
	
		try
		{
			// The JSON string is passed through unchanged, together with an empty third argument.
			ResponseHolder rh = hp.doPost(nearMe_Url, jsonString,"");
	
			if (rh == null)
			return null;
			String responseStr = rh.getResponseStr();
	
			Logger.i(TAG, "getNearMeData response::" + responseStr);
			
			// Any non-null body is returned as it is, including an empty one or one containing
			// errorCode; no content check is made here.
			if(responseStr!=null)
				return responseStr; 
			else
				return null;
	
		
		} 
		catch (ClassCastException e) 
		{
			e.printStackTrace();
		} 
		catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
    }
	
    /**
     * POSTs the caller's JSON to a dynamic-entity endpoint chosen by type. The API key is not part
     * of this URL.
     */
    public String getEntityListData(String jsonString,Context maincontext,String type) throws IOException,
	JSONException, InvalidResponseCode 
	{
		Logger.i(TAG, "getEntityListData");
		Logger.i(TAG, "getEntityListData jsonString"+jsonString);
		SharedPreferences pref = maincontext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String domainname=pref.getString("domainname", null);
		
		// The type is the only format argument, and it is substituted into the
		// emkit_dynamicentity_url template.
		String dynamicentity_Url = maincontext.getResources().getString(R.string.emkit_server_protocol)+domainname+String.format(maincontext.getResources().getString(R.string.emkit_dynamicentity_url), type);
		
		Logger.i(TAG, "getEntityListData url is ::" + dynamicentity_Url);
	
		HTTPPoster hp = new HTTPPoster();
	
		try
		{
			ResponseHolder rh = hp.doPost(dynamicentity_Url, jsonString,"");
	
			if (rh == null)
			return null;
			String responseStr = rh.getResponseStr();
	
			Logger.i(TAG, "getEntityListData response::" + responseStr);
			
			if(responseStr!=null)
				return responseStr; 
			else
				return null;
	
		
		} 
		catch (ClassCastException e) 
		{
			e.printStackTrace();
		} 
		catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
    
    /**
     * POSTs the caller's JSON to the car-parking endpoint. Its URL has no format step: protocol,
     * domain and template are simply concatenated.
     */
    public String carparkingService(String postJson, Context context)
            throws IOException, JSONException, InvalidResponseCode {
        Logger.i(TAG, "logEventService ");
        Logger.i(TAG, "logEventService jsonString" + postJson);
        SharedPreferences pref = context
                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

        String domainname = pref.getString("domainname", null);
        String CARPARKING_URL = context
                .getResources()
                .getString(R.string.emkit_server_protocol) + domainname
                + context.getResources().getString(R.string.emkit_carparking_url);

        Logger.i(TAG, "logEventService url is::: " + CARPARKING_URL);
        String authorization = "";
        HashMap<String, String> header = new HashMap<String, String>();
    
        Logger.d(TAG, "authorization:" + authorization);
        HTTPPoster hp = new HTTPPoster();
        try {
            ResponseHolder rh = hp.doPost(CARPARKING_URL, postJson, "");

            if (rh != null) {
                String responseStr = rh.getResponseStr();
                Logger.i(TAG, "logEventService response is::: " + responseStr);

                // The check is a plain substring test. A body such as
                // {"status":"ok","errorCode":0} therefore also becomes null, because it contains
                // the word anywhere.
                if (responseStr != null && !responseStr.contains("errorCode"))
                    return responseStr;
                else
                    return null;

            }
        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException is itself an IOException, so it has to be listed before the
            // IOException clause. A timed-out connection ends in the null below.
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached both when the holder is null and after any caught exception.
        return null;
    }
    /**
     * POSTs the stored emp2UserId as a key/value map through the two-argument doPost overload, and
     * returns a non-blank body or null.
     */
    public String getFindMyFriend(Context context) {
		Logger.i(TAG, "getFindMyFriend in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String emp2UserId = pref.getString("emp2UserId", null);
		  String domainname=pref.getString("domainname", null);
		  
		Logger.i(TAG, "getFindMyFriend " + emp2UserId);
		HashMap<String, String> hashMap =  new HashMap<String,String>();
		// If no user id was stored, the map holds the key with a null value and the request is
		// still sent.
		hashMap.put("emp2UserId", emp2UserId);
		// String.format is called with a pattern and no arguments. It still processes the pattern,
		// so a "%%" in the resource would become "%", and any other specifier would need an
		// argument it does not get.
		String EMKIT_FIND_MYFRIEND_URL = String
				.format(
						context
								.getResources()
								.getString(R.string.emkit_server_protocol)+domainname+context.getResources().getString(
										R.string.emkit_find_myfriend)
						);

		Logger.i(TAG, "getFindMyFriend url is " + EMKIT_FIND_MYFRIEND_URL);
		HTTPPoster hp = new HTTPPoster();

		try 
		{
			ResponseHolder rh = hp.doPost(EMKIT_FIND_MYFRIEND_URL, hashMap);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getFindMyFriend  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) 
				{
					return null;
				}
					
				return responseStr;
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;	
		
		
	}
	
	/**
	 * Lists the user's friends with a GET; the stored emp2UserId is formatted into the URL path
	 * rather than sent in a body.
	 */
	public String getFindMyFriendList(Context context) {
		Logger.i(TAG, "getFindMyFriendList in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String emp2UserId = pref.getString("emp2UserId", null);
		  String domainname=pref.getString("domainname", null);
		  
		Logger.i(TAG, "getFindMyFriendList " + emp2UserId);
		String EMKIT_FIND_MYFRIEND_URL = String
				.format(context
						.getResources()
						.getString(R.string.emkit_server_protocol)+domainname+String.format(context.getResources().getString(R.string.emkit_find_myfriend_list),emp2UserId));
		HTTPPoster hp = new HTTPPoster();
		try {
			HashMap<String, String> header = new HashMap<String, String>();
			ResponseHolder rh = hp.doGet(EMKIT_FIND_MYFRIEND_URL, header);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getFindMyFriendList  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) {
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	
	
	/**
	 * Fetches the invitable friends for the given id with a GET; the id is the single format
	 * argument of the emkit_invite_friend_list template.
	 */
	public String getInviteFriendList(Context context,String currentFacebookId) {
		Logger.i(TAG, "getInviteFriendList in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		  String domainname=pref.getString("domainname", null);
		  
		Logger.i(TAG, "getInviteFriendList " + currentFacebookId);
		String EMKIT_INVITE_FRIENDS_URL = String
				.format(context
						.getResources()
						.getString(R.string.emkit_server_protocol)+domainname+String.format(context.getResources().getString(R.string.emkit_invite_friend_list),currentFacebookId));
		Logger.i(TAG, "getInviteFriendList url is " + EMKIT_INVITE_FRIENDS_URL);
		HTTPPoster hp = new HTTPPoster();
		
		
		try {
			HashMap<String, String> header = new HashMap<String, String>();
			ResponseHolder rh = hp.doGet(EMKIT_INVITE_FRIENDS_URL, header);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getInviteFriendList  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) {
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;	
		
		
	}
	
	
	
	/**
	 * POSTs the current and friend ids to an endpoint chosen by flag. flag must be non-null,
	 * because flag.equals would throw before the try is reached.
	 */
	public String getChangeLocation(Context context,String currentFacebookId,String friendfacebookId, String flag) {
		Logger.i(TAG, "getFindMyFriend in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		  String domainname=pref.getString("domainname", null);
		  
		Logger.i(TAG, "getChangeLocation facebookId  " + currentFacebookId);
		HashMap<String, String> hashmap =  new HashMap<String,String>();
		hashmap.put("currentUserFacebookUserId", currentFacebookId);
		hashmap.put("friendFacebookUserId", friendfacebookId);
		String EMKIT_ALLOWDISALLOW_URL = ""; 
		// The matching is case-sensitive and exact: "allow", "disallow" and "request" each pick a
		// resource. Anything else, for example "Allow", leaves the URL as "", and the POST is
		// still attempted.
		if(flag.equals("allow"))
		{
		 	EMKIT_ALLOWDISALLOW_URL = String
				.format(context
						.getResources()
						.getString(R.string.emkit_server_protocol)+domainname+context.getResources().getString(R.string.emkit_allowfriend));
		}
		else if(flag.equals("disallow"))
		{
			EMKIT_ALLOWDISALLOW_URL = String
					.format(context
							.getResources()
							.getString(R.string.emkit_server_protocol)+domainname+context.getResources().getString(R.string.emkit_disallowfriend));
		}
		
		else if(flag.equals("request"))
		{
			EMKIT_ALLOWDISALLOW_URL = String
					.format(context
							.getResources()
							.getString(R.string.emkit_server_protocol)+domainname+context.getResources().getString(R.string.emkit_map_request_location));
		}
		Logger.i(TAG, "getChangeLocation url is " + EMKIT_ALLOWDISALLOW_URL);
		HTTPPoster hp = new HTTPPoster();
		try {
			ResponseHolder rh = hp.doPost(EMKIT_ALLOWDISALLOW_URL, hashmap);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getChangeLocation  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) {
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	
	
	}
		
	/**
	 * Sends the two ids plus flag as the "type" field to a single accept-invitation endpoint.
	 * Unlike getChangeLocation, the flag does not choose the URL.
	 */
	public String getAcceptLocation(Context context,String currentFacebookId,String friendfacebookId, String flag) {
		Logger.i(TAG, "getAcceptLocation in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		  String domainname=pref.getString("domainname", null);
		  
		Logger.i(TAG, "getAcceptLocation facebookId  " + currentFacebookId);
		HashMap<String, String> hashmap =  new HashMap<String,String>();
		hashmap.put("currentUserFacebookUserId", currentFacebookId);
		hashmap.put("friendFacebookUserId", friendfacebookId);
		hashmap.put("type", flag);
		String EMKIT_ACCEPT_LOCATION_URL = ""; 
		
		// Always assigned, so the "" placeholder above never reaches doPost.
		EMKIT_ACCEPT_LOCATION_URL = String
					.format(context
							.getResources()
							.getString(R.string.emkit_server_protocol)+domainname+context.getResources().getString(R.string.emkit_accept_location_invitation));
		
		Logger.i(TAG, "getAcceptLocation url is " + EMKIT_ACCEPT_LOCATION_URL);
		HTTPPoster hp = new HTTPPoster();
		try {
			ResponseHolder rh = hp.doPost(EMKIT_ACCEPT_LOCATION_URL, hashmap);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getAcceptLocation  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) {
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	
	
	}
		
	/**
	 * POSTs the stored emp2UserId together with the caller's id and token as three map fields to
	 * the initiate-friends endpoint. Returns a non-blank body or null.
	 */
	public String getInitiateFriends(Context context,String currentFacebookId,String currentFacebookToken ) 
	{
		
		Logger.i(TAG, "getInitiateFriends in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String emp2UserId = pref.getString("emp2UserId", null);
		  String domainname=pref.getString("domainname", null);
		  
		Logger.i(TAG, "getInitiateFriends facebookId  " + currentFacebookId);
		HashMap<String, String> hashMap =  new HashMap<String,String>();
		hashMap.put("emp2UserId", emp2UserId);
		hashMap.put("facebookUserID", currentFacebookId);
		hashMap.put("facebookUserToken", currentFacebookToken);
		String EMKIT_INITIATEFRIENDS_URL = String
				.format(context
						.getResources()
						.getString(R.string.emkit_server_protocol)+domainname+context.getResources().getString(R.string.emkit_initiate_friends)
						);
		
		Logger.i(TAG, "getInitiateFriends url is " + EMKIT_INITIATEFRIENDS_URL);
		HTTPPoster hp = new HTTPPoster();
		try {
			ResponseHolder rh = hp.doPost(EMKIT_INITIATEFRIENDS_URL, hashMap);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getInitiateFriends  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) {
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
		
	}
	
	/**
	 * Fetches team statistics with a GET. Neither the API key nor a user id goes into the URL.
	 */
	public String getTeamStats(Context context) {
		Logger.i(TAG, "getTeamStats in jsonParser");
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String domainname=pref.getString("domainname", null);
		String TEAM_STATS_URL = "";
		// The format call has no arguments, so the template is used as it stands, apart from the
		// specifier processing String.format always applies.
		TEAM_STATS_URL = context.getResources().getString(R.string.emkit_server_protocol)+domainname + String.format(context.getResources().getString(R.string.emkit_teamstats_url));
		Logger.i(TAG, "getTeamStats url is " + TEAM_STATS_URL);
		HTTPPoster hp = new HTTPPoster();

		try {
			HashMap<String, String> header = new HashMap<String, String>();
			ResponseHolder rh = hp.doGet(TEAM_STATS_URL, header);
			String responseStr;
			if (rh != null) {
				responseStr = rh.getResponseStr();
				Logger.d(TAG,"repsonse fromparser is: "+responseStr);

				Logger.i(TAG, "getTeamStats  respose::" + responseStr);
				if (responseStr == null || responseStr.trim().length() == 0) {
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Fetches escalator data for one location with a GET. The API key and the location id fill the
	 * template's specifiers in that order.
	 */
	public String getMapEscalators(Context context, String locationId) {
		Logger.i(TAG, "getMapDirectionPath in jsonParser" + locationId);
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String eMkitAPIKey = pref.getString("eMkitAPIKey", null);
		
		  String domainname=pref.getString("domainname", null);
		Logger.i(TAG, "getMapDirectionPath eMkitAPIKey" + eMkitAPIKey);
		String EMKIT_MAP_ESCALATORS_URL = String.format(
				context.getResources().getString(R.string.emkit_server_protocol)+domainname + context.getResources().getString(R.string.emkit_map_escalators_path),
				eMkitAPIKey, locationId);

		Logger.i(TAG, "getMapDirectionPath url is " + EMKIT_MAP_ESCALATORS_URL);
		HTTPPoster hp = new HTTPPoster();

		try {

			HashMap<String, String> header = new HashMap<String, String>();
			ResponseHolder rh = hp.doGet(EMKIT_MAP_ESCALATORS_URL, header);
			String responseStr;
			
			if (rh != null) {
				responseStr = rh.getResponseStr();
				

				Logger.i(TAG,
						"getMapDirectionPath  respose::"
								+ responseStr);
				// Blank or missing bodies give null; every other body, error bodies included, is
				// returned as it is.
				if (responseStr == null || responseStr.trim().length() == 0) 
				{
					return null;
				}
				return responseStr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
