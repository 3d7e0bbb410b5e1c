/*
 * Callbacks for a log-event request; success receives the response string.
 */
package com.galdador.emkit.main;

public interface EmkitLogEventNotifier {

	public void logEventSuccess(String Res);
	public void logEventError();
	
}
