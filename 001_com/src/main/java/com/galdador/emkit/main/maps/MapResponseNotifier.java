/*
 * Map request callback: the result string on success, nothing on error.
 */
package com.galdador.emkit.main.maps;

public interface  MapResponseNotifier {

    public void mapResponseSuccess(String result);
    public void mapResponseError();
}
