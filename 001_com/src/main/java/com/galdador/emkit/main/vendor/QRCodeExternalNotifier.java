/*
 * Implementations receive a context, callback, sponsor ID and quantity through setValues, then run
 * through executeTask.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface QRCodeExternalNotifier {
	
	void setValues(Context context,QrcodeNotifier  notifier,String SponsorID, int Qty);
	void executeTask();

}
