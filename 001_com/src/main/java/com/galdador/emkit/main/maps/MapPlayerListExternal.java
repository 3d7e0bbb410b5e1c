/*
 * Player-list task: setValues supplies context, notifier, an id and an Android id, which
 * executeTask relies on as it takes no arguments.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

/*
* Map Player list external interface
* */
public interface MapPlayerListExternal {

    public void setValues(Context context,MapPlayerListNotifier mapPlayerListNotifier,String id,String androidId);
    public void executeTask();
}
