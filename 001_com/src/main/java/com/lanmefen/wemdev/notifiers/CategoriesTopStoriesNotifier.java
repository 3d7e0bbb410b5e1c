/*
 * Callback pair for the top-stories categories result: success receives a string, failure receives
 * nothing.
 */
package com.lanmefen.wemdev.notifiers;

public interface CategoriesTopStoriesNotifier {
    public void categoriesTopStoriesSuccess(String venuesTag);

    public void categoriesTopStoriesFailure();
}
