/*
 * Contract for an event-list loader: setValues supplies the EventNotifier and Context, and
 * executeTask runs with a business unit, portal ID and access key.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EventListAsyncTaskExternal {

	void setValues(EventNotifier notifier, Context context);
	
	void executeTask(String bizUnit, String portalId, String accessKey);

}
