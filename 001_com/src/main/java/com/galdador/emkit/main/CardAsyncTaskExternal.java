package com.galdador.emkit.main;

import android.content.Context;

/**
 * A plug-in task that fetches one card from a URL and hands it to the CardNotifier.
 */
public interface CardAsyncTaskExternal {

	void setValues(Context context, CardNotifier notify);

	void executeTask(String url);
}
