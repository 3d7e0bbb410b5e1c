/*
 * setValues takes a PhotoUploadNotifier and a context; executeTask takes a file name, a challenge
 * XML string, an API URL and an auth token URL.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface PhotoUploadAsyncTaskExternal {
	public void setValues(final PhotoUploadNotifier nflIdNotify, Context mContext);
	public void executeTask(String filename,final String mCheckInChallengeXml, final String mApiUrl, final String mAuthTokenUrl);
   
}
