/*
 * Receives a car parking result as a uri string, or an error.
 */
package com.galdador.emkit.main.maps;

public interface EmkitCarParkingNotifier {
    void emkitCarParkingSuccess(String uri);
    void emkitCarParkingError();
}
