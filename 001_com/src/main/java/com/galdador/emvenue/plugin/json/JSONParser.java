/*
 * Wraps a set of HTTP endpoints for venue data. Each network method reads a URL template from
 * Android string resources, fills it with app, venue or caller ids, sends a GET or POST through a
 * fresh HTTPPoster and returns the raw response text for the caller to parse. A null return stands
 * for no response, a failing call or, in most methods, a body containing errorCode.
 * getEmvenueMenuList and getAppUserId use the Context stored by initializeParser, so it must run
 * first; the other methods take a Context on each call. getAppUserId is the only method that
 * parses JSON here, and it persists the id it receives through StoreDetails.
 */
package com.galdador.emvenue.plugin.json;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmVenueType;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.model.EmvenueExtreanlId;
import com.galdador.emvenue.model.EmvenueGetAppUser;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * <p class="classdesc">
 * JSONParser is a library class for parsing the JSON objects.
 * 
 *
 */
public class JSONParser
{
    /**
     * Log tag shared by every Logger call in this class.
     */
    private final static String TAG = "JSONParser";
    
    /**
     * Static, so all JSONParser instances in the process share it: once any instance has
     * initialized, later initializeParser calls skip the one-time block.
     */
    private static boolean initializeInstance = false;
    /**
     * Read from the emvenue_menu_url resource on the first initializeParser call and null until
     * then; being static, it is shared by every instance.
     */
    private static String EMVENUE_MENU_URL;
    /**
     * Only initializeParser assigns this, so calling getEmvenueMenuList or getAppUserId before it
     * makes their getResources call throw a NullPointerException.
     */
    private Context maincontext;
    public JSONParser(){
        
    }

    /**
     * Stores the context for later calls and runs the one-time static setup. A null argument falls
     * back to EmkitInstance.getContext(), which must be available by then. maincontext is replaced
     * on every call, even when the static block is skipped.
     */
    public void initializeParser(Context mycontext)
    {
        if (mycontext == null)
        {
            mycontext = EmkitInstance.getContext();
        }
        Resources recourses = mycontext.getResources();
        maincontext = mycontext;
        // The flag is set inside the block, so after the first pass the static URL is not read
        // again, however many instances are created.
        if (!initializeInstance)
        {
            Logger.i(TAG, "initializing");
            initializeInstance = true;
            EMVENUE_MENU_URL = recourses.getString(R.string.emvenue_menu_url);
        }
    }
    
    /**
     * Joined with PASSWORD as user:password in getAuthorization before Base64 encoding.
     */
    private static String USER_NAME;
    private static String PASSWORD;
    
    /**
     * Get EMvenue Menu list Json Object
     * @param choosevenuID to get which venue id are getting(Two String provided in xml) 
     */

    public String getEmvenueMenuList(String choosevenuID)
    {
        // Fetches the menu list for one venue id and returns the body text, or null on any
        // failure.
        Logger.d(TAG, "getEmvenueMenuList init :: " + choosevenuID);
       
        // A null or empty id falls back to "1", so passing "" sends the same request as passing
        // "1". A non-numeric id such as "x" makes Integer.parseInt throw NumberFormatException
        // here, outside the try block, so the exception reaches the caller.
        if(choosevenuID == null||choosevenuID.equals("")){
            choosevenuID = "1";
        }

        // Writes the chosen venue into the static EmVenue.currentVenueId before any network call,
        // so the value changes even when the request later fails.
        EmVenue.currentVenueId = Integer.parseInt(choosevenuID);
            
        // Make HTTP call and get the response
        String pushAppUserId = StoreDetails.getAppUserId(maincontext);
        String appid = "";
        String venueid = "";
        Resources recourses = maincontext.getResources();
     
        // Chooses the app id and venue id pair by comparing the parsed id with four EmVenueType
        // values. An id that matches none of them falls through to the same default resources as
        // the first branch.
        if (Integer.parseInt(choosevenuID) == EmVenueType.BILLS.getValue()) {
            appid = recourses.getString(R.string.emvenue_appid);
            venueid = recourses.getString(R.string.emvenue_venueid);
        } else if (Integer.parseInt(choosevenuID) == EmVenueType.SABRES.getValue()) {
            appid = recourses.getString(R.string.emvenue_sabres_appid);
            venueid = recourses.getString(R.string.emvenue_sabres_venueid);
        } else if (Integer.parseInt(choosevenuID) == EmVenueType.HARBOR_CENTER.getValue()) {
            appid = recourses.getString(R.string.emvenue_harbor_appid);
            venueid = recourses.getString(R.string.emvenue_harbor_venueid);
        }  else if (Integer.parseInt(choosevenuID) == EmVenueType.PGA.getValue()) {
            // Unlike the resource-backed branches, this pair comes from EmVenue's static arrays.
            // They are indexed by the type's value minus one, so a value of n reads slot n-1.
            appid = EmVenue.appid_array[EmVenueType.PGA.getValue()-1];
            venueid = EmVenue.venueid_array[EmVenueType.PGA.getValue()-1];
        }
        else{
            appid = recourses.getString(R.string.emvenue_appid);
            venueid = recourses.getString(R.string.emvenue_venueid);
        }

        // The template is filled in order with the app id, the venue id and the app user id read
        // from StoreDetails.
        String urlString = String.format(recourses.getString(R.string.emvenue_menu_url), appid, venueid,
                pushAppUserId);
        
        // Passed to doGet empty, so the request carries no extra headers from this class.
        HashMap<String, String> headers = new HashMap<String, String>();
        

        Logger.d(TAG, "getEmvenueMenuList url:: " + urlString);
        HTTPPoster httpposter = new HTTPPoster();
        try
        {
            // Any exception thrown during the request or while reading the response, checked or
            // unchecked, is caught below and becomes null. A timeout therefore looks the same to
            // the caller as a server error.
            ResponseHolder responseobj = httpposter.doGet(urlString, headers);
            if (responseobj != null)
            {
                responseobj.getResponseCode();
                String responsestr = responseobj.getResponseStr();
                Logger.d(TAG, "getEmvenueMenuList responsestr:: " + responsestr);
                // Unlike the other methods, this one treats an empty body as failure and applies
                // no errorCode check, so a non-empty error body is returned as-is.
                if (responsestr != null && responsestr.length() > 0)
                {
                    return responsestr;
                } else
                {
                      return null;
                }
            } else
            {
                 return null;
            }
        } catch (Exception e)
        {
        	 return null;
        }
    }
    /**
	 * This method is used to get the application user id from emp2 user id.
	 * 
	 * @param emp2UserId
	 *            -ID of an EMP2 user with which the appUserId will be associated and that can be used to instantly recover an account.
	 * @return String This will return the app user id.
	 * 	
	 * @throws  IOException,JSONException,InvalidResponseCode
	 * These will be thrown in case of communication issues with the server.
	 */
    
    public String getAppUserId(String emp2UserId) throws IOException,
    JSONException, InvalidResponseCode {
Logger.i(TAG, "getAppUserId"+emp2UserId);
Resources recources = maincontext.getResources();
// The request goes to the fixed app_userid_url resource; no format arguments are applied.
String url = recources.getString(R.string.app_userid_url);
// Builds a Basic authorization value from USER_NAME and PASSWORD; see getAuthorization for the
// encoding.
String authorization = getAuthorization();

HashMap<String, String> headerdetails = new HashMap<String, String>();
Logger.i(TAG, "We are calling appId servercall 2");
headerdetails.put("Authorization", authorization);
Logger.d(TAG, "url:" + url);
HTTPPoster httppost = new HTTPPoster();
String userdata = "";
Logger.d(TAG, "the app user id of device token::" + EmkitInstance.getInstance(maincontext).getDeviceId());
    // Request body: an EmvenueGetAppUser holding the device key from EmkitInstance and the given
    // EMP2 user id wrapped in EmvenueExtreanlId. Gson turns it into JSON using those classes'
    // field mapping.
    EmvenueGetAppUser register = new EmvenueGetAppUser();
    register.setDeviceKey(EmkitInstance.getInstance(maincontext).getDeviceId());
    EmvenueExtreanlId extreanlId = new EmvenueExtreanlId();
    extreanlId.setEmkitUserId(emp2UserId);

    register.setExternalUserIds(extreanlId);
    Gson gson = new Gson();
        userdata = gson.toJson(register);
    try {
        String jsonString = "{\"deviceKey\":" + "\"" + EmkitInstance.getInstance(maincontext).getDeviceId()
            + "\"" + "}";

        Logger.i(TAG,
            "We are calling appId servercall 3");
        Logger.d(TAG, "jsonString::" + userdata);
        Logger.d(TAG, "the userdatais bodyJson::" + userdata);

        // Uses the two-argument doPost overload, which sends the Gson body to the resource URL.
        ResponseHolder response = httppost.doPost(url, userdata);
        if (response != null) {

            String userresponse = response.getResponseStr();
            Logger.d(TAG, "the app id response:" + userresponse);
            Logger.d(TAG, "the userdatais response::" + userresponse);
            // This is a plain substring test: any response containing errorCode anywhere, even
            // inside a value, counts as failure and yields null without being parsed.
            if (userresponse != null && !userresponse.contains("errorCode")) {
                Logger.i(TAG,
                    "We are calling appId servercall 4");
                Logger.d(TAG, "the app id response:"
                        + userresponse);
                // nextValue returns whatever JSON value the text starts with, and the cast
                // succeeds only for an object. An array or bare string throws ClassCastException,
                // which is caught below and gives null. Malformed text throws JSONException, which
                // is declared and reaches the caller.
                JSONObject jsonObjRecv = (JSONObject) new JSONTokener(
                        userresponse).nextValue();
                // The method has three outcomes: the id, returned after it is saved; "" when the
                // object has no appUserId key; and null for no response, an error body or a failed
                // cast. Callers must tell "" apart from null.
                if (jsonObjRecv.has("appUserId")) {
                    String appUserId = jsonObjRecv.getString("appUserId");

                    Logger.i(TAG, "the app user id is::"
                            + appUserId);
                    Logger.i(TAG, "We are calling appId servercall 5");
                    // Store the app user id
                    StoreDetails.saveAppUserId(maincontext,
                            appUserId);
                    // The id is saved through StoreDetails before it is returned.
                    // getEmvenueMenuList reads an app user id from StoreDetails when it builds its
                    // URL.
                    return appUserId;
                } else {
                    return "";
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    } catch (ClassCastException e) {
        e.printStackTrace();
        return null;
    } catch (IOException e) {
        e.printStackTrace();
        return null;
    }
}
    /**
     * Get EvenList using Http GET
     * @return Json Object of Event List Enter
     */
    
    public String getEventList(Context mycontext) throws IOException,
    JSONException, InvalidResponseCode {
        // Uses the Context passed in rather than maincontext, so it works without
        // initializeParser. It always uses the default emvenue_appid resource, whichever venue was
        // last chosen.
        Logger.i(TAG, "getEventList ");
        Logger.i(TAG, "getEventList ");

        Resources recources = mycontext
                .getResources();
        
        String appId = mycontext.getResources().getString(R.string.emvenue_appid);
            
        // Fills the event list template with the app id; appending "" changes nothing, because
        // appId is already a String.
        String purl = String.format(recources
                .getString(R.string.emvenue_event_list_url), appId +"");
        Logger.i(TAG, "getEventList url is::: " + purl);
        Logger.i(TAG, "getEventList url is::: " + purl);

        HashMap<String, String> headerdetails = new HashMap<String, String>();

        // Each call creates its own HTTPPoster, so no connection object is shared between requests
        // from this class.
        HTTPPoster httppost = new HTTPPoster();

        try {
            // Make web service call
            ResponseHolder response = httppost.doGet(purl, headerdetails);
            if (response != null) {
                String presponse = response.getResponseStr();
                Logger.i(TAG, "getEventList response is::: "
                        + presponse);
                 // Any body containing errorCode is treated as failure. Other bodies, including an
                 // empty one, are returned unchanged.
                 if (presponse != null
                        && !presponse.contains("errorCode")) {

                return presponse;
                } else {

                return null;
                }
            } else {
                return null;
            }
        } catch (ConnectTimeoutException cte) {
            cte.printStackTrace();
            return null;
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Send the Log back to EMvenue server
     * @return Json Object Error Sending Log
     */
    
    public String logEventService(String jsonString, Context mycontext) throws IOException,
    JSONException, InvalidResponseCode {
        // Posts the caller's JSON string unchanged to the fixed logevent_url resource and returns
        // the server's reply text.
        Logger.i(TAG, "logEventService ");
        Logger.i(TAG, "logEventService jsonString" + jsonString);
        Resources recources = mycontext
                .getResources();
        String purl = recources
                .getString(R.string.emvenue_logevent_url);
        Logger.i(TAG, "logEventService url is::: " + purl);

        String authorization = "";
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        Logger.d(TAG, "authorization:" + authorization);

        HTTPPoster httppost = new HTTPPoster();

        try {
            // Make web service call
            ResponseHolder response = httppost.doPost(purl, jsonString, "");

            // Success means a non-null body with no errorCode substring; every other result
            // becomes null.
            if (response != null) {
                String presponse = response.getResponseStr();
                Logger.i(TAG, "logEventService response is::: "
                        + presponse);
                if (presponse != null
                        && !presponse.contains("errorCode")) {
                    return presponse;
                } else {

                return null;
                }
            } else {
                return null;
            }
        } catch (ConnectTimeoutException cte) {
            cte.printStackTrace();
            return null;
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
     * Get Home Stream
     * @param children to get list into multi level choose setting list child id 
     * @return Json response of the home stream
     */
    
    public String getHomeStream(Context context,String children, String mybodyJson) {
        // Posts mybodyJson to the inline list URL. The URL is built from the default app id and
        // venue id, not the venue chosen in getEmvenueMenuList.
        Logger.i(TAG, "Marek getHomeStream" + children);
        String venueid = getVenueId(context);
        String appid = getAppId(context);
        String petUrl = context
                .getResources()
                .getString(R.string.emvenue_inline_list_url);
         // Template arguments are filled in the order app id, venue id, children. children is
         // inserted into the URL without encoding.
         String purl= String.format(petUrl, appid,
                venueid, children);
         

        Logger.i(TAG, "Marek getHomeStream url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call
            ResponseHolder response = httppost.doPost(purl, mybodyJson,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "Marek getHomeStream response:"
                        + presponse);

                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;
                } else {

                    return null;
                }
            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Get Attractions List
     * @return Json Object of List of Attractions
     */



    public String getAttractionsList(Context context) {
        // Fetches the attractions list with a GET and returns the body, or null on failure.
        Logger.i(TAG, "getAttractionsList");
        String venueid = getVenueId(context);
        String appid = getAppId(context);

        String petUrl = context.getResources().getString(R.string.wem_attractions_url
        );

        // Formatting with no arguments returns the resource unchanged unless it contains %
        // sequences. %% becomes a single %, and a conversion such as %s throws
        // MissingFormatArgumentException, which none of the catches below handle.
        String purl = String.format(petUrl);

        Logger.i(TAG, "getAttractionsList url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call
            ResponseHolder response = httppost.doGet(purl,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "getAttractionsList response:"
                        + presponse);
                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;

                } else {
                    return null;
                }

            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get HOTELS List
     * @return Json Object of List of Hotels
     */


    public String getHotelsList(Context context) {
        // Same request flow as getAttractionsList, using the hotels URL resource.
        Logger.i(TAG, "getHotelsList");
        String venueid = getVenueId(context);
        String appid = getAppId(context);

        String petUrl = context.getResources().getString(R.string.wem_hotels_url
        );

        // Same no-argument format as in getAttractionsList, with the same % rules.
        String purl = String.format(petUrl);

        Logger.i(TAG, "getHotelsList url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call
            ResponseHolder response = httppost.doGet(purl,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "getHotelsList response:"
                        + presponse);
                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;

                } else {
                    return null;
                }

            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Get OFFERS List
     * @return Json Object of List of Offers
     */
    public String getOfferslist(Context context) {
        // Fetches the offers list; the resource URL is used directly, with no formatting.
        Logger.i(TAG, "getOfferslist");

        String purl = context.getResources().getString(R.string.wem_offerslist_url
        );

        Logger.i(TAG, "getOfferslist url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call
            ResponseHolder response = httppost.doGet(purl,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "getOfferslist response:"
                        + presponse);
                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;

                } else {
                    return null;
                }

            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get Events List
     * @return Json Object of List of Events
     */

    public String getEventslist(Context context) {
        // Builds the same URL as getEventList, but catches InvalidResponseCode, JSONException and
        // IOException and returns null instead of throwing them.
        Logger.i(TAG, "getEventslist");

        String purl = String.format(context.getResources().getString(R.string.emvenue_event_list_url
        ), getAppId(context));

        Logger.i(TAG, "getEventslist url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call
            ResponseHolder response = httppost.doGet(purl,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "getEventslist response:"
                        + presponse);
                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;

                } else {
                    return null;
                }

            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Get Hamburger menu List
     * @param children menu id to get into the multi level category
     * @param mybodyJson request body
     * @return Json Object of Hamburger list
     */



    public String getHambergerlist(Context context,String children, String mybodyJson) {
        // Sends the same kind of request as getHomeStream: the default app and venue ids plus
        // children in the inline list template, with mybodyJson posted as the body.
        Logger.i(TAG, "getHambergerlist");
        String venueid = getVenueId(context);
        String appid = getAppId(context);
        String petUrl = context
                .getResources()
                .getString(R.string.emvenue_inline_list_url);
        String purl= String.format(petUrl, appid,
                venueid, children);


        Logger.i(TAG, "Marek getHomeStream url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        // Returns the body unless it is null or contains errorCode, and returns null on any caught
        // checked exception.
        try {
            // make service call
            ResponseHolder response = httppost.doPost(purl, mybodyJson,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "Marek getHomeStream response:"
                        + presponse);

                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;
                } else {

                    return null;
                }
            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Get AppID to make call to the EMvenue Server
     * @param context getting it from mainactivity
     * @return String Object of app id
     */
    
    public String getAppId(Context context) {
        // Always reads the default emvenue_appid resource, whatever EmVenue.currentVenueId holds,
        // so callers of this helper always target the default app.
        Resources recources = context
                .getResources();
        String appid = recources.getString(R.string.emvenue_appid);
        return appid;
    }

     /*  Get VenueID to make call to the EMvenue Server
     * @param context getting it from mainactivity
     * @return String Object of venue id
     */
    
    public String getVenueId(Context context) {
        // Always reads the default emvenue_venueid resource. Like getAppId, it ignores the venue
        // chosen in getEmvenueMenuList.
        Resources recources = context
                .getResources();
        String venueId = recources.getString(R.string.emvenue_venueid);
        return venueId;
    }

    /**
     * Get Flipper using Http post to make call to the EMvenue Server
     * @param context getting it from mainactivity
     * @param children to get into the multi level category from the menu
     * @param bodyJson request body
     * @return Json file
     */
    
    public String getFlipper(Context context,String children, String bodyJson) {
        // Posts bodyJson to the inline list URL with the given children id. The request matches
        // getHomeStream except for logging.
        Logger.i(TAG, "getFlipper" + bodyJson);
        String venueid = getVenueId(context);
        String appid = getAppId(context);
        String petUrl = context
                .getResources()
                .getString(R.string.emvenue_inline_list_url);
        // Arguments are filled in the order app id, venue id, children, matching the other inline
        // list callers.
        String purl = String.format(petUrl, appid, venueid, children);

        Logger.i(TAG, "getFlipper url is::: " + purl);



        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call



            ResponseHolder response = httppost.doPost(purl, bodyJson,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "getFlipper response:"
                        + presponse);

                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;

                } else {

                    return null;
                }
            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Get Hours List
     * @param venueID: of particular menu
     * @param year: Year into which current day calculation to be done
     * @param month: month into which current day calculation to be done
     * @param date: date into which current day calculation is to be done
     * @param numberofdays: number of day count from which calculation to be done
     * @return Json Object of Hours list
     */

    public String getHourslist(Context context,String venueID, String year, String month, String date,String numberofdays) {
        // Fetches hours for one venue over a range of days using a GET, and returns the body or
        // null.
        Logger.i(TAG, "getHourslist");

        String purl = context.getResources().getString(R.string.wem_hourslist
        );

        // The five strings fill the resource's format specifiers in this order: venue id, year,
        // month, date, day count. A template with more specifiers than this throws
        // MissingFormatArgumentException, which is not caught.
        purl = String.format(purl, venueID, year, month, date, numberofdays);


        Logger.i(TAG, "getHourslist url is::: " + purl);

        HTTPPoster httppost = new HTTPPoster();
        HashMap<String, String> headerdetails = new HashMap<String, String>();

        try {
            // make service call
            ResponseHolder response = httppost.doGet(purl,
                    headerdetails);
            if (response != null) {

                String presponse = response.getResponseStr();
                Logger.d(TAG, "getHourslist response:"
                        + presponse);
                if (presponse != null
                        && !presponse.contains("errorCode")) {

                    return presponse;

                } else {
                    return null;
                }

            } else {
                return null;
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


     /**
      * Get Authorization credentials to Proceed further
      * @return String value
      */
    
    private String getAuthorization() {
        // Builds an HTTP Basic authorization value. For example, the credentials "u:p" encode to
        // dTpw, giving "Basic dTpw".
        String credentials = USER_NAME + ":" + PASSWORD;
        String retVal;
        // NO_WRAP keeps the encoded value on one line; a line break inside a header value would
        // corrupt the header. getBytes uses the platform default charset.
        byte[] base64_byte = Base64.encode(credentials.getBytes(),
                Base64.NO_WRAP);
        retVal = "Basic " + new String(base64_byte);
        return retVal;
    }
}
