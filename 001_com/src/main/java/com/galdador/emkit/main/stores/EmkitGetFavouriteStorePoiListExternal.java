/*
 * Task contract where setValues takes a context and a result notifier, and executeTask runs the
 * task.
 */
package com.galdador.emkit.main.stores;

import android.content.Context;

public interface EmkitGetFavouriteStorePoiListExternal {

    void executeTask();

    void setValues(Context cntx,EmkitGetFavouriteStoresPoiListNotifier notifier);
}
