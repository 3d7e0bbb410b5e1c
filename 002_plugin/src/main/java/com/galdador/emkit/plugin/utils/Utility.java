package com.galdador.emkit.plugin.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.galdador.emkit.plugin.external.ActivityManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Helpers the plug-in's tasks and screens share: the progress dialog shown while a request runs,
 * the saved card list, and a few screen checks.
 */
public class Utility {
	private static final String TAG = "Utility";

	public static boolean ENABLE_FULL_SCREEN = false;

	private static ProgressDialog progressDialog;

	/**
	 * Shows one progress dialog; cancelling it cancels the task.
	 */
	public static void showProgress(Context context, final AsyncTask task) {
		try {
			hideProgress();
			progressDialog = ProgressDialog.show(context, "", "Loading...", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							task.cancel(true);
						}
					});
		} catch (Exception e) {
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
		progressDialog = null;
	}

	public static boolean checkIsTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The file that holds the saved cards, a JSON array of card objects.
	 */
	public static String getcardListPath(Context context) {
		return new File(context.getFilesDir(), "emkit_cardlist.json").getAbsolutePath();
	}

	/**
	 * Adds a card to the saved list, in place of a saved card with the same cardId.
	 */
	public static synchronized void saveCard(Context context, JSONObject card) throws JSONException, IOException {
		JSONArray cards = readCardList(context);
		JSONArray saved = new JSONArray();
		for (int i = 0; i < cards.length(); i++) {
			JSONObject old = cards.getJSONObject(i);
			if (!old.optString("cardId").equals(card.optString("cardId"))) {
				saved.put(old);
			}
		}
		saved.put(card);
		FileOutputStream out = new FileOutputStream(getcardListPath(context));
		out.write(saved.toString().getBytes("UTF-8"));
		out.close();
	}

	/**
	 * The saved cards; an empty array when none were saved.
	 */
	public static JSONArray readCardList(Context context) throws JSONException, IOException {
		File file = new File(getcardListPath(context));
		if (!file.exists()) {
			return new JSONArray();
		}
		RandomAccessFile in = new RandomAccessFile(file, "r");
		byte[] bytes = new byte[(int) in.length()];
		in.readFully(bytes);
		in.close();
		return new JSONArray(new String(bytes, "UTF-8"));
	}

	/**
	 * Fills the @@cardId@@ and @@eventTitle@@ fields of a widget URL with the open card's values.
	 */
	public static String appendDymValInStaticFiled(String url, ActivityManager actMgr) {
		return url.replace("@@cardId@@", String.valueOf(ActivityManager.cardId))
				.replace("@@eventTitle@@", String.valueOf(ActivityManager.eventTitle));
	}

	public static void logOmnitureState() {
		Logger.i(TAG, "omniture state");
	}

	public static void logOmnitureEvent() {
		Logger.i(TAG, "omniture event");
	}
}
