/*
 * Takes a context and an EmkitWalletLoadedNotifier through setValues, and executeTask starts the
 * work.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface EmkitWalletLoadedNotifierExternal {
    public void setValues(Context context, EmkitWalletLoadedNotifier walletLoadedNotifier);

    public void executeTask();
}
