/*
 * Gets a notifier, a context and a URL through setValues; executeTask runs the task.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface ArticleNotifierExternal {

	public void setValues(ArticleNotifier articleNotifier, Context context,
			String url);

	public void executeTask();
}
