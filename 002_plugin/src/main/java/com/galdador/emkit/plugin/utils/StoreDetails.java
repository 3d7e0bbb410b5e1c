package com.galdador.emkit.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.R;

/**
 * What the plug-in's card screens need to know about this install, built from the kit's settings:
 * the eMkit user id and the card, sighting, beacon and version URLs (emkit_server_protocol + the
 * "domainname" preference + a path resource).
 */
public class StoreDetails {

	/**
	 * Null until the kit's start-up has stored the domain name.
	 */
	public IniteMkitDetails getIniteMkitDetails(Context context) {
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String domainname = pref.getString("domainname", null);
		if (domainname == null) {
			return null;
		}
		String server = context.getResources().getString(R.string.emkit_server_protocol) + domainname;
		IniteMkitDetails details = new IniteMkitDetails();
		details.setEmp2UserId(pref.getString("emp2UserId", null));
		details.setCardDataURL(server + context.getResources().getString(R.string.emkit_card_data_url));
		details.setSightingURL(server + context.getResources().getString(R.string.emkit_sighting_url));
		details.setBeaconsURL(server + String.format(context.getResources().getString(R.string.emkit_beacon_list_url),
				pref.getString("eMkitAPIKey", null)));
		details.seteMkitVersionPage(server + context.getResources().getString(R.string.emkit_version_page_url));
		return details;
	}
}
