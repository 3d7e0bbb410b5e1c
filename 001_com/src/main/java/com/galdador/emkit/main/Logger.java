/*
 * Static logging facade with the same i, e, d, v and w calls as android.util.Log. Every method
 * body is empty, so calls through it produce no output.
 */
package com.galdador.emkit.main;

public class Logger {
    private static final String TAG = "Emkit_Impl";

    private static final boolean LOG = false;

    public static void i(String tag, String string) {
    }
    public static void e(String tag, String string) {
    }
    public static void d(String tag, String string) {
    }
    public static void v(String tag, String string) {
    }
    public static void w(String tag, String string) {
    }
}
