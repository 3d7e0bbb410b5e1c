/*
 * Callback receiving home-screen data as a string, or an error notice.
 */
package com.galdador.emkit.main;

public interface  HomeScreenDataAppNotifier { 
	public void onHomeScreenDataAppSuccess(String result);
	public void onHomeScreenDataAppError();
 
}
