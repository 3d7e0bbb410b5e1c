/*
 * Callback contract for an event request: onEventSuccess receives the response string, and
 * onEventError signals a failure.
 */
package com.galdador.emkit.main;

public interface EventNotifier {

	public void onEventSuccess(String responseVal);
	
	public void onEventError();
	

}
