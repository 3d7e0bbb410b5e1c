/*
 * Earn-points result callback: success gets an EarnPointModel, error gets nothing.
 */
package com.galdador.emkit.main;

public interface EarnPointsNotifier {
	public void headlineonSuccess(EarnPointModel list);
	public void headlinesonError();
}
