/*
 * Contract for a login task set up with a listener and context, then run with an employee id,
 * password and portal id.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface LogInAsyncTaskExternal {
    void executeTask(String employeeId, String passwordText, String portalID);
    void setValues(LogInNotifier listener, Context context);
}
