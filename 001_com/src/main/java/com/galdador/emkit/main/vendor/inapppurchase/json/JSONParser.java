/*
 * Sends in-app order, redemption and payment requests to a vendor server and returns each raw
 * response body as a string. initializeParser must run first: it keeps the context whose resources
 * give the Authorization header, and it sets the static base URL that every instance shares. Each
 * request method appends a string-resource template, filled with its arguments, to that base URL
 * and adds the header. It then calls HTTPPoster and returns the body unless the body is null or
 * contains "errorCode". Every failure ends as null, including a missing response holder and the
 * three caught exceptions, so callers cannot tell a transport failure from a server-reported
 * error.
 */
package com.galdador.emkit.main.vendor.inapppurchase.json;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Base64;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Each request builds its own HTTPPoster and header map, so the only state calls share is
 * maincontext and the static base URL.
 */
public class JSONParser {
    /**
     * Tag passed to every Logger call in this class, so all its log lines can be filtered
     * together.
     */
    private static final String TAG = "JSONParser";
    /**
     * Set only by initializeParser and read by every request method to fetch the Authorization
     * header. If a request runs before initialization, it throws NullPointerException at
     * maincontext.getResources(), outside the try block.
     */
    private Context maincontext;

    /**
     * Static, so the most recent initializeParser call on any instance sets the URL for all of
     * them. While it is still null, string concatenation would put the literal text "null" at the
     * front of every URL.
     */
    private static  String BASEURL_SKIDATA_V2 ;

    /**
     * Must be called before any request method. Calling it again replaces both the stored context
     * and the shared base URL.
     */
    public void initializeParser(Context mContext) {
        Resources mResources = mContext.getResources();
        maincontext = mContext;

        BASEURL_SKIDATA_V2 =mResources.getString(R.string.emkit_vendor_base_v2_url);

    }

    /**
     * Creates an order for UserId with the given description by sending a POST with an empty body,
     * and returns the server's response text or null.
     */
    public String createInAppOrder(Context mContext, String UserId, String desc) {
        Logger.i(TAG, "createInAppOrder "+UserId);

        // Only desc goes through Uri.encode here. UserId enters the template exactly as given.
        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_inapp_createorder_url), UserId, Uri.encode(desc));
        // replaceAll takes a regex, but a single space matches literally, so any space still left
        // in the URL, for example in UserId or the base, becomes %20. For example, "ab c" becomes
        // "ab%20c". Spaces in desc are already %20 after Uri.encode.
        tUrl = tUrl.replaceAll(" ", "%20");
        Logger.i(TAG, "createInAppOrder url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        // The header comes from maincontext, not from the mContext argument, and it is a fixed
        // string resource, so every request carries the same value.
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "createInAppOrder authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            // The empty string is the request body. The header map is sent alongside it.
            mResponseHolder = tPoster.doPost(tUrl, "",nameValuePairs);
            // A null holder skips the body check and falls through to the final return null.
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "createInAppOrder response:" + resp);
                // A plain substring test over the whole body. Any body that contains "errorCode"
                // anywhere, even inside an ordinary value, counts as a failure and gives null.
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            // Exceptions are only printed to the error stream. Control then reaches return null,
            // so the caller gets the same null as for an error body.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fills the template with UserId, id, OrderID, quantity and paymentMethod in that order. None
     * of them is encoded, unlike desc in createInAppOrder, so each must already be URL-safe.
     */
    public String addOrderItem(Context mContext, String UserId, String id,String OrderID,String quantity,String paymentMethod) {
        Logger.i(TAG, "addOrderItem "+UserId);
        String tUrl = BASEURL_SKIDATA_V2 +String.format(mContext.getResources().getString(R.string.emvendor_inapp_addorderitem_url), UserId, id,OrderID,quantity,paymentMethod);
        Logger.i(TAG, "addOrderItem url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "addOrderItem authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            // Goes through doServerPost rather than doPost. The response handling is the same as
            // in the other methods.
            mResponseHolder = tPoster.doServerPost(tUrl, "",nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "addOrderItem response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Removes an order by POSTing an empty body to a URL built from UserId and id. Its log lines
     * say "removeOrderItem".
     */
    public String getInAppRemoveOrder(Context mContext, String UserId, String id) {
        Logger.i(TAG, "removeOrderItem "+UserId);
        String tUrl = BASEURL_SKIDATA_V2 +String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_remove_url), UserId, id);
        Logger.i(TAG, "removeOrderItem url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "removeOrderItem authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doPost(tUrl, "",nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "removeOrderItem response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Fetches the order list with a GET through doGet, which sends no body. The template is filled
     * with UserId only.
     */
    public String getInAppOrderList(Context mContext, String UserId) {
        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_inapp_orders_list_url), UserId);
        Logger.i(TAG, "getInAppOrderList url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "getInAppOrderList authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            // doGet takes only the URL and the header map.
            mResponseHolder = tPoster.doGet(tUrl, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "getInAppOrderList response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * GETs one order's details. The template receives UserId first, then OrderId.
     */
    public String getInAppOrderDetail(Context mContext, String UserId,String OrderId) {
        String tUrl = BASEURL_SKIDATA_V2 +String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_detail_url), UserId,OrderId);
        Logger.i(TAG, "getInAppOrderDetail url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "getInAppOrderDetail authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doGet(tUrl, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "getInAppOrderDetail response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * GETs the transaction list using a template filled only with UserId.
     */
    public String getInAppOrderTransaction(Context mContext, String UserId) {
        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_trans_url), UserId);
        Logger.i(TAG, "getInAppOrderTransaction url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "getInAppOrderTransaction authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doGet(tUrl, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "getInAppOrderTransaction response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Picks one of two transaction templates depending on loadedId, then runs the same GET and
     * response check as getInAppOrderTransaction.
     */
    public String getInAppLoadedOrderTransaction(Context mContext, String UserId,String loadedId) {
        String tUrl;
        // Without a loaded id the full transaction list is requested
        if(loadedId==null || loadedId.equals("")) {
            tUrl =BASEURL_SKIDATA_V2+ String.format(mContext.getResources().getString(R.string.emvendor_inapp_loadedorder_trans_url), UserId);
        }else {
            // For example, loadedId "42" fills the short template with UserId and "42". Null or ""
            // uses the full template with UserId alone.
            tUrl =BASEURL_SKIDATA_V2+ String.format(mContext.getResources().getString(R.string.emvendor_inapp_loadedorder_short_trans_url), UserId,loadedId);
        }
        // These log lines use the getInAppOrderTransaction text, so in the log they look the same
        // as lines from that method.
        Logger.i(TAG, "getInAppOrderTransaction url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "getInAppOrderTransaction authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doGet(tUrl, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "getInAppOrderTransaction response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the caller's jsonString unchanged as the POST body. The whole string is logged before
     * the request is sent.
     */
    public String updateOrderId(Context mContext, String UserId, String jsonString) {
        Logger.i(TAG, "updateOrderId jsonString is::: " + jsonString);

        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_update_url), UserId);
        Logger.i(TAG, "updateOrderId url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "updateOrderId authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            // Unlike the empty-body POSTs, the body here is jsonString, passed as is.
            mResponseHolder = tPoster.doPost(tUrl, jsonString, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "updateOrderId response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes an order with a POST that has an empty body, to a template filled with UserId and
     * OrderID.
     */
    public String deleteOrderId(Context mContext, String UserId, String OrderID) {
        Logger.i(TAG, "deleteOrderId "+UserId);
        String tUrl = BASEURL_SKIDATA_V2 +String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_delete_url), UserId,OrderID);
        Logger.i(TAG, "deleteOrderId url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "deleteOrderId authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doPost(tUrl, "",nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "deleteOrderId response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Checks redemption state with a GET through doServerGet, using a template filled with UserId
     * and OrderId.
     */
    public String checkRedemption(Context mContext, String UserId,String OrderId) {
        Logger.i(TAG, "checkRedemption "+UserId);
        String tUrl = BASEURL_SKIDATA_V2 +String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_checkbypassredeem_url), UserId,OrderId);
        Logger.i(TAG, "checkRedemption url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "checkRedemption authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            // Takes the same two arguments as doGet: the URL and the header map.
            mResponseHolder = tPoster.doServerGet(tUrl, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "checkRedemption response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Redeems an order by POSTing an empty body. The template receives UserId, OrderID,
     * externalPaymentSystem and externalPaymentId in that order, with none of them encoded.
     */
    public String redeemOrderId(Context mContext, String UserId, String OrderID,String externalPaymentSystem,String externalPaymentId) {
        Logger.i(TAG, "redeemOrderId "+UserId);
        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_inapp_order_bypassredeem_url), UserId, OrderID,externalPaymentSystem,externalPaymentId);
        Logger.i(TAG, "redeemOrderId url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "redeemOrderId authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doPost(tUrl, "",nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "redeemOrderId response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Updates an item by POSTing an empty body. orderid and qty go into the URL after UserId
     * rather than into the body.
     */
    public String updateItemId(Context mContext, String UserId, String orderid,String qty) {
        Logger.i(TAG, "updateItemId "+UserId);
        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_inapp_item_url), UserId, orderid,qty);
        Logger.i(TAG, "updateItemId url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "updateItemId authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doPost(tUrl, "",nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "updateItemId response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posts jsonString as the body to a URL built from UserId and paymentProfile. The string is
     * logged before the request.
     */
    public String getPaymentProcessed(Context mContext, String UserId, String paymentProfile, String jsonString) {
        Logger.i(TAG, "getPaymentProcessed "+jsonString);
        String tUrl = BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_payment_process_url), UserId, paymentProfile);
        Logger.i(TAG, "getPaymentProcessed url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "getPaymentProcessed authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            mResponseHolder = tPoster.doPost(tUrl, jsonString, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "getPaymentProcessed response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends a payment for a loaded item, with jsonString as the POST body. The URL template
     * depends on whether seatid is empty.
     */
    public String getLoadedPaymentProcessed(Context mContext, String UserId, String id, String transactionid,String seatid,String jsonString) {
        Logger.i(TAG, "getLoadedPaymentProcessed "+jsonString);
        String tUrl ;
        // seatid must not be null: equals runs outside the try block, so a null throws
        // NullPointerException to the caller before any request is sent. For example, seatid "12"
        // fills the seat template with UserId, id, transactionid and "12". An empty seatid uses
        // the three-value template.
        if(!seatid.equals("")) {
            tUrl =BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_payment_loaded_seat_process_url), UserId, id, transactionid,seatid);
        }else {
            tUrl =BASEURL_SKIDATA_V2 + String.format(mContext.getResources().getString(R.string.emvendor_payment_loaded_process_url), UserId, id, transactionid);
        }
        Logger.i(TAG, "getLoadedPaymentProcessed url is::: " + tUrl);

        ResponseHolder mResponseHolder;
        HTTPPoster tPoster = new HTTPPoster();
        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
        String authorization =  maincontext.getResources().getString(R.string.emkit_vendor_admin_header);
        Logger.i(TAG, "getLoadedPaymentProcessed authorization set");

        nameValuePairs.put("Authorization", authorization);
        try {
            // Only the URL differs between the two cases. The header, body and response check are
            // the same.
            mResponseHolder = tPoster.doPost(tUrl, jsonString, nameValuePairs);
            if (mResponseHolder != null) {
                String resp = mResponseHolder.getResponseStr();
                Logger.d(TAG, "getLoadedPaymentProcessed response:" + resp);
                if (!(resp == null) && !resp.contains("errorCode"))
                    return resp;
                else
                    return null;
            }
        } catch (InvalidResponseCode e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds an HTTP Basic authorization value from the external store username and password
     * obtained through EmkitInstance.
     */
    private String getAuthorization(Context mContext){
        // Joins the username and password with ":", the separator Basic authentication uses
        // between the two parts.
        String credentials= EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal().getUserNameExternal(mContext) + ":" + EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal().getPasswordExternal(mContext);
        Logger.i(TAG, "createInAppOrder credentials set");

        // NO_WRAP keeps the Base64 text on one line, so the header value has no line breaks. For
        // example, "user:pass" encodes to "dXNlcjpwYXNz". getBytes uses the platform's default
        // charset.
        String base64_sign = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        // The "Basic " prefix, including its trailing space, is the scheme name that comes before
        // the encoded credentials.
        return "Basic " + base64_sign;
    }
}
