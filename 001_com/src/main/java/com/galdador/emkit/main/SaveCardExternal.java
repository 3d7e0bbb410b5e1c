package com.galdador.emkit.main;

import android.content.Context;

/**
 * A plug-in class that keeps a card (by its eMkit url) to be viewed later in My Cards.
 */
public interface SaveCardExternal {

	void setContext(Context context);

	void init(Context context, String emkitUrl);
}
