/*
 * Two callbacks: success carries a string, error takes no arguments.
 */
package com.galdador.emkit.main;

public interface NearMeNotifier {
	public void onNearMeSuccess(String emailaddress);
	public void onNearMeError();
   
}
