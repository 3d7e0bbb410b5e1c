/*
 * Takes a listener and context through setValues; executeTask starts the earn-points work.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EarnPointsNotifierExternal {
	public void setValues(EarnPointsNotifier listener, Context context);

	public void executeTask();
}
