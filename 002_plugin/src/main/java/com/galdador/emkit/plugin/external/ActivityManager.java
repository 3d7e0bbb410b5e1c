package com.galdador.emkit.plugin.external;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.galdador.emkit.main.ActivityManagerExternal;
import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.EmView;
import com.galdador.emkit.main.SightingsNotifier;
import com.galdador.emkit.plugin.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * State the plug-in's card screens share: the activity that shows them, the open card and event,
 * and who hears of sightings. The latest one made is the one MainActivity hands out.
 *
 * As the kit's ActivityManagerExternal it keeps what EmView hands it (context, display, orientation,
 * input manager, folders). The screen engine behind EmView (screens built from screen XML) is not
 * part of this build: its calls (startApplication, buildScreen, chkStatus...) only log.
 */
public class ActivityManager implements ActivityManagerExternal {
	private static final String TAG = "ActivityManager";

	public static Activity mainactivity;
	public static String cardId;
	public static String eventTitle;
	public static SightingsNotifier sightingsnotify;

	private Context context;
	private DisplayMetrics displayMetrics;
	private InputMethodManager inputMethodManager;
	private File sharedPrefsDir;
	private EmView emView;
	private String phNumber;
	private int orientation;
	private HashMap savedht;

	public ActivityManager() {
		MainActivity.actMgr = this;
	}

	public ActivityManager(Activity activity) {
		this();
		mainactivity = activity;
	}

	/**
	 * Forgets the card and event of the previous card screen before a new one opens.
	 */
	public void resetFlipingVariables() {
		cardId = null;
		eventTitle = null;
	}

	/**
	 * Lets go of the screen objects once the card screen closes.
	 */
	public void clearForGC() {
		context = null;
		emView = null;
		inputMethodManager = null;
		if (MainActivity.actMgr == this) {
			MainActivity.actMgr = null;
		}
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setActivity(Activity activity) {
		mainactivity = activity;
	}

	@Override
	public void setInputMgr(InputMethodManager myImp) {
		inputMethodManager = myImp;
	}

	@Override
	public void setDisplayMet(DisplayMetrics display_mat) {
		displayMetrics = display_mat;
	}

	@Override
	public void setOrientation(int ori) {
		orientation = ori;
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	@Override
	public HashMap getSavedht() {
		return savedht;
	}

	@Override
	public void setSharePrefDir(File sharedPrefsDir) {
		this.sharedPrefsDir = sharedPrefsDir;
	}

	@Override
	public void setEmView(EmView emview) {
		emView = emview;
	}

	@Override
	public void setPhNumber(String phNum) {
		phNumber = phNum;
	}

	@Override
	public String getCapFileName() {
		return "emkit_capture.jpg";
	}

	@Override
	public void onCardResponse(CardDetails cardDetails) {
		Logger.i(TAG, "onCardResponse");
	}

	@Override
	public void startemkitInit(Context context) {
		Logger.i(TAG, "startemkitInit");
	}

	@Override
	public void chkStatus() {
		Logger.i(TAG, "chkStatus");
	}

	@Override
	public void buildScreen(int width, Hashtable emData, String scrxml) {
		Logger.i(TAG, "buildScreen " + scrxml);
	}

	@Override
	public void startApplication() {
		Logger.i(TAG, "startApplication");
	}

	@Override
	public void cleanupClass() {
		clearForGC();
	}
}
