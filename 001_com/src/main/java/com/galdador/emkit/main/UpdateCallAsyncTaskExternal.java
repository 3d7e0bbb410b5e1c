/*
 * Task contract: setValues hands over the UpdateCallNotifier and Context, and executeTask runs
 * against a URL.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface UpdateCallAsyncTaskExternal {

    void executeTask(String url);

    void setValues(UpdateCallNotifier updateCallNotifier, Context context);
}
