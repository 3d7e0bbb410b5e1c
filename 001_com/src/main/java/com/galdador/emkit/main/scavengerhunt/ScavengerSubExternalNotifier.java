/*
 * setValues supplies a context and ScavengerSubNotifier; executeTask starts the task.
 */
package com.galdador.emkit.main.scavengerhunt;

import android.content.Context;

public interface ScavengerSubExternalNotifier {

    void executeTask();

    void setValues(Context mcon,ScavengerSubNotifier notifier);
}
