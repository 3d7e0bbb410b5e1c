package com.galdador.emvenue.plugin.notifier;

/**
 * @Desc
 *   this interface is used to handle the call backs of events list.
 */
public interface EmvenueEventsListNotifier {

    /**
     * Receives the events list response as a raw string; failure passes no detail.
     */
    public void EventsListSuccess(String emvenueEventListResponse);

    public void EventsListFailure();
}
