/*
 * Callback pair for a benefit stats request: raw result, or failure.
 */
package com.galdador.emkit.main.vendor;

public interface EmkitBenefitStatsNotifier {
	
	
	public void onEmkitBenefitStatsRes(String result);
	public void onEmkitBenefitStatsError();

}
