/*
 * Callback pair that reports a loaded CardList, or a failure without details.
 */
package com.galdador.emkit.main;

public interface CardsListNotifier {
    public void onCardsListSucSuccess(CardList cardList);
    public void onCardsListError();
}
