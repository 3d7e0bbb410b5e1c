package com.galdador.emkit.main.vendor;

import android.content.Context;

/**
 * Implemented by the plugin task that loads the simple content of one category.
 */
public interface EmkitSimpleContentExternal {

	public void setValues(EmkitSimpleContentNotifier notify, Context context, String catId);

	public void executeTask();

}
