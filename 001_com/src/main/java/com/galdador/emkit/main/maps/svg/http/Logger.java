/*
 * Thin wrapper over android.util.Log that puts the caller's tag in brackets at the front of each
 * message and logs it all under the single tag Emkit_Impl.
 */
package com.galdador.emkit.main.maps.svg.http;

import android.util.Log;

public class Logger {
	/**
	 * Compile-time constant; while it is false, every method here returns without logging.
	 */
	private static final boolean LOG = false;
	private static final String TAG = "Emkit_Impl";

	public static void v(String tag, String string) {
		if (LOG) {
			Log.v(TAG, "[" + tag + "]:" + string);
		}
	}

	public static void w(String tag, String string) {
		if (LOG) {
			Log.w(TAG, "[" + tag + "]:" + string);
		}
	}

	public static void i(String tag, String string) {
		if (LOG) {
			Log.i(TAG, "[" + tag + "]:" + string);
		}
	}

	public static void e(String tag, String string) {
		if (LOG) {
			Log.e(TAG, "[" + tag + "]:" + string);
		}
	}

	public static void d(String tag, String string) {
		if (LOG) {
			Log.d(TAG, "[" + tag + "]:" + string);
		}
	}
}
