/*
 * Service-call callbacks: success passes a string, failure passes no details.
 */
package com.galdador.emkit.main.vendor.payment.notifiers;

public interface EmvendorShift4ServiceNotifier {
	void Shift4ServiceSuccess(String data);
	void Shift4ServiceFailure();
}
