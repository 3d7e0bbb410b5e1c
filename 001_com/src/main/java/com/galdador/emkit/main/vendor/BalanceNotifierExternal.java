/*
 * Task contract: setValues supplies context and callback before executeTask runs.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface BalanceNotifierExternal {
    void setValues(Context context, BalanceNotifier balanceNotifier);
    void executeTask();
}
