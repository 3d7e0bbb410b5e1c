package com.galdador.emkit.plugin.utils;

import android.content.Context;

import com.galdador.emkit.main.IniteMkitDetails;
import com.google.gson.Gson;

/**
 * Reads what the kit's start-up stored about this install: the IniteMkitDetails kept as JSON in
 * the "emkit_info" preference "initemkit_details".
 */
public class StoreDetails {

	/**
	 * Null until the kit's start-up has stored the details.
	 */
	public IniteMkitDetails getIniteMkitDetails(Context context) {
		String json = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
				.getString("initemkit_details", null);
		return json == null ? null : new Gson().fromJson(json, IniteMkitDetails.class);
	}
}
