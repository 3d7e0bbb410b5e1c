/*
 * Two-step task contract: setValues supplies context, notifier, URL, API key and bar code, then
 * executeTask runs it.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface EmkitWalletCardUpdateExternal {
    public void setValues(Context context, EmkitWalletCardUpdateNotifier emkitWalletCardUpdateNotifier, String url, String apiKey, String barCode);

    public void executeTask();
}
