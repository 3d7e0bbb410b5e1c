/*
 * Callbacks receiving a PointModel on success and nothing on error.
 */
package com.galdador.emkit.main;

public interface PointsNotifier {
	public void pointsonSuccess(PointModel response);
	public void pointsonError();
	

}
