/*
 * Task contract: setValues supplies the context and ScavengerNotifier, then executeTask starts the
 * work.
 */
package com.galdador.emkit.main.scavengerhunt;

import android.content.Context;

public interface ScavengerInfoExternal {
	public void executeTask();
	public void setValues(Context context,
			final ScavengerNotifier mNotifier);
}
