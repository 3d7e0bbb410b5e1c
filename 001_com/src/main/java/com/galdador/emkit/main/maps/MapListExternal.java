/*
 * Map-list task that takes its context and notifier from setValues before executeTask.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface MapListExternal {

    public void setValues(Context context,MapListNotifier mapListNotifier);
    public void executeTask();
}
