/*
 * Receives a friends-invite result string, or a failure signal.
 */
package com.galdador.emkit.main.maps;

public interface EmkitFriendsInviteNotifier {
    void onEmkitFriendsInviteSuccess(String result);
    void onEmkitFriendsInviteFailure();
}
