/*
 * Static wrappers that prefix the tag with "Emkit_Impl" and forward to android.util.Log. Because
 * LOG is a false constant, every call currently produces no output.
 */
package com.galdador.emkit.main.maps.path.http;

import android.util.Log;

public class Logger {
    private static final String TAG = "Emkit_Impl";

    /**
     * Compile-time switch checked by every method; setting it true enables all five levels at
     * once.
     */
    private final static boolean LOG = false;

    public static void i(String tag, String string) {
        if (LOG) {
            Log.i(TAG + tag, string);
        }
    }

    public static void e(String tag, String string) {
        if (LOG) {
            Log.e(TAG + tag, string);
        }
    }

    public static void d(String tag, String string) {
        if (LOG) {
            Log.d(TAG + tag, string);
        }
    }

    public static void v(String tag, String string) {
        if (LOG) {
            Log.v(TAG + tag, string);
        }
    }

    public static void w(String tag, String string) {
        if (LOG) {
            Log.w(TAG + tag, string);
        }
    }

}
