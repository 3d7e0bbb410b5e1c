package com.galdador.emkit.plugin.external;

import android.app.Activity;

import com.galdador.emkit.main.SightingsNotifier;

/**
 * State the plug-in's card screens share: the activity that shows them, the open card and event,
 * and who hears of sightings. The latest one made is the one MainActivity hands out.
 */
public class ActivityManager {
	public static Activity mainactivity;
	public static String cardId;
	public static String eventTitle;
	public static SightingsNotifier sightingsnotify;

	public ActivityManager(Activity activity) {
		mainactivity = activity;
		MainActivity.actMgr = this;
	}

	/**
	 * Forgets the card and event of the previous card screen before a new one opens.
	 */
	public void resetFlipingVariables() {
		cardId = null;
		eventTitle = null;
	}
}
