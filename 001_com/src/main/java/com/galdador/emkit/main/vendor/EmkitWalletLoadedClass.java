/*
 * Holds a list of WalletLoaded entries, which is stored and returned by reference through a plain
 * getter and setter.
 */
package com.galdador.emkit.main.vendor;

import java.util.List;

public class EmkitWalletLoadedClass {

    List<WalletLoaded> walletLoaded;

    public List<WalletLoaded> getWalletLoaded() {
        return walletLoaded;
    }

    public void setWalletLoaded(List<WalletLoaded> walletLoaded) {
        this.walletLoaded = walletLoaded;
    }
}
