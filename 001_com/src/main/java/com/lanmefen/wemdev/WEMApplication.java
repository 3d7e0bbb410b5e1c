/*
 * Starts crash reporting and Twitter through Fabric, registers Appboy's activity lifecycle
 * listener, and serves as the kit's listener for user and analytics callbacks. User id and profile
 * callbacks switch the Appboy user and fill in its attributes. Property, array, social and screen
 * callbacks are forwarded to the shared AppboyUtility instance. Report, message, action and close
 * callbacks are only logged, and an opt-in request opens the kit's opt-in screen.
 */
package com.lanmefen.wemdev;

import android.app.Application;
import android.content.Intent;

import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.crashlytics.android.Crashlytics;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.InternalLogEventNotifier;
import com.galdador.emkit.main.OmnitureLog;
import com.galdador.emkit.main.OptInActivity;
import com.galdador.emkit.main.PreIniteMkitNotifier;
import com.google.gson.Gson;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.lanmefen.wemdev.holder.AppBoyHolder;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Logger;

import io.fabric.sdk.android.Fabric;

public class WEMApplication extends Application implements
		PreIniteMkitNotifier, InternalLogEventNotifier {
private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

	@Override
	public void onCreate() {
		super.onCreate();

		TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);

		Fabric.with(this, new Crashlytics(), new Twitter(authConfig), new TweetUi());

		// Appboy's listener receives every activity's lifecycle events, so sessions are tracked
		// without code in each activity.
		registerActivityLifecycleCallbacks(
				new AppboyLifecycleCallbackListener());
	}
	/**
	 * When the kit reports a signed-in user, changeUser runs first so that the attributes below
	 * are written to that user; getCurrentUser must come after it.
	 */
	private void updateUserInfoWithAppboy(AppBoyHolder appBoyHolder) {

		if (EmkitInstance.getInstance(this).isUserSignedIntoSkidata(this)) {
			Appboy.getInstance(this).changeUser(
					EmkitInstance.getSKIDATAInstance(this).getUserIdfromSkidata());
		}

		AppboyUser appboyUser = Appboy.getInstance(this).getCurrentUser();
		appboyUser.setFirstName(appBoyHolder.getFirstname());
		appboyUser.setLastName(appBoyHolder.getLastname());
		appboyUser.setEmail(appBoyHolder.getEmail());
		appboyUser.setAvatarImageUrl(appBoyHolder.getAvatar());

		appboyUser.setCountry(appBoyHolder.getCountry());
		appBoyHolder.getDob();
		appboyUser.setHomeCity(appBoyHolder.getCity());
		appboyUser.setPhoneNumber(appBoyHolder.getPhnum());
	}

	@Override
	public void onFrameworkReady(Boolean result) {

	}

	/**
	 * Uses the signed-in account's id when there is one, otherwise the kit's own user id.
	 */
	@Override
	public void onUserIdReceived(String userid) {
		if (EmkitInstance.getInstance(this).isUserSignedIntoSkidata(this)) {
			Appboy.getInstance(this).changeUser(
					EmkitInstance.getSKIDATAInstance(this).getUserIdfromSkidata());
		} else {
			Appboy.getInstance(this).changeUser(
					EmkitInstance.getInstance(this).geteMp2UserId()
			);
		}
	}

	@Override
	public void onUserResponse(String response) {

		Logger.i("", "onUserResponse is::" + response);
		// Null or empty responses are skipped, and a null result from Gson is not passed on.
		if (response != null && !response.equals("")) {
			Gson gson = new Gson();
			AppBoyHolder appBoyHolder = gson.fromJson(response, AppBoyHolder.class);
			if (appBoyHolder != null) {
				updateUserInfoWithAppboy(appBoyHolder);
			}
		}
	}

	@Override
	public void onUserSignUpEmailReceived(boolean flag) {
		// Only true changes anything; false leaves the current email subscription as it is.
		if (flag) {
			Appboy.getInstance(this)
					.getCurrentUser()
					.setEmailNotificationSubscriptionType(
							NotificationSubscriptionType.OPTED_IN);
		}

	}

	// Update Appboy Properties from SDK
	@Override
	public void onUpdateReqProperties(String key, String value, String eventname) {

		AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties(key,value,eventname);
	}

	@Override
	public void onUpdateArrayReqProperties(String key, String[] testSetArray) {

		AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyArrayProperties(key, testSetArray);
	}

	@Override
	public void onUpdateSocialData(String type, String json, boolean flag) {
		AppboyUtility.getInstance(getApplicationContext()).updateAppBoyWithSocialData(type,json,flag);
	}

	// The kit's card, gallery and web screens report to the application they run in.
	@Override
	public void logOmnitureEvent(OmnitureLog log) {
		// Screen events and screen views differ only in the key: for a page named Home this sends
		// key Screen_Event, value Screen_Name and event name Home.
		AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_Event", "Screen_Name", log.getPageName());
	}

	@Override
	public void logOmnitureState(OmnitureLog log) {
		AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", log.getPageName());
	}

	/**
	 * This callback and the next three are only logged.
	 */
	@Override
	public void sendReportEvent(String itemName, String cardEntityID, String appState, String actionType) {
		Logger.i("WEMApplication", "report " + itemName + " " + cardEntityID + " " + appState + " " + actionType);
	}

	@Override
	public void nflMessage(String itemName) {
		Logger.i("WEMApplication", "message " + itemName);
	}

	@Override
	public void sendActionEvent(String card, String actionType, String firstValue, String secondValue) {
		Logger.i("WEMApplication", "action " + card + " " + actionType + " " + firstValue + " " + secondValue);
	}

	@Override
	public void sendCloseEvent() {
		Logger.i("WEMApplication", "card closed");
	}

	@Override
	public void showOptIn() {
		// Starting an activity from a non-activity context such as the application requires
		// FLAG_ACTIVITY_NEW_TASK.
		startActivity(new Intent(this, OptInActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
