package com.galdador.emkit.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.facebook.AccessToken;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emvenue.main.EmVenue;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point of the kit. getInstance hands out the one EmkitInitialization, which holds
 * the request methods and the view factories; getSKIDATAInstance hands out the one SkiData.
 * mCon is the context of the latest getInstance call.
 */
public class EmkitInstance {

	private static final String TAG = "EmkitInstance";

	private static EmkitInitialization emkitInitialization;
	private static SkiData skiData;
	private static ScavengerHuntConfig scavengerHuntConfig;

	public static Context mCon;

	/* Amenity layers chosen on the outdoor map */
	public static List<String> amenities_list = new ArrayList<String>();

	public static EmkitInitialization getInstance(Context context) {
		mCon = context;
		if (emkitInitialization == null) {
			emkitInitialization = new EmkitInitialization(context.getApplicationContext());
		}
		return emkitInitialization;
	}

	public static SkiData getSKIDATAInstance(Context context) {
		if (skiData == null) {
			skiData = new SkiData(context.getApplicationContext());
		}
		return skiData;
	}

	/**
	 * Drops the shared SkiData, so the next getSKIDATAInstance builds a fresh one.
	 */
	public static void clearSkiData() {
		skiData = null;
	}

	public static Context getContext() {
		return mCon;
	}

	/**
	 * The UI style config, read once from the asset eMViewsConfig.json.
	 */
	public static ScavengerHuntConfig getScavengerHuntConfig(Context context) {
		if (scavengerHuntConfig == null) {
			try {
				InputStream is = context.getAssets().open("eMViewsConfig.json");
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				scavengerHuntConfig = new Gson().fromJson(new String(buffer, "UTF-8"),
						ScavengerHuntConfig.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return scavengerHuntConfig;
	}

	public static ScavengerHuntConfig getScavengerHuntConfig() {
		return getScavengerHuntConfig(mCon);
	}

	/**
	 * The Facebook user id of the current access token, or null when nobody is logged in.
	 */
	public static String currentFacebookUserId() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token == null) {
			return null;
		}
		return token.getUserId();
	}

	/**
	 * Lets the user send the invite message to friends through any app that shares text.
	 */
	public static void findMyFBFriends(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.map_invitefriend_msg));
		activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.map_invitefriend)));
	}

	/**
	 * Asks, through the current activity, for the runtime permissions the kit's screens use and
	 * that are not granted yet.
	 */
	public static void checkPermissions() {
		String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mCon, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		Logger.i(TAG, "checkPermissions missing " + missing);
		if (missing.size() > 0 && mCon instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) mCon, missing.toArray(new String[missing.size()]), 1);
		}
	}

	/**
	 * Makes the given venue the current one of the venue kit.
	 */
	public void setVenueId(int venueId) {
		EmVenue.currentVenueId = venueId;
	}
}
