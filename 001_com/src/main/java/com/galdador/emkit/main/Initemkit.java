package com.galdador.emkit.main;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * sendEvent takes a raw HashMap, so the key and value types of the custom data are not checked at
 * compile time.
 */
public interface Initemkit {
	
	/**
	 * Initializes eMKit with the application's package token.
	 * @param context
	 * @param packageToken
	 */
	public void init_eMKit(Context context, String packageToken);

	/**
	 * Sends an event with the given custom data.
	 * @param context
	 * @param customData
	 */
	public void sendEvent(Context context, HashMap customData);

	/**
	 * Handles an incoming GCM notification intent.
	 * @param context
	 * @param intent
	 */
	public void GCMNotification(Context context, Intent intent);
	
	
	/**
	 * Handles the closing of a card.
	 * @param context
	 */
	public void cardCloseEvent(Context context);

	
}
