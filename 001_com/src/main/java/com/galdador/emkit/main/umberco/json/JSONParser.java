/*
 * Fetches raw JSON text from three endpoints whose URLs are read from string resources: stores,
 * offers and top-stories categories. Each method sends a GET through a new HTTPPoster with an
 * empty parameter map. It returns the body only when both a holder and a body came back and the
 * body does not contain "errorCode". Otherwise it returns null, including after a caught
 * InvalidResponseCode, JSONException or IOException. No JSON is parsed here, and the methods share
 * no state beyond TAG.
 */
package com.galdador.emkit.main.umberco.json;

import android.content.Context;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class JSONParser {

    private final static String TAG = "Umberco JSONParser";

    private Context maincontext;

    private static String EMVENUE_MENU_URL;

    public JSONParser() {

    }

    public String getStoresList(Context context) {

        // String.format with no arguments still reads the resource as a format string, so a
        // literal percent sign in it must be written as %% or the call throws.
        String url = String.format(context.getResources().getString( R.string.emkit_umbraco_stores_url));

        HTTPPoster post = new HTTPPoster();
        HashMap<String, String> params = new HashMap<String, String>();
        String response = null;
        try {
            // The parameter map stays empty, so the request carries only what the resource URL
            // itself contains.
            ResponseHolder holder = post.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();

                if (response != null) {

                    // This is a plain substring test, so a body that mentions errorCode anywhere
                    // in its text is treated as an error and returns null.
                    if (!response.contains("errorCode")) {
                        return response;
                    }
                }
            }
        } catch (InvalidResponseCode invalidResponseCode) {
            // Each caught exception is only printed, and control falls through to the null return.
            invalidResponseCode.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when the holder or body is missing, when the body contains errorCode, or after
        // one of the three caught exceptions. The async tasks treat this null as failure.
        return null;
    }

    /**
     * Follows the same request-and-filter steps as getStoresList, using the offers URL resource,
     * and also logs the URL and the response.
     */
    public String getOfferslist(Context context) {

        Logger.i(TAG, "getOfferslist");
        String url = context.getResources().getString( R.string.emkit_umbraco_offers_url);
        Logger.i(TAG, "getOfferslist url is::: "+url);
        HTTPPoster post = new HTTPPoster();
        HashMap<String, String> params = new HashMap<String, String>();
        String response = null;
        try {
            ResponseHolder holder = post.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();
                Logger.d(TAG, "getOfferslist response:"+response);
                if (response != null) {
                    // The same errorCode substring test decides whether the offers body is
                    // returned or replaced by null.
                    if (!response.contains("errorCode")) {
                        return response;
                    }
                }
            }
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Follows the same steps for the top-stories categories URL resource. Neither async task calls
     * this method.
     */
    public String getTopstoriesCategories(Context context) {
        Logger.i(TAG, "getTopstoriesCategories");
        String url = context.getResources().getString( R.string.topstoriesCategories_url);
        Logger.i(TAG, "getTopstoriesCategories url is::: "+url);
        HTTPPoster post = new HTTPPoster();
        HashMap<String, String> params = new HashMap<String, String>();
        String response = null;
        try {
            ResponseHolder holder = post.doGet(url, params);

            if (holder != null) {
                response = holder.getResponseStr();
                Logger.d(TAG, "getTopstoriesCategories response:"+response);
                if (response != null) {
                    if (!response.contains("errorCode")) {
                        return response;
                    }
                }
            }
        } catch (InvalidResponseCode invalidResponseCode) {
            invalidResponseCode.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // As in the other two methods, callers must treat null as failure.
        return null;
    }

}//end of class
