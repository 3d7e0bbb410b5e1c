/*
 * executeTask takes no arguments; the notifier, Context and authentication flag arrive only
 * through setValues.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface RewardsAsyncTaskExternal {
    void setValues(RewardsNotifier rewardsNotifier, Context context, Boolean userAuthVerfied);
    void executeTask();
}
