/*
 * Callback for a wallet POST: the response text on success, or an error signal.
 */
package com.galdador.emkit.main.vendor;

public interface WalletPostNotifier {

    public void onWalletPostRes(final String res);
    public void onWalletPostError();
}
