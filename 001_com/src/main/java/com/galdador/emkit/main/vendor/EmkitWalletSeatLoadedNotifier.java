/*
 * Callback for a wallet-seat request: a response string on success, a no-argument call on error.
 */
package com.galdador.emkit.main.vendor;

public interface EmkitWalletSeatLoadedNotifier {

    public void onEmkitWalletSeatLoadedtRes(String event_list);

    public void onEmkitWalletSeatLoadedError();
}
