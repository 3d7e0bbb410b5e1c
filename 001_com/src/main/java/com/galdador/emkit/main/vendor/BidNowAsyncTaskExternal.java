/*
 * Contract for a task that is set up through setValues with a notifier, a context and a flag, then
 * started through executeTask.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface BidNowAsyncTaskExternal {
    public void setValues(BidNowNotifier notifier, Context context, Boolean newlog);

    public void executeTask();
}
