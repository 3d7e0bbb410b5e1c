/*
 * Callback for a wallet-loaded request: a response string on success, a no-argument call on error.
 */
package com.galdador.emkit.main.vendor;

public interface EmkitWalletLoadedNotifier {

    public void onEmkitWalletLoadedtRes(String event_list);

    public void onEmkitWalletLoadedError();
}
