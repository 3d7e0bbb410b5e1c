/*
 * Callback pair for a stats request: success hands over the raw response string, and failure
 * passes nothing.
 */
package com.galdador.emkit.main.maps;

public interface EmkitMapsStatsListNotifier {

        void onEmkitMapsStatsListSuccess(String response);

        void onEmkitMapsStatsListFailure();
}
