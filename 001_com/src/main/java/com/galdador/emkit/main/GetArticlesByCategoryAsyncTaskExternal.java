/*
 * Paged article-by-category fetch: setValues supplies notifier, context, page size, page index and
 * category before executeTask.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface GetArticlesByCategoryAsyncTaskExternal {
    public void executeTask();
    public void setValues(GetArticlesByCategoryNotifier notifier, Context context, int pageSize,int currentPageIndex, int catid);
}
