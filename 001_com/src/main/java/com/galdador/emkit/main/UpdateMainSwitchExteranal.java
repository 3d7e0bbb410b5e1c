/*
 * The notifier, Context and URL all arrive through setValues, so executeTask takes no arguments.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface UpdateMainSwitchExteranal {
    void executeTask();

    void setValues(UpdateMainSwitchNotifier switchNotifier, Context context, String responseUrl);
}
