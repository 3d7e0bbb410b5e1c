/*
 * Callback pair that signals success or failure of a location operation.
 */
package com.galdador.emkit.main;

public interface LocationNotifier
{
    void onLocationAppSuccess();
    void onLocationAppError();
}
