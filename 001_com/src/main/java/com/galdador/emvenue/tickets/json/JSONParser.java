/*
 * Sends caller-built JSON bodies to the ticket service over HTTP POST and hands back the raw reply
 * text. initializeParser must run first: it loads the dsn from the app's private preferences.
 * Every post method formats that dsn and the API key string resource into the same URL template.
 * Each post method creates its own HTTPPoster, posts the body, and returns the reply only when it
 * is non-null and lacks the text "errorCode"; otherwise it returns null. Network failures are
 * printed and turned into null, except in ticketPaymentService, which rethrows them.
 */
package com.galdador.emvenue.tickets.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emvenue.main.R;
import com.galdador.emvenue.utils.Logger;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * Posts JSON requests to the ticket service and returns the responses
 */

public class JSONParser {

	/**
	 * Log tag shared by every Logger call in this class.
	 */
	private static final String TAG = "JSONParser";

	/**
	 * Loaded only by initializeParser and read by every post method. Until then it is null, and
	 * String.format writes null as the text "null" into the URL.
	 */
	private String dsn;

	/**
	 * Set by initializeParser; the post methods use their own context argument rather than this
	 * field.
	 */
	private Context maincontext;

	private static boolean initializeInstance = false;

	/**
	 * Reads the DSN from the shared preferences
	 * @param context
	 *
	 */

	public void initializeParser(Context context) {

		context.getResources();
		maincontext = context;
		// Reads the "emkit_info" preferences in private mode; getString falls back to null when no
		// "dsn" key is stored.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE);
		// Overwritten on each call, so calling initializeParser again after the preference changes
		// makes later requests use the new dsn.
		dsn = sharedPreferences.getString("dsn", null);

		if (initializeInstance == false) {

			Logger.i(TAG, "initializing");
		}

	}

	/** This method posts a ticket details request to the server */

	public String ticketDetailsService(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "ticketDetailsService ");
		/* Create and fire the request */

		Logger.i(TAG, "ticketDetailsService jsonString" + body);
		// dsn is the first format argument and the API key string resource the second, so they
		// fill the template's specifiers in that order.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		// Formats the template a second time with "****" in the key slot, so the logged URL shows
		// the dsn but not the API key.
		Logger.i(TAG, "ticketDetailsService url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		// A new poster is created for each call and kept only in this local variable.
		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		// ConnectTimeoutException and ClientProtocolException are IOException subclasses, so they
		// must be caught before IOException. Listing IOException first would leave the later
		// catches unreachable and fail to compile.
		try {
			// The body goes out exactly as the caller passed it; this class neither builds nor
			// checks the JSON.
			responseHolder = httpPoster.doPost(url, body, "");
			// A null holder skips both returns here and ends at the final return null.
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "ticketDetailsService response is::: " + responseStr);
				// A plain substring test. A reply such as {"errorCode":"E1"} yields null, and so
				// does any reply that mentions errorCode anywhere, even as an empty field. Callers
				// therefore cannot tell an error reply from no reply.
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the holder is null or any catch above ran, so a timeout or I/O failure
		// surfaces as null even though the signature declares IOException.
		return null;

	}

	/** This method posts an event price request to the server */

	public String ticketEventPriceService(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "ticketEventPriceService ");
		/* Create and fire the request */

		Logger.i(TAG, "ticketEventPriceService jsonString" + body);
		// Same template and arguments as ticketDetailsService, so this request differs from the
		// others only by its body.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "ticketEventPriceService url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			// The same null and errorCode rules as ticketDetailsService apply to the price reply.
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "ticketEventPriceService response is::: " + responseStr);
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** This method posts an event search request to the server */

	public String ticketEventSearchService(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "ticketEventSearchService ");
		/* Create and fire the request */

		Logger.i(TAG, "ticketEventSearchService jsonString" + body);
		// Again the shared detail URL, so anything that selects the search must travel in the
		// body.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "ticketEventSearchService url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "ticketEventSearchService response is::: " + responseStr);
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Failures here are only printed, so a caller sees null for both a failed search and an
		// error reply.
		return null;

	}

	/** This method posts a customer query request to the server */

	public String ticketCustomerQueryService(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "ticketCustomerQueryService ");
		/* Create and fire the request */

		Logger.i(TAG, "ticketCustomerQueryService jsonString" + body);
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		// This log line carries the ticketDetailsService label, so the customer query URL appears
		// in logs under that name.
		Logger.i(TAG, "ticketDetailsService url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "ticketCustomerQueryService response is::: "
						+ responseStr);
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** This method posts a seats hold request to the server */

	public String ticketSeatsHoldService(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "ticketSeatsHoldService ");
		/* Create and fire the request */

		Logger.i(TAG, "ticketSeatsHoldService jsonString" + body);
		// Seat hold requests use the same URL as every other method here.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "ticketSeatsHoldService url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "ticketSeatsHoldService response is::: " + responseStr);
				// A hold reply containing errorCode is reported as null, the same as no reply at
				// all.
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** This method used to get cart info from the server */

	public String getCartInfo(String body, Context context) throws IOException,
			JSONException, InvalidResponseCode {

		Logger.i(TAG, "getCartInfo ");
		/* Create and fire the request */

		Logger.i(TAG, "getCartInfo jsonString" + body);
		// getCartInfo and getShopCartInfo build identical URLs and posts; only the caller's body
		// separates them.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "getCartInfo url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "getCartInfo response is::: " + responseStr);
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null here can mean a caught exception or a null holder; a null or errorCode reply
		// returned null earlier.
		return null;

	}

	/** This method used to get shop cart information from the server */

	public String getShopCartInfo(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "getShopCartInfo ");
		/* Create and fire the request */

		Logger.i(TAG, "getShopCartInfo jsonString" + body);
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "getShopCartInfo url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "getShopCartInfo response is::: " + responseStr);
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** This method posts a payment request to the server */

	public String ticketPaymentService(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		// Same flow as ticketDetailsService. A null return means a missing or error reply; a
		// failed post throws.
		Logger.i(TAG, "ticketPaymentService ");
		/* Create and fire the request */

		Logger.i(TAG, "ticketPaymentService posting request");
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		// Logged under the ticketDetailsService label, with the key masked.
		Logger.i(TAG, "ticketDetailsService url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				// Only a fixed message is logged here. Unlike the other methods, neither the
				// payment body nor the reply text is written to the log.
				Logger.i(TAG, "ticketPaymentService response received");
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			// Printed and then rethrown, so the caller gets the timeout instead of a null return.
			e.printStackTrace();
			throw e;
		} catch (ClassCastException e) {
			// Not rethrown: a ClassCastException falls through to the final return null.
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			// Any other IOException is also rethrown after printing.
			throw e;
		}
		// Reached only when the holder is null or a ClassCastException was caught.
		return null;

	}

	/** This method used to get abort the cart info from the server */

	public String getAbortCartInfo(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "getAbortCartInfo ");
		/* Create and fire the request */

		Logger.i(TAG, "getAbortCartInfo jsonString" + body);
		// Abort requests post to the same detail URL as every other method, so only the body
		// differs.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "getAbortCartInfo url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "getAbortCartInfo response is::: " + responseStr);
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Unlike in ticketPaymentService, failures while aborting are swallowed and reported
			// as null.
			e.printStackTrace();
		}
		return null;

	}

	/** This method used to delete Seat from the server */

	public String getDeleteSeatsInfo(String body, Context context)
			throws IOException, JSONException, InvalidResponseCode {

		Logger.i(TAG, "getDeleteSeatsInfo ");
		/* Create and fire the request */

		Logger.i(TAG, "getDeleteSeatsInfo jsonString" + body);
		// Seat deletion also posts to the shared detail URL, with the same key masking in the log.
		String url = String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, context
				.getResources().getString(R.string.emvenue_ticket_apikey));

		Logger.i(TAG, "getDeleteSeatsInfo url is::: " + String.format(context.getResources().getString(
				R.string.emvenue_ticket_detail_url), dsn, "****"));

		HTTPPoster httpPoster = new HTTPPoster();

		ResponseHolder responseHolder;

		try {
			responseHolder = httpPoster.doPost(url, body, "");
			if (responseHolder != null) {
				String responseStr = responseHolder.getResponseStr();
				Logger.i(TAG, "getDeleteSeatsInfo response is::: " + responseStr);
				// The same errorCode substring rule as in the other methods decides whether the
				// reply is returned.
				if ((responseStr != null) && (!(responseStr.contains("errorCode")))) {
					return responseStr;
				} else {
					return null;
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// As in the other non-payment methods, caught exceptions and a null holder end here with
		// null.
		return null;

	}
}
