/*
 * Venue event callback: success passes a response string, and error passes nothing.
 */
package com.galdador.emkit.main;

public interface VenueEventNotifier {

    void onVenueEventSuccess(String res);
    
    void onVenueEventError();
}
