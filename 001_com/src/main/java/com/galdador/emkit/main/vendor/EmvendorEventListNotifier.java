/*
 * Callback for an event-list request: the list string on success, a no-argument call on failure.
 */
package com.galdador.emkit.main.vendor;

public interface EmvendorEventListNotifier {

    public void EventListSuccess(String event_list);

    public void EventListFailure();
}
