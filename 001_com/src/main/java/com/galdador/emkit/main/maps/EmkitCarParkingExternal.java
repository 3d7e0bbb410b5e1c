/*
 * setValues supplies notifier and context; executeTask then runs for one user id.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitCarParkingExternal {
    void setValues(EmkitCarParkingNotifier carParkingNotifier, Context context);
    void executeTask(String emp2UserId);
}
