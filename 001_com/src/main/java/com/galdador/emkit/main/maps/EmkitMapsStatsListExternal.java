/*
 * Declares a task that receives a context and an EmkitMapsStatsListNotifier through setValues and
 * is started by executeTask.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitMapsStatsListExternal {

    void setValues(Context context, EmkitMapsStatsListNotifier notifier);

    void executeTask();
}
