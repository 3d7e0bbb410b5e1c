/*
 * Receives a friends-list result string, or a failure signal.
 */
package com.galdador.emkit.main.maps;

public interface EmkitFindFriendsListNotifier {
    void onEmkitFindFriendsListSuccess(String result);
    void onEmkitFindFriendsListFailure();
}
