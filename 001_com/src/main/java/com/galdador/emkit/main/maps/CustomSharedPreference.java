package com.galdador.emkit.main.maps;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The outdoor map's saved choices (hole, group and amenity filters) in the "emkit_info"
 * preferences. Lists are kept as JSON.
 */
public class CustomSharedPreference {
    private static CustomSharedPreference instance;
    private final SharedPreferences pref;

    private CustomSharedPreference(Context context) {
        pref = context.getApplicationContext().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    public static synchronized CustomSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new CustomSharedPreference(context);
        }
        return instance;
    }

    public void savePreference(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

    /**
     * The saved value, or null when nothing is saved under the key.
     */
    public String getSharedData(Context context, String key) {
        return pref.getString(key, null);
    }

    public void saveArray(Context context, String key, List<String> list) {
        savePreference(key, new Gson().toJson(list));
    }

    /**
     * The saved list, or null when nothing is saved under the key.
     */
    public List<String> getArray(Context context, String key) {
        String json = pref.getString(key, null);
        return json == null ? null : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
