/*
 * setValues supplies context, an invite notifier and one personId; executeTask then runs it.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitInviteExternalNotifier {
    void setValues(Context context, EmkitFriendsInviteNotifier mapDetailsNotifier,  String personId );
    void executeTask();

}
