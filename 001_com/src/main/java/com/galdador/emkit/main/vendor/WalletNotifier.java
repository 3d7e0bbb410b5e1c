/*
 * Callback for a wallet request: the raw response text on success, or an error signal.
 */
package com.galdador.emkit.main.vendor;

public interface WalletNotifier {

    public void onWalletRes(final String res);
    public void onWalletError();
}
