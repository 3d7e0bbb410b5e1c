/*
 * Static fields hold the single progress dialog, the new-card and full-screen switches and the
 * screen size. Every Utility instance therefore sees the same values, and the two switches live
 * only in memory, starting from their defaults. The card list is a JSON file in internal storage
 * that saveCard reads and rewrites whole. The preference methods share "emkit_info" with both
 * StoreDetails classes. clearSkidataLogin writes through the skidata StoreDetails, so its null
 * saves remove the sign-in keys.
 */
package com.galdador.emkit.plugin.utils;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.galdador.emkit.main.CardGimbalDetails;
import com.galdador.emkit.main.EMCardActivity;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.GimbalInternalNotifier;
import com.galdador.emkit.main.SightingsNotifier;
import com.galdador.emkit.main.UtilityExternal;
import com.galdador.emkit.plugin.external.ActivityManager;
import com.galdador.emkit.plugin.skidata.utils.StoreDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * Helpers the plug-in's tasks and screens share: the progress dialog shown while a request runs,
 * the saved card list, and a few screen checks. As the kit's UtilityExternal it opens cards, keeps
 * the kit's switches in the "emkit_info" preferences and clears the member's sign-in. The beacon
 * (Gimbal), audio-beacon and image-recognition SDKs are devices this build has not got: their
 * calls only log.
 */
public class Utility implements UtilityExternal {
	private static final String TAG = "Utility";

	/**
	 * Set through enableFullscreen and read through getFullScreenStatus; false until set.
	 */
	public static boolean ENABLE_FULL_SCREEN = false;

	/**
	 * Holds at most one dialog: showProgress replaces it and hideProgress sets it back to null.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * true until enableNewCard is called.
	 */
	private static boolean newCardEnabled = true;
	/** Screen size in pixels, as the card screen reported it. */
	public static int deviceHeight, deviceWidth;

	/**
	 * Shows one progress dialog; cancelling it cancels the task.
	 */
	public static void showProgress(Context context, final AsyncTask task) {
		try {
			// Hiding first keeps an earlier dialog from staying on screen once this field no
			// longer points at it.
			hideProgress();
			// The dialog is indeterminate and cancelable. Cancelling it calls task.cancel(true),
			// after which AsyncTask runs onCancelled instead of onPostExecute, so the task's
			// notifier hears neither success nor error.
			progressDialog = ProgressDialog.show(context, "", "Loading...", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							task.cancel(true);
						}
					});
		} catch (Exception e) {
			// If the dialog cannot be shown, for example from a context with no window, the
			// failure is only logged and the caller's task still runs.
			Logger.e(TAG, "showProgress " + e);
		}
	}

	public static void hideProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.e(TAG, "hideProgress " + e);
		}
		// Cleared even when dismiss threw, so the next showProgress starts from no dialog.
		progressDialog = null;
	}

	public static boolean checkIsTablet(Context context) {
		// Compares the masked screen-size class: LARGE and XLARGE count as tablet, SMALL and
		// NORMAL do not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The file that holds the saved cards, a JSON array of card objects.
	 */
	public static String getcardListPath(Context context) {
		// Kept in the app's private files directory, so it survives cache clearing.
		return new File(context.getFilesDir(), "emkit_cardlist.json").getAbsolutePath();
	}

	/**
	 * Adds a card to the saved list, in place of a saved card with the same cardId.
	 */
	public static synchronized void saveCard(Context context, JSONObject card) throws JSONException, IOException {
		// synchronized on the class, so two saves in this process cannot interleave their
		// read-modify-write.
		JSONArray cards = readCardList(context);
		JSONArray saved = new JSONArray();
		for (int i = 0; i < cards.length(); i++) {
			JSONObject old = cards.getJSONObject(i);
			// optString gives "" for a missing cardId, so cards without one replace each other.
			// For example, saving {cardId:"a",x:1} into [a, b] gives [b, a with x:1]: a replaced
			// card moves to the end.
			if (!old.optString("cardId").equals(card.optString("cardId"))) {
				saved.put(old);
			}
		}
		saved.put(card);
		// Opening the stream truncates the file, so the whole list is written again each time.
		FileOutputStream out = new FileOutputStream(getcardListPath(context));
		try {
			out.write(saved.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * The saved cards; an empty array when none were saved.
	 */
	public static JSONArray readCardList(Context context) throws JSONException, IOException {
		File file = new File(getcardListPath(context));
		// Only a missing file reads as empty; a file holding invalid JSON throws JSONException to
		// the caller.
		if (!file.exists()) {
			return new JSONArray();
		}
		return new JSONArray(new String(readFile(file), "UTF-8"));
	}

	/**
	 * The whole content of a file.
	 */
	public static byte[] readFile(File file) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			// Reads the whole file into one buffer sized from its length.
			byte[] bytes = new byte[(int) in.length()];
			in.readFully(bytes);
			return bytes;
		} finally {
			in.close();
		}
	}

	/**
	 * Fills the @@cardId@@ and @@eventTitle@@ fields of a widget URL with the open card's values.
	 */
	public static String appendDymValInStaticFiled(String url, ActivityManager actMgr) {
		// Reads the static cardId and eventTitle of ActivityManager; replace changes every
		// occurrence. For example, with cardId 12, "x?c=@@cardId@@" becomes "x?c=12", and a null
		// field becomes the text null.
		return url.replace("@@cardId@@", String.valueOf(ActivityManager.cardId))
				.replace("@@eventTitle@@", String.valueOf(ActivityManager.eventTitle));
	}

	public static void logOmnitureState() {
		Logger.i(TAG, "omniture state");
	}

	public static void logOmnitureEvent() {
		Logger.i(TAG, "omniture event");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	}

	@Override
	public void SavePreferences(Context context, String key, String value) {
		// Stored in "emkit_info"; a null value removes the key.
		prefs(context).edit().putString(key, value).commit();
	}

	@Override
	public String getPreferences(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	@Override
	public void initializeEmkit(Context context, EmkitInitialization emkitIntialization, String animation) {
		// Start-up is delegated entirely to the kit's EmkitInitialization.
		emkitIntialization.init_eMKit(context);
	}

	@Override
	public void enableNewCard(boolean isCardEnabled) {
		newCardEnabled = isCardEnabled;
	}

	@Override
	public boolean getEnableNewCardStatus() {
		return newCardEnabled;
	}

	@Override
	public boolean getFullScreenStatus() {
		return ENABLE_FULL_SCREEN;
	}

	@Override
	public void enableFullscreen(boolean isFullscreenEnabled) {
		ENABLE_FULL_SCREEN = isFullscreenEnabled;
	}

	/**
	 * Opens the card screen on the card with this id.
	 */
	@Override
	public void displayEmCard(Context context, String encodedCardid, EmkitInitialization emkitIntialization) {
		// The id is also kept under "cardid" before the card screen opens.
		SavePreferences(context, "cardid", encodedCardid);
		Intent intent = new Intent(context, EMCardActivity.class);
		// The id is inserted without encoding: "abc" gives "?cardId=abc&".
		intent.putExtra("emkit_url", "?cardId=" + encodedCardid + "&");
		// Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
		// context such as the application.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void setDeviceHeight(int deviceHeight) {
		// Both sizes stay 0 until these setters are called.
		Utility.deviceHeight = deviceHeight;
	}

	@Override
	public void setDeviceWidth(int deviceWidth) {
		Utility.deviceWidth = deviceWidth;
	}

	@Override
	public String getNotificationStatus(Context context) {
		// The switches are strings: notifications default to "1" and location (below) to "0" when
		// never saved.
		return prefs(context).getString("notifypref", "1");
	}

	@Override
	public void setNotificationStatus(Context context, String notificationStatus) {
		SavePreferences(context, "notifypref", notificationStatus);
	}

	@Override
	public String getLocationStatus(Context context) {
		return prefs(context).getString("locationswitchValue", "0");
	}

	/**
	 * Forgets the signed-in member.
	 */
	@Override
	public void clearSkidataLogin(Context context) {
		// Only the login reply, user name, password and user id are removed; PortalID,
		// entered_uname, entered_pwd and loyalty_count stay.
		StoreDetails storeDetails = new StoreDetails();
		storeDetails.saveLogInResExternal(context, null);
		storeDetails.saveUserNameExternal(context, null);
		storeDetails.savePasswordExternal(context, null);
		storeDetails.saveUseridExternal(context, null);
	}

	@Override
	public void clearGimbalCache(Context context, GimbalInternalNotifier gimbalInternalNotifier) {
		// Reports success at once on the calling thread, with nothing cleared.
		gimbalInternalNotifier.onClearingInternalSuccess();
	}

	@Override
	public void shareresponse(Context context, String response) {
		// From here to the end of the class, every override only writes an info log line: none
		// changes stored state or calls back, so the SightingsNotifier given to vuforiaDeepLink is
		// never called.
		Logger.i(TAG, "shareresponse " + response);
	}

	@Override
	public void optInAccepted(Context context) {
		Logger.i(TAG, "optInAccepted");
	}

	@Override
	public void optInCancelled(Context context) {
		Logger.i(TAG, "optInCancelled");
	}

	@Override
	public void updateBeaconReceivers() {
		Logger.i(TAG, "updateBeaconReceivers");
	}

	@Override
	public void vuforiaDeepLink(String url, Context context, SightingsNotifier sightingsNotifier) {
		Logger.i(TAG, "vuforiaDeepLink " + url);
	}

	@Override
	public void vuforiaResponse(CardGimbalDetails cardGimbalDetails) {
		Logger.i(TAG, "vuforiaResponse");
	}

	@Override
	public void disableSonicAudioRecording() {
		Logger.i(TAG, "disableSonicAudioRecording");
	}

	@Override
	public void enableSonicAudioRecording() {
		Logger.i(TAG, "enableSonicAudioRecording");
	}

	@Override
	public void checkGimbalMonitoring(Context context) {
		Logger.i(TAG, "checkGimbalMonitoring");
	}

	@Override
	public void startGimbalMonitoring(Context context) {
		Logger.i(TAG, "startGimbalMonitoring");
	}

	@Override
	public void stopGimbalMonitoring(Context context) {
		Logger.i(TAG, "stopGimbalMonitoring");
	}

	@Override
	public void clearBeacon(Context context) {
		Logger.i(TAG, "clearBeacon");
	}

	@Override
	public void stopBeaconListening(Context context) {
		Logger.i(TAG, "stopBeaconListening");
	}

	@Override
	public void externalSightedRequest(String sightedRequest) {
		Logger.i(TAG, "externalSightedRequest " + sightedRequest);
	}

	@Override
	public void gimbalInitialize(Context context, Application application) {
		Logger.i(TAG, "gimbalInitialize");
	}

	@Override
	public void didBeginVisit(Context context, HashMap<String, String> mQueueResArray) {
		Logger.i(TAG, "didBeginVisit " + mQueueResArray);
	}

	@Override
	public void didEndVisit(Context context, HashMap<String, String> mQueueResArray) {
		Logger.i(TAG, "didEndVisit " + mQueueResArray);
	}

	@Override
	public void didBeaconSighting(Context context, HashMap<String, String> mQueueResArray) {
		Logger.i(TAG, "didBeaconSighting " + mQueueResArray);
	}

	@Override
	public void initializeProximity(Context context) {
		Logger.i(TAG, "initializeProximity");
	}

	@Override
	public void startProximity() {
		Logger.i(TAG, "startProximity");
	}
}
