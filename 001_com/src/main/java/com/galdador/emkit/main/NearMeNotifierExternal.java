/*
 * setValues takes a context, a NearMeNotifier and an email string; executeTask takes no arguments.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface NearMeNotifierExternal {
	public void setValues(final Context mContext, final NearMeNotifier nearMeNotify, String emailaddress);
	public void executeTask();

   
}
