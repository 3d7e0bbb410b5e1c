/*
 * Contract for a card list view plugin: bind it to a Context, build the list view, then refresh
 * it.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface CardListNotifier {
    public void setMyCard(Context ctx);
    public void getCardsListView();
    public void updateList();

}
