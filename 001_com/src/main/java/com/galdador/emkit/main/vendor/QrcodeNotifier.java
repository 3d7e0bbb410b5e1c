/*
 * Callback pair: onQRCodeRes receives a response string, and onQRCodeError carries no details.
 */
package com.galdador.emkit.main.vendor;

public interface QrcodeNotifier {
	
	 void onQRCodeRes(String res);
	 void onQRCodeError();

}
