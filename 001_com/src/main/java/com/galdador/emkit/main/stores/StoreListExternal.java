/*
 * Task contract where setValues takes a context, a notifier, a string of ids and a progress-bar
 * switch, and executeTask runs the task.
 */
package com.galdador.emkit.main.stores;

import android.content.Context;

public interface StoreListExternal {

    void executeTask();

    void setValues(Context cntx,StoresListNotifier notifier, String venueTypeIds, boolean showProgressbar);
}
