package com.galdador.emkit.main.vendor;

import android.content.Context;

/**
 * Implemented by a plugin task that loads the benefit stats data.
 *
 */
public interface EmkitBenefitStatsExternal {
	
	public void setValues(Context activity,EmkitBenefitStatsNotifier activityNotifier);
	
	public void executeTask();

}
