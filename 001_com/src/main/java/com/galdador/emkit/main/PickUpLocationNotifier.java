/*
 * Success callback with a string and an error callback without arguments.
 */
package com.galdador.emkit.main;

public interface PickUpLocationNotifier {
	public void onPickupAppSuccess(String emailaddress);
	public void onPickupAppError();
   
}
