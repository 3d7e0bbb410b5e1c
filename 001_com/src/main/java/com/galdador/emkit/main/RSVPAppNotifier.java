/*
 * Callback for an RSVP outcome: a source string on success, nothing on error.
 */
package com.galdador.emkit.main;

public interface RSVPAppNotifier {
    void onRSVPAppSuccess(String source);
    void onRSVPAppError();
}
