/*
 * Fetches the server card list; setValues supplies context and callback before executeTask runs.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EmkitServerCardListExternal {
	public void setValues(Context context,EmkitServerCardsListNotifier serverNotifier);
	public void executeTask();
}
