/*
 * Task contract where setValues takes a context, a result notifier and a string, and executeTask
 * runs the task.
 */
package com.galdador.emkit.main.stores;

import android.content.Context;

public interface EmkitFavouriteStorePoiListExternal {

    void executeTask();

    void setValues(Context cntx,EmkitFavouriteStoresPoiListNotifier notifier, String isFavIds);
}
