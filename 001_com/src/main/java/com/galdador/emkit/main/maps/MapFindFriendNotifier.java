/*
 * Find-friend result callback: a result string on success, nothing on failure.
 */
package com.galdador.emkit.main.maps;

/*
* Find Friend Notifier interface
* */
public interface MapFindFriendNotifier {

    public void onEmkitMapFindFriendSuccess(String result);
    public void onEmkitMapFindFriendFailure();
}
