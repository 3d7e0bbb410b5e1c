/*
 * A callback pair that reports the cards-list response string or a failure.
 */
package com.galdador.emkit.main.scavengerhunt;

public interface ScavengerCardsListNotifier {
	public void onScavengerCardsListSuccess(String response);
	public void onScavengerCardsListFailure();
}
