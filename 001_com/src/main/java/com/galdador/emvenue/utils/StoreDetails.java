package com.galdador.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the venue server's app user id and the cached menus in the shared preferences.
 */
public class StoreDetails {

    private static final String PREFS = "emvenue_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveAppUserId(Context context, String appUserId) {
        prefs(context).edit().putString("appUserId", appUserId).commit();
    }

    /**
     * Null until an id is saved.
     */
    public static String getAppUserId(Context context) {
        return prefs(context).getString("appUserId", null);
    }

    /**
     * @param key the menu's cache key, such as "carousel_menu_" and the venue id
     */
    public static void saveMenuListData(Context context, String key, String menuJson) {
        prefs(context).edit().putString("menu_" + key, menuJson).commit();
    }

    /**
     * Null when no menu is cached under the key.
     */
    public static String getMenuListData(Context context, String key) {
        return prefs(context).getString("menu_" + key, null);
    }

    public static void savelastupdatedTime(Context context, String lastupdatedTime) {
        prefs(context).edit().putString("lastupdatedTime", lastupdatedTime).commit();
    }

    public static String getlastupdatedTime(Context context) {
        return prefs(context).getString("lastupdatedTime", null);
    }
}
