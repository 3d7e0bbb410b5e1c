/*
 * Contract for an offers task: setValues takes the context, notifier, server URL and user ID, and
 * executeTask starts the task.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface EmVendorOffersExternal {
    public void executeTask();
    public void setValues(Context context, EmvendorOffersNotifier emvendorOffersNotifier, String emServerURL, String userID);
}
