/*
 * Wallet request runner: setValues supplies the context and callback, then executeTask starts the
 * request.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface WalletNotifierExternal {

    public void setValues(Context ctx,WalletNotifier no);
    public void executeTask();
}
