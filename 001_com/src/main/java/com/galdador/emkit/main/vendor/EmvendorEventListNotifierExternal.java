/*
 * Takes a context and an EmvendorEventListNotifier through setValues, and executeTask starts the
 * work.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface EmvendorEventListNotifierExternal {
    public void setValues(Context context, EmvendorEventListNotifier emvendor_notifier);

    public void executeTask();
}
