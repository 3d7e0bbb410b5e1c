/*
 * Callbacks for a request result: success receives the response string, failure receives no
 * details.
 */
package com.galdador.emkit.main.stores;

public interface EmkitFavouriteStoresPoiListNotifier {

    void onEmkitFavouriteStoresPoiListSuccess(String data);
    void onEmkitFavouriteStoresPoiListFailure();
}
