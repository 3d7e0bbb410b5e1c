/*
 * Success callback carrying a string, plus a no-argument error callback.
 */
package com.galdador.emkit.main;

public interface PhotoUploadNotifier {
	public void onPhotoUploadSuccess(String emailaddress);
	public void onPhotoUploadError();
   
}
