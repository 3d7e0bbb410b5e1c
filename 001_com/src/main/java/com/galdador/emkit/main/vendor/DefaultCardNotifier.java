/*
 * Callbacks that deliver a raw response string on success, or a bare error signal.
 */
package com.galdador.emkit.main.vendor;

public interface DefaultCardNotifier {
	public void onDefaultCardSuccess(String response);

	public void onDefaultCardError();

}
