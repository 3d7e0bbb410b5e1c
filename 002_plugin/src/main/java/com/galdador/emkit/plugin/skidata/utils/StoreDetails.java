/*
 * Reads and writes the signed-in member's values in the "emkit_info" preferences file, the same
 * file JSONParser reads for the user and portal ids. Every save commits synchronously and returns
 * whether the write succeeded. A missing key reads as null, or 0 for the loyalty count. getUserid
 * is static so JSONParser can read the id without creating an instance.
 */
package com.galdador.emkit.plugin.skidata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.StoreDetailsExternal;

/**
 * The signed-in member's details, kept in the "emkit_info" preferences under the keys the kit
 * reads: uname, pwd, USERID, PortalID, and the login reply under login_response (the sign-in
 * screens keep their signed-in flag under login_res). Saving null removes the key.
 */
public class StoreDetails implements StoreDetailsExternal {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	}

	/**
	 * commit writes on the calling thread and reports success as its return value, which each save
	 * method hands back.
	 */
	private static boolean save(Context context, String key, String value) {
		return prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * The key shared with saveUseridExternal and JSONParser.userId(); the external getter also
	 * delegates here.
	 */
	public static String getUserid(Context context) {
		return prefs(context).getString("USERID", null);
	}

	@Override
	public boolean saveUserNameExternal(Context context, String username) {
		return save(context, "uname", username);
	}

	@Override
	public boolean savePasswordExternal(Context context, String password) {
		return save(context, "pwd", password);
	}

	@Override
	public String getUserNameExternal(Context context) {
		return prefs(context).getString("uname", null);
	}

	@Override
	public String getPasswordExternal(Context context) {
		return prefs(context).getString("pwd", null);
	}

	@Override
	public boolean saveUSerPortalIdExternal(Context context, String portalId) {
		return save(context, "PortalID", portalId);
	}

	@Override
	public String getUserPortalIdExternal(Context context) {
		return prefs(context).getString("PortalID", null);
	}

	@Override
	public boolean saveUseridExternal(Context context, String userId) {
		return save(context, "USERID", userId);
	}

	@Override
	public String getUseridExternal(Context context) {
		return getUserid(context);
	}

	@Override
	public boolean saveLogInResExternal(Context context, String s) {
		return save(context, "login_response", s);
	}

	@Override
	public String getLogInResExternal(Context context) {
		return prefs(context).getString("login_response", null);
	}

	@Override
	public int getLoyaltyCount(Context context) {
		// 0 when no count has been saved. The key holds an int, so only the int getter and saver
		// below should touch it.
		return prefs(context).getInt("loyalty_count", 0);
	}

	@Override
	public boolean saveLoyaltyCount(Context context, int i) {
		return prefs(context).edit().putInt("loyalty_count", i).commit();
	}

	@Override
	public boolean saveEnteredUserNameExternal(Context context, String s) {
		// Kept apart from "uname" and "pwd": clearSkidataLogin clears those but leaves the
		// entered_uname and entered_pwd values in place.
		return save(context, "entered_uname", s);
	}

	@Override
	public String getEnteredUserNameExternal(Context context) {
		return prefs(context).getString("entered_uname", null);
	}

	@Override
	public boolean saveEnteredPasswordExternal(Context context, String s) {
		return save(context, "entered_pwd", s);
	}

	@Override
	public String getEnteredPasswordExternal(Context context) {
		return prefs(context).getString("entered_pwd", null);
	}
}
