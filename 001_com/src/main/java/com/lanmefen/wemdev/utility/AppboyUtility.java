/*
 * Pushes user data to the Appboy SDK through one lazily created shared instance: custom events
 * with one property, custom attribute arrays, and Facebook or Twitter profile data parsed from
 * JSON with Gson. Every call uses the static context stored when the instance is created, so
 * getInstance has to run before any method is used.
 */
package com.lanmefen.wemdev.utility;

import android.content.Context;

import com.appboy.Appboy;
import com.appboy.enums.Gender;
import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.models.outgoing.FacebookUser;
import com.appboy.models.outgoing.TwitterUser;
import com.galdador.emkit.main.vendor.EmkitFacebookProperties;
import com.galdador.emkit.main.vendor.EmkitTwitterProperties;
import com.google.gson.Gson;

public class AppboyUtility {
	/**
	 * Shared by all instances; each constructor call replaces it, while getInstance keeps the
	 * context from its first call.
	 */
	public static Context mContext;
	public static AppboyUtility appboyUtility = null;
	
	public AppboyUtility(Context context) {
		mContext = context;
	}

	/**
	 * Later calls return the same instance and ignore their context argument.
	 */
	public static AppboyUtility getInstance(Context context) {
		if (appboyUtility == null) {
			appboyUtility  = new AppboyUtility(context);
		}
	    return appboyUtility ;
	}
	
	
	
	/**
	 * Logs a custom event named eventname carrying a single key/value property.
	 */
	public void updatingAppBoyProperties(String eventname, String key,String vlaue){

		AppboyProperties appboyProperties = new AppboyProperties();
		appboyProperties.addProperty(key, vlaue);
		Appboy.getInstance(mContext).logCustomEvent(eventname, appboyProperties);
	}

	public void updatingAppBoyArrayProperties(String arrayName,String testSetArray[]){

		// The attribute is removed before the array is set under the same name, so earlier values
		// under that name are cleared first.
		Appboy.getInstance(mContext.getApplicationContext()).getCurrentUser().unsetCustomUserAttribute(arrayName);
		Appboy.getInstance(mContext.getApplicationContext()).getCurrentUser().setCustomAttributeArray(arrayName, testSetArray);
	}
	
	
	/**
	 * When isStatus is true, parses prop as JSON for the chosen network and stores it on the
	 * current user; when false, clears that network's data by passing null. Only the exact string
	 * "facebook" selects Facebook, and every other socialType is handled as Twitter.
	 */
	public void updateAppBoyWithSocialData(String socialType, String prop,
			boolean isStatus) {

		if (isStatus) {

			if (socialType.equals("facebook")) {

				Gson gson= new Gson();
				EmkitFacebookProperties fbProperties = gson.fromJson(prop, EmkitFacebookProperties.class);
				
				FacebookUser facebookUser;
				
				// Gender is set only when present: exactly "male" maps to MALE, and any other
				// non-empty value, including "Male", maps to FEMALE; null or empty leaves gender
				// null.
				if(fbProperties.getGender() != null && !fbProperties.getGender().equals("")){
					
						 facebookUser  = new FacebookUser(fbProperties.getFacebookid(),
								fbProperties.getFirstname(),
								fbProperties.getLastname(),
								fbProperties.getEmail(),"",
								fbProperties.getCity(),
								fbProperties.getGender().equals("male") ? Gender.MALE : Gender.FEMALE,
								0, null,
								fbProperties.getBirthday());
					
				}else {
					
						facebookUser  = new FacebookUser(fbProperties.getFacebookid(),
								fbProperties.getFirstname(),
								fbProperties.getLastname(),
								fbProperties.getEmail(),"",
								fbProperties.getCity(),
								null, 0, null, fbProperties.getBirthday());
				}
				Appboy.getInstance(mContext.getApplicationContext()).getCurrentUser().setFacebookData(facebookUser);
			}
			else {

				// Logger's methods are empty, so this line produces no output.
				Logger.i("", "the twitter prop::"+prop);
				Gson gson= new Gson();
				EmkitTwitterProperties twitterProperties = gson.fromJson(prop, EmkitTwitterProperties.class);
			
				TwitterUser twitterUser  = new TwitterUser(twitterProperties.getTwitterUserId(),
						twitterProperties.getTwitterHandle(), twitterProperties.getName(), twitterProperties.getDescription(),
						twitterProperties.getFollowerCount(), twitterProperties.getFollowingCount(), twitterProperties
								.getTweetCount(), twitterProperties
								.getTwitterProfileImage());
			
				
				Appboy.getInstance(mContext.getApplicationContext()).getCurrentUser().setTwitterData(twitterUser);
			}

		} else {

			if (socialType.equals("facebook")) {

				Appboy.getInstance(mContext.getApplicationContext()).getCurrentUser().setFacebookData(null);
			}
			else {

				Appboy.getInstance(mContext.getApplicationContext()).getCurrentUser().setTwitterData(null);
			}

		}

	}
}
