/*
 * Callback giving a category's article items on success, or an error without details.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public interface GetArticlesByCategoryNotifier {
    public void onArticlesByCategorySuccess(ArrayList<ArticleByCatItem> items);
    public void onArticlesByCategoryError();
}
