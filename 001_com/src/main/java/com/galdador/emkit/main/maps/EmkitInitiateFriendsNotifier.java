/*
 * Receives a friends-initiation result string, or a failure signal.
 */
package com.galdador.emkit.main.maps;

public interface EmkitInitiateFriendsNotifier {
    void onEmkitInitiateFriendsSuccess(String result);
    void onEmkitInitiateFriendsFailure();
}
