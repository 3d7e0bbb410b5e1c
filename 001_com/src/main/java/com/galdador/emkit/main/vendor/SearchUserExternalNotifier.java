package com.galdador.emkit.main.vendor;

import android.content.Context;

/**
 * Task that searches for a user and reports to a SearchUserNotifier
 */
public interface SearchUserExternalNotifier {

    void executeTask();

    /**
     * Takes the notifier, a context and the search text.
     */
    void setValues(SearchUserNotifier validatorPage, Context applicationContext, String searchString);
}
