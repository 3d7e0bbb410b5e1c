/*
 * A callback for an XML request that receives either the response text or a bare error signal.
 */
package com.galdador.emkit.main.vendor;

public interface WalletXMLNotifier {

	void onWalletXMLRes(String response);
	void onWalletXMLError();
}
