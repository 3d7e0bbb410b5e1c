package com.galdador.emkit.main.vendor;

/**
 * Callback pair for an offers request: success gets the raw response text, failure gets nothing.
 */
public interface EmvendorOffersNotifier {
    public void onEmvendorOffersSuccess(String response);
    public void onEmvendorOffersFailure();
}
