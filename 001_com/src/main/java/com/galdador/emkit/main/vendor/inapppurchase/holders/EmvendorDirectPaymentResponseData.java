/*
 * Wraps one EmvendorDirectPaymentResponse reference, one level down. Its accessors only store and
 * return that reference, which is null until set.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

public class EmvendorDirectPaymentResponseData {

	private EmvendorDirectPaymentResponse DirectPaymentResponse;

	public EmvendorDirectPaymentResponse getDirectPaymentResponse() {
		return DirectPaymentResponse;
	}

	public void setDirectPaymentResponse(
			EmvendorDirectPaymentResponse directPaymentResponse) {
		DirectPaymentResponse = directPaymentResponse;
	}


}
