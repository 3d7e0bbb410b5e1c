/*
 * Callbacks for the store list: success receives the response string, failure receives no details.
 */
package com.galdador.emkit.main.stores;

public interface StoresListNotifier {

    void onEmkitStoresListSuccess(String response);
    void onEmkitStoresListFailure();
}
