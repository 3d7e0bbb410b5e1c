/*
 * Delivers a loaded EventsList on success, or a failure signal without data.
 */
package com.galdador.emkit.main;

public interface EventAppNotifier {

	public void onEventAppSuccess(EventsList eventList);
	public void onEventAppError();
}
