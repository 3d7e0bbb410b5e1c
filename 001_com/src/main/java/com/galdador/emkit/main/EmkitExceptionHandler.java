package com.galdador.emkit.main;

import android.app.Activity;
import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions of the kit's screens: it logs the failure with the
 * screen it came from, then hands it to the handler it replaced.
 */
public class EmkitExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Activity activity;
	private final Thread.UncaughtExceptionHandler previous;

	public EmkitExceptionHandler(Activity activity) {
		this.activity = activity;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("EmkitExceptionHandler", "Uncaught in " + activity.getClass().getSimpleName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
