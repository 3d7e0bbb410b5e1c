/*
 * Contract that takes a context and a success/error notifier, then runs with a string input.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface NFLAsyncTask {
	public void setValues(final Context mContext, final NflIdNotifier nflIdNotify);
	public void executeTask(String input);
   
}
