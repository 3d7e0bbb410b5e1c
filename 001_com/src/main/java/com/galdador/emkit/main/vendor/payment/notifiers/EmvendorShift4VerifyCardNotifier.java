/*
 * Verify-card callbacks: a string on success, no arguments on failure.
 */
package com.galdador.emkit.main.vendor.payment.notifiers;

public interface EmvendorShift4VerifyCardNotifier {
	void Shift4VerifyCardSuccess(String data);
	void Shift4VerifyCardeFailure();
}
