package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Hours listing.
 */
public interface EmvenueHoursNotifier {

    /**
     * Receives the hours listing response as a raw string; failure passes no detail.
     */
    public void emvenueHoursNotifierSuccess(String hourListResponse);
    public void emvenueHoursNotifierFailure();
}
