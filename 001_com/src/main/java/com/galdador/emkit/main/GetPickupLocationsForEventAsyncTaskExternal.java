package com.galdador.emkit.main;

import android.content.Context;

/**
 * Interface for the task that fetches pickup locations for an event.
 */
public interface GetPickupLocationsForEventAsyncTaskExternal {
    /**
     * Latitude and longitude are passed as Strings, not as numbers.
     */
    void executeTask(String fromSource, String latitude, String longitude);

    void setValues(PickUpLocationNotifier notifier,Context context);
}
