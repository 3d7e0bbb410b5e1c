/*
 * Static wrappers over android.util.Log for the utils package; a null message is logged as the
 * text "null".
 */
package com.galdador.emkit.plugin.utils;

import android.util.Log;

/**
 * Log calls of the plug-in, passed to android.util.Log.
 */
public class Logger {
    public static void i(String tag, String string) {
        Log.i(tag, String.valueOf(string));
    }
    public static void e(String tag, String string) {
        Log.e(tag, String.valueOf(string));
    }
    public static void d(String tag, String string) {
        Log.d(tag, String.valueOf(string));
    }
}
