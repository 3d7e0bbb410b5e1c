package com.galdador.emkit.main.maps;

import android.content.Context;

/**
 * 1. Set the Values using setValues Method
 * 2. Execute the task using executeTask Method
 */
public interface EmkitMapDirectionPathExternal {

	/**
	 * Call this before executeTask so the task has its context, listener and input.
	 */
	void setValues(Context context, EmkitMapDirectionPathNotifier mapDirectionPathListener, String jsonResult);

	void executeTask();
}
