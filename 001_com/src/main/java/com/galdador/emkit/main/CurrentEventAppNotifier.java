/*
 * Callback pair that delivers a loaded EventsList, or signals an error without details.
 */
package com.galdador.emkit.main;

public interface CurrentEventAppNotifier {
    public void onCurrentEventAppSuccess(EventsList eventList);
    public void onCurrentEventAppError();
}
