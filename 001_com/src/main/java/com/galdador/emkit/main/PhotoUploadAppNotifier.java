/*
 * Success callback carrying a string, plus a no-argument error callback.
 */
package com.galdador.emkit.main;

public interface PhotoUploadAppNotifier {
	public void onPhotoUploadAppSuccess(String emailaddress);
	public void onPhotoUploadAppError();
   
}
