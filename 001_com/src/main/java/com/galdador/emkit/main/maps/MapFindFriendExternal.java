/*
 * Starts a find-friend task; executeTask takes no arguments, so its context and notifier come from
 * setValues.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

/*
* Map Find Friend Interface
* */
public interface MapFindFriendExternal {

    public void setValues(Context context, MapFindFriendNotifier mapFindFriendNotifier);
    public void executeTask();
}
