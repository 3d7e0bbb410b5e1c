/*
 * Wraps a single Data holder, and getData returns null when the reply has no Data field.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * The payment reply inside EmvendorDirectPaymentResponseData.
 */
public class EmvendorDirectPaymentResponse {
	private EmvendorDirectPaymentHolder Data;

	public EmvendorDirectPaymentHolder getData() {
		return Data;
	}
}
