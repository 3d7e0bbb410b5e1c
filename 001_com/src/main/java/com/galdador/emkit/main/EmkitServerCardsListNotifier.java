/*
 * Delivers the fetched card list as CardDetails, or signals failure without details.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public interface EmkitServerCardsListNotifier {

	public void onEmkitServerCardsListSuccess(ArrayList<CardDetails> cardList);
	public void onEmkitServercardListError();
}
