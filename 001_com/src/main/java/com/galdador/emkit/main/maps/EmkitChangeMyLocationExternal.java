/*
 * setValues takes a notifier, latitude and longitude strings and a user id; executeTask then runs
 * with client id, category and platform.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitChangeMyLocationExternal {
    void setValues(Context context, EmkitChangeMyLocationNotifier myLocationNotifier, String fromLatitude, String fromLongitude, String emp2UserId);
    void executeTask(String clientId, String category,String platform);
}
