/*
 * Home-screen data task: setValues supplies notifier and context before executeTask runs.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface HomeScrDataAsyncTaskExternal {
    void executeTask();
    void setValues(HomeScreenDataAppNotifier notifier, 
            Context context);
}
