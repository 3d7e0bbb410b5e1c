/*
 * Receives one card load: the parsed card, or onCardError on failure.
 */
package com.galdador.emkit.main;

public interface CardNotifier {

	void displayeMCardForCardId(CardDetails cardDetails);

	void onCardError();
}
