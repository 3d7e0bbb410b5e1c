/*
 * Builds and sends membership-service requests and returns either the raw reply text or a
 * Gson-mapped model. initialize stores a Context and the base URL in static fields that url,
 * request and the id readers all share, so it must run before any request method. Each call to it
 * replaces those fields for every parser. Each public method formats a path with url and calls
 * request, which picks GET or POST from whether a body is given and adds the authorization. The
 * model methods then pass the text to parse.
 */
package com.galdador.emkit.plugin.skidata.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galdador.emkit.main.ArticleByCatItem;
import com.galdador.emkit.main.ArticleModel;
import com.galdador.emkit.main.BidNowPostData;
import com.galdador.emkit.main.BidNowResData;
import com.galdador.emkit.main.EarnPointModel;
import com.galdador.emkit.main.EditProfilePostData;
import com.galdador.emkit.main.HeadlineModel;
import com.galdador.emkit.main.LeaderBoardModel;
import com.galdador.emkit.main.LoyaltyList;
import com.galdador.emkit.main.PointModel;
import com.galdador.emkit.main.ProfileList;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.RewardsModel;
import com.galdador.emkit.main.UserProfile;
import com.galdador.emkit.plugin.json.HTTPPoster;
import com.galdador.emkit.plugin.json.ResponseHolder;
import com.galdador.emkit.plugin.skidata.utils.Logger;
import com.galdador.emkit.plugin.skidata.utils.StoreDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The membership requests. Each URL is emkit_vendor_base_v2_url + a path resource filled with its
 * values and encoded as a URL path (the member's user id and portal id come from the "emkit_info"
 * preferences); every request to that base carries the emkit_vendor_admin_header authorization. A
 * status other than 200 throws InvalidResponseCode; a blank reply returns null.
 */
public class JSONParser {
	private static final String TAG = "JSONParser";

	private static Context mContext;
	private static String BASEURL_SKIDATA_V2;

	/**
	 * Stores the context and base URL for every later call; a second call with another context
	 * replaces both for all parsers.
	 */
	public static void initialize(Context context) {
		mContext = context;
		BASEURL_SKIDATA_V2 = context.getResources().getString(R.string.emkit_vendor_base_v2_url);
	}

	/**
	 * Formats the path resource with args, then percent-encodes everything except "/". For
	 * example, "user/a b" becomes "user/a%20b". A null argument under %s is formatted as the text
	 * null, for example a user id read before one is saved.
	 */
	private static String url(int path, Object... args) {
		return BASEURL_SKIDATA_V2 + Uri.encode(String.format(mContext.getResources().getString(path), args), "/");
	}

	/**
	 * The "USERID" key written by saveUseridExternal; null until a member id has been stored.
	 */
	private static String userId() {
		return StoreDetails.getUserid(mContext);
	}

	/**
	 * Read from the same "emkit_info" file that StoreDetails writes through
	 * saveUSerPortalIdExternal; null if no portal id was saved.
	 */
	private static String portalId() {
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		return pref.getString("PortalID", null);
	}

	/**
	 * GET when body is null, else POST of body.
	 */
	private static String request(String url, String body) throws IOException, InvalidResponseCode {
		Logger.i(TAG, "request " + url);
		String authorization = url.startsWith(BASEURL_SKIDATA_V2 + "/")
				? mContext.getResources().getString(R.string.emkit_vendor_admin_header) : "";
		HTTPPoster httpPoster = new HTTPPoster();
		ResponseHolder response;
		try {
			// A null body means GET. An empty-string body, as forgotPassword, codeScannerResult
			// and defaultCardData pass, is still a POST with an empty payload.
			if (body == null) {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", authorization);
				response = httpPoster.doGet(url, headers);
			} else {
				response = httpPoster.doPost(url, body, authorization);
			}
		} catch (com.galdador.emkit.plugin.json.InvalidResponseCode e) {
			// HTTPPoster's own exception becomes this package's InvalidResponseCode with the same
			// status code, so callers catch one type.
			throw new InvalidResponseCode(e.getResponseCode());
		}
		// A null ResponseHolder is treated like an empty reply.
		String responseStr = response == null ? null : response.getResponseStr();
		Logger.d(TAG, "response is " + responseStr);
		// A whitespace-only reply also counts as blank and becomes null, which the async tasks
		// report as an error.
		return responseStr != null && responseStr.trim().length() != 0 ? responseStr : null;
	}

	private static <T> T parse(String json, Class<T> type) {
		// A null reply maps to a null model, so every parse-based method returns null on a blank
		// reply. Malformed JSON makes Gson throw an unchecked exception, which is none of the
		// declared ones.
		return json == null ? null : new Gson().fromJson(json, type);
	}

	/* Member account */

	public String getUserType(String userName) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_usertype_url, userName), null);
	}

	public String validateUser(String userName, String password, String userType)
			throws JSONException, IOException, InvalidResponseCode {
		JSONObject body = new JSONObject();
		body.put("Username", userName);
		body.put("Password", password);
		body.put("UserType", userType);
		// The credentials go only in the JSON body; the path resource gets no arguments.
		return request(url(R.string.emkit_skidata_validateuser_url), body.toString());
	}

	public String logIn(String userName, String password) throws JSONException, IOException, InvalidResponseCode {
		JSONObject body = new JSONObject();
		body.put("Username", userName);
		body.put("Password", password);
		return request(url(R.string.emkit_skidata_login_url), body.toString());
	}

	public String registerUser(String registrationJson) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_register_url), registrationJson);
	}

	public String forgotPassword(String email) throws JSONException, IOException, InvalidResponseCode {
		// The email is placed in the path; the empty body makes this a POST.
		return request(url(R.string.emkit_skidata_forgotpwd_url, email), "");
	}

	public String searchUser(String searchString) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_search_user_url, searchString), null);
	}

	public ProfileList profileInfoResult(Context context) throws JSONException, IOException, InvalidResponseCode {
		// The path uses the stored user id, not anything from the context argument.
		return parse(request(url(R.string.emkit_skidata_profile_url, userId()), null), ProfileList.class);
	}

	public UserProfile postEditedProfile(String uId, Context context, EditProfilePostData postData)
			throws JSONException, IOException, InvalidResponseCode {
		// The same path resource as profileInfoResult; the serialized postData body turns the
		// request into a POST.
		return parse(request(url(R.string.emkit_skidata_profile_url, uId), new Gson().toJson(postData)),
				UserProfile.class);
	}

	public String updateProfileProperties(String userId, String portalId, String properties)
			throws JSONException, IOException, InvalidResponseCode {
		// properties is sent exactly as given; if it is null, this becomes a GET.
		return request(url(R.string.emkit_skidata_profile_properties_url, userId, portalId), properties);
	}

	public String getAutoLinkDetails() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_autolink_url, userId()), null);
	}

	public String codeScannerResult(String code, Context context) throws JSONException, IOException, InvalidResponseCode {
		// The path takes the stored user id followed by the code; the empty body makes it a POST.
		return request(url(R.string.emkit_skidata_codescanner_url, userId(), code), "");
	}

	/* Points, rewards and leaderboard */

	public String getPoints(String userId, String portalId, String fromData)
			throws JSONException, IOException, InvalidResponseCode {
		// fromData is the body, so a null fromData turns this request into a GET.
		return request(url(R.string.emkit_skidata_points_url, userId, portalId), fromData);
	}

	public PointModel getPointsData(String userId) throws JSONException, IOException, InvalidResponseCode {
		return parse(request(url(R.string.emkit_skidata_member_points_url, userId), null), PointModel.class);
	}

	public EarnPointModel getEarnPointsData() throws JSONException, IOException, InvalidResponseCode {
		return parse(request(url(R.string.emkit_skidata_earnpoints_url, portalId()), null), EarnPointModel.class);
	}

	public RewardsModel getRewards(Boolean userAuthVerified) throws JSONException, IOException, InvalidResponseCode {
		// The Boolean is formatted into the path, so a null value reads as null under %s.
		return parse(request(url(R.string.emkit_skidata_rewards_url, userId(), userAuthVerified), null),
				RewardsModel.class);
	}

	public BidNowResData getBidNow(int uId, BidNowPostData bidData, boolean isAuction)
			throws JSONException, IOException, InvalidResponseCode {
		// isAuction picks the path resource. The same serialized bid data is posted to either one.
		return parse(request(url(isAuction ? R.string.emkit_skidata_auction_bid_url : R.string.emkit_skidata_bid_url, uId),
				new Gson().toJson(bidData)), BidNowResData.class);
	}

	public LeaderBoardModel getLeaderBoardData(int no, String page, String roleId, String sType)
			throws JSONException, IOException, InvalidResponseCode {
		// The format arguments follow the resource's order (roleId, sType, page, no), not the
		// parameter order.
		return parse(request(url(R.string.emkit_skidata_leaderboard_url, roleId, sType, page, no), null),
				LeaderBoardModel.class);
	}

	public LeaderBoardModel getLeaderBoardData2(boolean flag, long rank, String roleId, String sType)
			throws JSONException, IOException, InvalidResponseCode {
		// Here the order is roleId, sType, rank, flag; the long and boolean are formatted as text.
		return parse(request(url(R.string.emkit_skidata_leaderboard_rank_url, roleId, sType, rank, flag), null),
				LeaderBoardModel.class);
	}

	public LeaderBoardModel getLeaderBoardSearch(String userId, String roleId, String sType, String searchText,
			String page) throws JSONException, IOException, InvalidResponseCode {
		// userId is the last format argument, after page.
		return parse(request(url(R.string.emkit_skidata_leaderboard_search_url, roleId, sType, searchText, page, userId),
				null), LeaderBoardModel.class);
	}

	public LoyaltyList getLoyaltyDiscounts(String userName, String from)
			throws JSONException, IOException, InvalidResponseCode {
		// The path takes the stored user id and from; userName plays no part in the request.
		return parse(request(url(R.string.emkit_skidata_loyalty_url, userId(), from), null), LoyaltyList.class);
	}

	/* Content */

	public HeadlineModel getHeadLines() throws JSONException, IOException, InvalidResponseCode {
		return parse(request(url(R.string.emkit_skidata_headlines_url, portalId()), null), HeadlineModel.class);
	}

	public ArticleModel getArticleData(String articleId) throws JSONException, IOException, InvalidResponseCode {
		return parse(request(url(R.string.emkit_skidata_article_url, articleId), null), ArticleModel.class);
	}

	public ArrayList<ArticleByCatItem> getArticlesByCategory(int offset, int size, int catId)
			throws JSONException, IOException, InvalidResponseCode {
		// A TypeToken carries the generic list type, which a plain Class argument cannot express.
		// A blank reply returns null rather than an empty list.
		String json = request(url(R.string.emkit_skidata_articles_by_category_url, catId, offset, size), null);
		return json == null ? null
				: new Gson().<ArrayList<ArticleByCatItem>>fromJson(json, new TypeToken<ArrayList<ArticleByCatItem>>() {
				}.getType());
	}

	public String getSampleContentData(String catId) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_simple_content_url, catId), null);
	}

	public String getBenefitsStatsData() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_benefit_stats_url, userId()), null);
	}

	public String getOffersData(Context context, String time, String catId)
			throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_offers_url, catId, time), null);
	}

	/* Events */

	public String getEvents(String userId) throws JSONException, IOException, InvalidResponseCode {
		// The stored portal id fills the first slot and the userId argument the second;
		// getCurrentEvents uses the same order.
		return request(url(R.string.emkit_skidata_events_url, portalId(), userId), null);
	}

	public String getCurrentEvents(String userId) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_current_events_url, portalId(), userId), null);
	}

	public String getEventListData() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_event_list_url, portalId()), null);
	}

	public String rsvpEvent(String rsvpJson) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_rsvp_url), rsvpJson);
	}

	public String uploadPhoto(String userId, String photoBase64) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_photo_url, userId), photoBase64);
	}

	public String getPickupLocationsForEvent(String offset, String size, String catId)
			throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_pickup_locations_url, catId, offset, size), null);
	}

	public String getPickupImageData(String id) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_pickup_image_url, id), null);
	}

	/* Wallet */

	public String getWalletCardData() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_wallet_cards_url, userId()), null);
	}

	public String getWalletCardUpdateData(String userID, String accountprofileId, String json)
			throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_wallet_card_update_url, userID, accountprofileId), json);
	}

	public String defaultCardData(String unused, String paymentProfileId)
			throws JSONException, IOException, InvalidResponseCode {
		// The path takes the stored user id and paymentProfileId; the empty body makes it a POST.
		return request(url(R.string.emkit_skidata_default_card_url, userId(), paymentProfileId), "");
	}

	public String getBalanceData() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_balance_url, userId()), null);
	}

	public String getWalletLoadedData() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_wallet_loaded_url, userId()), null);
	}

	public String getWalletSeatLoadedData(String seatId) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_wallet_seat_loaded_url, userId(), seatId), null);
	}

	public String getWalletXMLData(String customerProfileId) throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_wallet_xml_url, customerProfileId), null);
	}

	/**
	 * POSTs json to a full URL that the caller names; off the base it goes without the authorization.
	 */
	public String getWalletXMLPOSTData(String url, String json) throws JSONException, IOException, InvalidResponseCode {
		// url is used as given: it is neither prefixed nor encoded. It gets the authorization only
		// if it starts with the base followed by "/". A null json makes it a GET.
		return request(url, json);
	}

	public String getWalletTruecashData(String currenttime, String username, String password, String token)
			throws JSONException, IOException, InvalidResponseCode {
		JSONObject body = new JSONObject();
		body.put("Time", currenttime);
		body.put("Username", username);
		body.put("Password", password);
		body.put("Token", token);
		// The credentials and token travel in the JSON body; only the stored user id goes in the
		// path.
		return request(url(R.string.emkit_skidata_wallet_truecash_url, userId()), body.toString());
	}

	public String getQRCardData(String cardid, int type) throws JSONException, IOException, InvalidResponseCode {
		// type is formatted into the path as a decimal number after the card id.
		return request(url(R.string.emkit_skidata_qr_card_url, userId(), cardid, type), null);
	}

	public String getQRData() throws JSONException, IOException, InvalidResponseCode {
		return request(url(R.string.emkit_skidata_qr_url, userId()), null);
	}
}
