/*
 * setValues takes context, a notifier, user ids and a status; executeTask then runs with client
 * id, category and platform.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitAcceptLocationInvitationExternal {
    void setValues(Context context, EmkitAcceptLocationInvitationNotifier emkitMapDetailsNotifier, String emp2UserId, String facebookUserId, String status);
    void executeTask(String clientId, String category,String platform);
}
