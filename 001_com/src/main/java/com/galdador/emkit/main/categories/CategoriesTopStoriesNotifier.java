/*
 * Callback for a top stories request, with success receiving the raw response string.
 */
package com.galdador.emkit.main.categories;

public interface CategoriesTopStoriesNotifier {
    void onEmkitCategoriesTopStoriesFailure();
    void onEmkitCategoriesTopStoriesSuccess(String responseString);
}
