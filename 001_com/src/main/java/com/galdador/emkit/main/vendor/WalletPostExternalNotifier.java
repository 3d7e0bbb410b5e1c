/*
 * Wallet POST runner: setValues supplies the context, callback, URL and JSON body, then
 * executeTask sends it.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface WalletPostExternalNotifier {

    public void setValues(Context ctx,WalletPostNotifier no,String url,String Json);
    public void executeTask();
}
