/*
 * setValues takes a PointsNotifier and a context; executeTask takes no arguments.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface PointsExternalNotifier {
	public void setValues(PointsNotifier pointsNotifier,Context mcontext);
	public void executeTask();

}
