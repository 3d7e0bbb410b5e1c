package com.galdador.emkit.plugin.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardList;
import com.galdador.emkit.main.R;
import com.galdador.emkit.plugin.utils.Logger;
import com.galdador.emkit.plugin.utils.Utility;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The eMkit requests of the card, beacon, event-log, location, notification and user tasks. Each
 * builds its URL as emkit_server_protocol + the "domainname" preference + a path resource filled
 * with the "emkit_info" preferences (eMkitAPIKey, emp2UserId) and returns the reply text; null
 * means no usable reply.
 */
public class JSONParser {
	private static final String TAG = "JSONParser";
	public static boolean inProcess = false;
	public static String USER_AGENT;

	public static void getContext(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	}

	/**
	 * Protocol, stored domain name, then the path resource formatted with args.
	 */
	private static String url(Context context, int path, Object... args) {
		return context.getResources().getString(R.string.emkit_server_protocol)
				+ prefs(context).getString("domainname", null)
				+ String.format(context.getResources().getString(path), args);
	}

	/**
	 * GET when body is null, else POST of body. A blank reply counts as none.
	 */
	private static String request(String url, String body) throws IOException, InvalidResponseCode {
		Logger.i(TAG, "request " + url);
		HTTPPoster httpPoster = new HTTPPoster();
		ResponseHolder response = body == null ? httpPoster.doGet(url, new HashMap<String, String>())
				: httpPoster.doPost(url, body, "");
		String responseStr = response == null ? null : response.getResponseStr();
		Logger.d(TAG, "response is " + responseStr);
		return responseStr != null && responseStr.trim().length() != 0 ? responseStr : null;
	}

	/**
	 * Same as request, with every failure read as no reply.
	 */
	private static String fetch(String url, String body) {
		try {
			return request(url, body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static ArrayList<CardDetails> toCards(String json) {
		return json == null ? null
				: new ArrayList<CardDetails>(Arrays.asList(new Gson().fromJson(json, CardDetails[].class)));
	}

	/**
	 * The cards saved on this device (see Utility.saveCard); empty when none are saved, null when
	 * the saved list cannot be read.
	 */
	public ArrayList<CardDetails> getCardDetailsList(Context context) {
		try {
			return toCards(Utility.readCardList(context).toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The user's cards kept on the server.
	 */
	public ArrayList<CardDetails> getEmkitServerCardDetails(Context context) {
		SharedPreferences pref = prefs(context);
		return toCards(fetch(url(context, R.string.emkit_server_cards_url, pref.getString("eMkitAPIKey", null),
				pref.getString("emp2UserId", null)), null));
	}

	public ArrayList<CardDetails> getServerCardDetails(Context context) {
		return getEmkitServerCardDetails(context);
	}

	public ArrayList<CardDetails> getCardDetailsFromServer(Context context) {
		return getEmkitServerCardDetails(context);
	}

	/**
	 * Reports a sighting; sightingsUrl is the full URL of the sighting, and the reply is the card
	 * it opens.
	 */
	public CardDetails getSubmitSightingsDetails(Context context, String sightingsUrl)
			throws InvalidResponseCode {
		return getCardDetails(context, sightingsUrl);
	}

	/**
	 * The card that a full card URL names.
	 */
	public CardDetails getCardDetails(Context context, String cardUrl) throws InvalidResponseCode {
		try {
			String response = request(cardUrl, null);
			return response == null ? null : new Gson().fromJson(response, CardDetails.class);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends what the user did with a card (e.g. "Sighted") to the sighting URL.
	 */
	public String submitSighting(String sightingUrl, String emp2UserId, String cardId, String action) {
		HashMap<String, String> sighting = new HashMap<String, String>();
		sighting.put("emp2UserId", emp2UserId);
		sighting.put("cardId", cardId);
		sighting.put("action", action);
		return fetch(sightingUrl, new Gson().toJson(sighting));
	}

	/**
	 * The user's card list (available and completed cards); externalEmail may be empty.
	 */
	public CardList getCardsList(Context context, String externalEmail) {
		SharedPreferences pref = prefs(context);
		String json = fetch(url(context, R.string.emkit_cards_list_url, pref.getString("eMkitAPIKey", null),
				pref.getString("emp2UserId", null), externalEmail), null);
		return json == null ? null : new Gson().fromJson(json, CardList.class);
	}

	public String getBeaconList(Context context) {
		return fetch(url(context, R.string.emkit_beacon_list_url, prefs(context).getString("eMkitAPIKey", null)), null);
	}

	public String logEventService(String postJson, Context context) {
		return fetch(url(context, R.string.emkit_logevent_url, prefs(context).getString("eMkitAPIKey", null)), postJson);
	}

	public String getReportUserLocation(Context context, String lat, String longitude) {
		return fetch(url(context, R.string.emkit_report_location_url, prefs(context).getString("emp2UserId", null),
				lat, longitude), "");
	}

	public String getNotificationCategories(Context context) {
		return fetch(url(context, R.string.emkit_notification_categories_url,
				prefs(context).getString("eMkitAPIKey", null)), null);
	}

	public String getNotificationStates(Context context) {
		return fetch(url(context, R.string.emkit_notification_states_url,
				prefs(context).getString("emp2UserId", null)), null);
	}

	public String updateNotifyJson(String json, Context context) {
		return fetch(url(context, R.string.emkit_notification_states_url,
				prefs(context).getString("emp2UserId", null)), json);
	}

	public String updateMainSwitchStatus(String status, Context context) {
		return fetch(url(context, R.string.emkit_main_switch_url, prefs(context).getString("emp2UserId", null),
				status), "");
	}

	public String UpdateUserInfo(String userJson, Context context) {
		return fetch(url(context, R.string.emkit_update_user_url, prefs(context).getString("emp2UserId", null)),
				userJson);
	}

	public String getMessages(Context context) {
		return fetch(url(context, R.string.emkit_messages_url, prefs(context).getString("eMkitAPIKey", null),
				prefs(context).getString("emp2UserId", null)), null);
	}

	public String getUnreadMessages(Context context) {
		return fetch(url(context, R.string.emkit_unread_messages_url, prefs(context).getString("eMkitAPIKey", null),
				prefs(context).getString("emp2UserId", null)), null);
	}

	public String deleteMessage(Context context, String messageId) {
		return fetch(url(context, R.string.emkit_delete_message_url, prefs(context).getString("emp2UserId", null),
				messageId), "");
	}
}
