/*
 * Logging facade whose five methods all have empty bodies, so every call returns without output,
 * whatever tag or message it is given.
 */
package com.lanmefen.wemdev.utility;

/**
 * Log class to enable or disable the log Statements
 *
 */

public class Logger {

	private static final String TAG = "WEM app";
	private static final boolean LOG = false;

	public static void i(String myActivity, String msg) {
	}

	public static void e(String myActivity, String msg) {
	}

	public static void d(String myActivity, String msg) {
	}

	public static void v(String myActivity, String msg) {
	}

	public static void w(String myActivity, String msg) {
	}

}
