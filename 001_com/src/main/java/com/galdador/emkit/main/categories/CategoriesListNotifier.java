/*
 * Callback for a categories list request: success gets the raw response string.
 */
package com.galdador.emkit.main.categories;

public interface CategoriesListNotifier {
    void onEmkitCategoriesListFailure();
    void onEmkitCategoriesListSuccess(String responseString);
}
