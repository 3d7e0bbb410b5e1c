/*
 * Callback for RSVP results: success carries a source string, and error carries no data.
 */
package com.galdador.emkit.main;

public interface RSVPNotifier {
    void onRSVPSuccess(String source);
    void onRSVPError();
}
