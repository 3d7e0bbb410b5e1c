/*
 * Player-list callback: success passes back the current id and Android id rather than a result
 * string.
 */
package com.galdador.emkit.main.maps;

/*
* Map Notifier for PlayerList
* */
public interface MapPlayerListNotifier {

    public void onEmkitPlayerListSuccess(String currentid,String androidId);
    public void onEmkitPlayerListFailure();
}
