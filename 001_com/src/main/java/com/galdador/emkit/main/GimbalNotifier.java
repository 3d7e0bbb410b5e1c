/*
 * Callback reporting whether clearing succeeded or failed, passing no data.
 */
package com.galdador.emkit.main;

public interface GimbalNotifier {

    public void onClearingSuccess();

    public void onClearingError();
}
