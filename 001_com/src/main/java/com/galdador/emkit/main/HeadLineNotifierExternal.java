/*
 * Headline task: setValues gives notifier and context, then executeTask runs the load.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface HeadLineNotifierExternal {
    void executeTask();

    void setValues(HeadLineNotifier notifier, Context context);

}
