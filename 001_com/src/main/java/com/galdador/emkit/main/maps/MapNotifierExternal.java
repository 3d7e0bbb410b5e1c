/*
 * Map request task: setValues supplies the notifier, context and web URL, and executeTask takes
 * the request type.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface MapNotifierExternal {

    void setValues(MapResponseNotifier notifier, Context context, String weburl);

    void executeTask(String reqtype);
}
