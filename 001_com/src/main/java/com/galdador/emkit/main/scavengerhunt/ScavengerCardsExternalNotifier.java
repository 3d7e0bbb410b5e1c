package com.galdador.emkit.main.scavengerhunt;

import android.content.Context;

/**
 * The plug-in task that loads the scavenger hunts list into a ScavengerCardsListNotifier.
 */
public interface ScavengerCardsExternalNotifier {
	public void setValues(Context context, ScavengerCardsListNotifier notify);

	public void executeTask();
}
