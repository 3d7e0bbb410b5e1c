/*
 * Holds a list of WalletSeatLoaded entries, which is stored and returned by reference through a
 * plain getter and setter.
 */
package com.galdador.emkit.main.vendor;

import java.util.List;

public class EmkitWalletSeatLoaded {

    List<WalletSeatLoaded> walletSeatLoaded;

    public List<WalletSeatLoaded> getWalletSeatLoaded() {
        return walletSeatLoaded;
    }

    public void setWalletSeatLoaded(List<WalletSeatLoaded> walletSeatLoaded) {
        this.walletSeatLoaded = walletSeatLoaded;
    }
}
