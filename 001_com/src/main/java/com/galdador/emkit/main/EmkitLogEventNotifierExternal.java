/*
 * Runs a log-event request; call setValues with callback and context before executeTask.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EmkitLogEventNotifierExternal {
	public void setValues(EmkitLogEventNotifier logeventnotifier,Context context);

	public void executeTask(String url_endpoint);
}
