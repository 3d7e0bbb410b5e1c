/*
 * Result of a card load for a new intent: card or error.
 */
package com.galdador.emkit.main;

public interface CardOnNewIntentNotifier {

	void onNewIntentCardSuccess(CardDetails cardDetails);

	void onNewIntentCardError();
}
