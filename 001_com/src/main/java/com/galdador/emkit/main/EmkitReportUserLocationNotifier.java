/*
 * Receives a location report's outcome: the response text on success, nothing on failure.
 */
package com.galdador.emkit.main;

public interface EmkitReportUserLocationNotifier {

	public void onEmkitReportUserLocationSuccess(String response);
	public void onEmkitReportUserLocationFailure();
}
