/*
 * Success passes the response as a String; the error callback carries no detail.
 */
package com.galdador.emkit.main;

public interface BeaconListNotifier {
	
	public void beaconListSuccess(String res);

	public void beaconListError();

}
