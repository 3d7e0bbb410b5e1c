package com.galdador.emkit.main.vendor;

/**
 * Callback pair: success receives the raw response text, failure receives no argument.
 */
public interface EmvendorPickuplocationImageNotifier {
    public void PickuplocationSuccess(String response);

    public void PickuplocationFailure();
}
