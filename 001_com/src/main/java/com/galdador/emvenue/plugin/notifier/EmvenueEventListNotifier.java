package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Searchlist event details.
 */
public interface EmvenueEventListNotifier {

    /**
     * Receives the event list response as a raw string; failure passes no detail.
     */
    public void emvenueonEventListSuccess(String eventListResponse);
    public void emvenueonEventListFailure();
}
