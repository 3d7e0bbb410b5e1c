/*
 * setValues supplies context, notifier, user id and current Facebook id; executeTask then runs
 * without arguments.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;

public interface EmkitInitiateFriendsExternal {
    void setValues(Context context, EmkitInitiateFriendsNotifier inviteFindMyFriendListNotifier, String emp2UserId, String currentUserFacebookUserId);
    void executeTask();

}
