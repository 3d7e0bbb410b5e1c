/*
 * setValues supplies context and notifier; executeTask then runs without further arguments.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitFindFriendsListExternal {
    void setValues(Context context, EmkitFindFriendsListNotifier findFriendsListNotifier);
    void executeTask();
}
