/*
 * Fetches raw response text from four endpoints whose URLs come from string resources, two of them
 * with a token appended. Every method builds a fresh HTTPPoster and an empty parameter map, calls
 * doGet, and takes the body string from the returned ResponseHolder. A missing holder, a null body
 * or a body containing the text errorCode becomes null. The three caught exception types also
 * become null after their stack trace is printed, so callers get a single null for every kind of
 * failure. No state is shared between calls: each method works only from its arguments and
 * resources.
 */
package com.lanmefen.wemdev.json;

import android.content.Context;

import com.galdador.emvenue.utils.Logger;
import com.lanmefen.wemdev.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class JSONParser {

    private static final String TAG = " JSONParser";
    private static boolean initializeInstance = false;
    private static String EMVENUE_MENU_URL;
    private static String BASEURL_WEM;
    private static String USER_NAME;
    private static String PASSWORD;
    private Context maincontext;


    /**
     * Returns the body fetched from the instagram_url resource, which is used as is with nothing
     * appended, or null on any failure.
     */
    public String getInstagramlist(Context context) {

        Logger.i(TAG, "getInstagramlist");
        HTTPPoster httpPoster;
        Map<String, String> params;
        String response = null;
        ResponseHolder holder;

        String url_common_param = context.getResources().getString(R.string.instagram_url);
        String url = url_common_param;


        Logger.i(TAG, "getInstagramlist url is::: " + url);

        httpPoster = new HTTPPoster();
        // The map stays empty, so this method adds no request parameters of its own.
        params = new HashMap<String, String>();

        try {

            // If doGet throws InvalidResponseCode, JSONException or IOException, the matching
            // catch below runs and response keeps its initial null.
            holder = httpPoster.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();
                Logger.d(TAG, "getInstagramlist response:" + response);
                // The errorCode test is a plain substring match, so any body that mentions
                // errorCode anywhere is dropped, even if the rest of it looks like normal data.
                if (response == null || response.contains("errorCode")) {

                    response = null;
                }
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null here can mean no holder, no body, an errorCode body or a caught exception; the
        // caller cannot tell these cases apart.
        return response;
    }


    /**
     * Same request-and-filter flow as getInstagramlist, except that the caller's token is
     * concatenated straight onto the facebook_url resource with no separator or encoding; a null
     * token becomes the literal text null at the end of the URL.
     */
    public String getFacebooklist(Context context, String token) {

        Logger.i(TAG, "getFacebooklist");
        HTTPPoster httpPoster;
        Map<String, String> params;
        String response = null;
        ResponseHolder holder;

        String url_common_param = context.getResources().getString(R.string.facebook_url);
        String url = url_common_param + token;


        // The token is left out of the log
        Logger.i(TAG, "getFacebooklist url is::: " + url_common_param);

        httpPoster = new HTTPPoster();
        params = new HashMap<String, String>();

        try {

            holder = httpPoster.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();
                Logger.d(TAG, "getFacebooklist response:" + response);
                if (response == null || response.contains("errorCode")) {

                    response = null;
                }
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Builds its URL from two resources, social_instagram_url followed directly by
     * social_instagram_wem_tocken, so the token comes from resources rather than from the caller.
     */
    public String getInstagramData(Context context) {

        Logger.i(TAG, "getInstagramData");
        HTTPPoster httpPoster;
        Map<String, String> params;
        String response = null;
        ResponseHolder holder;

        String url_common_param = context.getResources().getString(R.string.social_instagram_url);
        String url = url_common_param
                + context.getResources().getString(R.string.social_instagram_wem_tocken);


        // The access token is left out of the log
        Logger.i(TAG, "getInstagramData url is::: " + url_common_param);

        httpPoster = new HTTPPoster();
        params = new HashMap<String, String>();

        try {

            holder = httpPoster.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();
                Logger.d(TAG, "getInstagramData response:" + response);
                if (response == null || response.contains("errorCode")) {

                    response = null;
                }
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Same request-and-filter flow as getInstagramlist, using the topstoriesCategories_url
     * resource unchanged; returns the body or null.
     */
    public String getTopstoriesCategories(Context context) {

        Logger.i(TAG, "getTopstoriesCategories");
        HTTPPoster httpPoster;
        Map<String, String> params;
        String response = null;
        ResponseHolder holder;

        String url_common_param = context.getResources().getString(R.string.topstoriesCategories_url);
        String url = url_common_param;


        Logger.i(TAG, "getTopstoriesCategories url is::: " + url);

        httpPoster = new HTTPPoster();
        params = new HashMap<String, String>();

        try {

            holder = httpPoster.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();
                Logger.d(TAG, "getTopstoriesCategories response:" + response);
                if (response == null || response.contains("errorCode")) {

                    response = null;
                }
            }

        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


}
