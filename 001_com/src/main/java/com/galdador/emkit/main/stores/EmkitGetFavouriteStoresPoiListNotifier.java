/*
 * Callbacks for a fetch result: success receives the response string, failure receives no details.
 */
package com.galdador.emkit.main.stores;

public interface EmkitGetFavouriteStoresPoiListNotifier {

    void onEmkitGetFavouriteStoresPoiListSuccess(String data);
    void onEmkitGetFavouriteStoresPoiListFailure();
}
