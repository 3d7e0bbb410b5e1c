/*
 * Callbacks for an add-card result: success gets a string, failure gets nothing.
 */
package com.galdador.emkit.main.vendor.payment.notifiers;

public interface EmvendorShift4AddcardNotifier {
	void Shift4AddcardSuccess(String data);
	void Shift4AddcardFailure();
}
