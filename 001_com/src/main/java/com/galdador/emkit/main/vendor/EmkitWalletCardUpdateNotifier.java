/*
 * Callback pair: JSON text on success, or an error signal without details.
 */
package com.galdador.emkit.main.vendor;

public interface EmkitWalletCardUpdateNotifier {
    public void onEmkitWalletCardUpdateRes(String json);

    public void onEmkitWalletCardUpdateError();
}
