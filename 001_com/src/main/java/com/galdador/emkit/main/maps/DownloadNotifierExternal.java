/*
 * Configures a task through setValues, then runs it through executeTask.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface DownloadNotifierExternal {
    void setValues(Context context, String clientId, String category);
    void executeTask();

}
