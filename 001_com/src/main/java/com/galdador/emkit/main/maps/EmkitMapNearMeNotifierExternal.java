package com.galdador.emkit.main.maps;

import android.content.Context;

/**
 * 1. Set the Values using setValues Method
 * 2. Execute the task using executeTask Method
 */
public interface EmkitMapNearMeNotifierExternal {

	/**
	 * mapListListener receives the near-me callbacks. Call this before executeTask.
	 */
	void setValues(Context context, EmkitMapNearMeNotifier mapListListener, String locationid, String jsonResult);

	void executeTask();
}
