/*
 * Callbacks that deliver a raw response string on success, or a bare error signal.
 */
package com.galdador.emkit.main.vendor;

public interface CartCountNotifier {

    public void countSuccessNotifier(String response);

    public void countErrorNotifier();

}
