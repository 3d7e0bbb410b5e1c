/*
 * Callback pair that delivers event data as a raw JSON string, or signals an error.
 */
package com.galdador.emkit.main;

public interface CurrentEventNotifier {
    public void onCurrentEventSuccess(String eventDataStrJson);
    public void onCurrentEventError();
}
