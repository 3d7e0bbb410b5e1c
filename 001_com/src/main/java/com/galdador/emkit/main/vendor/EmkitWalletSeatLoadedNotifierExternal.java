/*
 * Takes a context, an EmkitWalletSeatLoadedNotifier and a wallet ID string through setValues, and
 * executeTask starts the work.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface EmkitWalletSeatLoadedNotifierExternal {
    public void setValues(Context context, EmkitWalletSeatLoadedNotifier walletSeatLoadedNotifier, String WalletID);

    public void executeTask();
}
