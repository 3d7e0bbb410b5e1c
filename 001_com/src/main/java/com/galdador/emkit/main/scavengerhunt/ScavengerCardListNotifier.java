package com.galdador.emkit.main.scavengerhunt;

import android.content.Context;

import com.galdador.emkit.main.ViewAccessNotifier;

/**
 * Implemented by the plug-in card lists that ScavengerMyCard loads; setMyCard runs right after
 * instantiation, with the list type and the host that receives the list view.
 */
public interface ScavengerCardListNotifier {
	public void setMyCard(Context context, int type, ViewAccessNotifier notify);

	public void getCardsListView();

	public void updateList();

	public void cleanupClass();
}
