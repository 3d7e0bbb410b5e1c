/*
 * setValues supplies a notifier and a Context, and executeTask runs with a source string.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface RegistrationAsyncTaskExternal {
    void setValues(RegistrationNotifier registrationNotifier, Context context);
    void executeTask(String source);
}
