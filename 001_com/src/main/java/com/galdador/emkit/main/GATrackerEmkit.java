package com.galdador.emkit.main;

import android.content.Context;

import java.util.HashMap;

/**
 * The kit's analytics tracker. No analytics service is part of this build, so the fields set and
 * the events logged are kept here and written to the Logger only.
 */
public class GATrackerEmkit {

	private static final String TAG = "GATrackerEmkit";

	private static Context context;

	static final HashMap<String, String> fields = new HashMap<String, String>();

	public static void init(Context ctx) {
		context = ctx;
	}

	/**
	 * Sets a field sent with the following events; a null value clears it.
	 */
	public static void set(String key, String value) {
		if (value == null) {
			fields.remove(key);
		} else {
			fields.put(key, value);
		}
	}

	/**
	 * Also starts a new session when newSession is true.
	 */
	public static void set(String key, String value, boolean newSession) {
		if (newSession) {
			fields.clear();
		}
		set(key, value);
	}

	public static void logEvent(String category, String action, String label, Long value) {
		Logger.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value + " " + fields);
	}
}
