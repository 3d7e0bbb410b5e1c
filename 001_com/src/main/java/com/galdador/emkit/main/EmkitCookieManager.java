package com.galdador.emkit.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores information about the cookie session
 *
 */
public class EmkitCookieManager {
	private Context ctx = null;
	private SharedPreferences pref = null;
	private static final String COOKIE_STRING = "signalr_cookie";
	public static EmkitCookieManager cookieManager = null;
	/**
	 * Uses the "emkit_info" preferences file, shared with EmView's device size values.
	 */
	private EmkitCookieManager(Context ctx) {
		
		this.ctx = ctx;
        pref = ctx.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	}
	
	/**
	 * The first context passed is kept; later calls return the same instance whatever ctx they
	 * pass.
	 */
	public static synchronized EmkitCookieManager getInstance(Context ctx){
		if(cookieManager == null)
			cookieManager = new EmkitCookieManager(ctx);
		
		return cookieManager;
	}
	
	/**
	 * Store the session of cookie
	 * @param cookie string
	 */
	public void addCookie(String cookie){
		String finalCookieStr = "";
		//checking session with particular cookies only
		if(cookie.contains("ASPXANONYMOUS")||cookie.contains("DOTNETNUKE")||cookie.contains("language")||cookie.contains("dnn_IsMobile")||cookie.contains("AWSELB")||cookie.contains("AWSALB")){
			finalCookieStr = cookie;
			
			// For example, "AWSALB=abc; Path=/" becomes "AWSALB=abc".
			if(cookie.indexOf(";") !=-1)
				finalCookieStr = cookie.split("\\;")[0];
				// Only the first token is kept.
			
			SharedPreferences.Editor editor = pref.edit();
			
			boolean isFirstCookie = false;
			String oldCookie = pref.getString(COOKIE_STRING, "");
			
			if(oldCookie.equals(""))
				isFirstCookie = true;
			
			// Appended with ";", e.g. "DOTNETNUKE=x;AWSALB=abc"; a repeated cookie replaces the
			// earlier value with the same name.
			if(!isFirstCookie){
				String name = cookieName(finalCookieStr);
				StringBuilder kept = new StringBuilder();
				for(String part : oldCookie.split(";")){
					if(cookieName(part).equals(name))
						continue;
					if(kept.length() > 0)
						kept.append(";");
					kept.append(part);
				}
				if(kept.length() > 0)
					finalCookieStr = kept+";"+finalCookieStr;
			}
			
			editor.putString(COOKIE_STRING, finalCookieStr);
			
			editor.commit();
			
		}
	}
	
	private static String cookieName(String cookie){
		int eq = cookie.indexOf('=');
		return (eq == -1 ? cookie : cookie.substring(0, eq)).trim();
	}
	
	/**
	 * Retrieves the session of cookie which was stored
	 * @return cookie string
	 */
	public String getFinalCookie(){
		return pref.getString(COOKIE_STRING, "");
	}
	
	/**
	 * Clear the stored cookie or session
	 */
	public void clearCookie(){
		// Stores an empty string, which getFinalCookie returns just as when nothing was stored.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(COOKIE_STRING, "");
		editor.commit();
	}
}
