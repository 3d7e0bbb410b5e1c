/*
 * Sends a user location; setValues must supply context, callback, endpoint and site before
 * executeTask.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EmkitReportUserLocationExternal {

	public void setValues(Context context,EmkitReportUserLocationNotifier notifier,
						  String easkiendPoint,String siteid);

	public void executeTask(String latitude, String longitude);
}
