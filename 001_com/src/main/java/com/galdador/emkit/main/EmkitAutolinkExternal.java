/*
 * Auto-link task: setValues passes the context and listener; executeTask starts it.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface EmkitAutolinkExternal {
	public void setValues(Context context,EmkitAutoLinkNotifier listener);

	public void executeTask();
}
