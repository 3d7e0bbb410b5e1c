/*
 * Declares a task that is given a ForgotPwdNotifier and Context, then run with an email address.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface ForgotPwdAsyncTaskExternal {

	public void setValues(ForgotPwdNotifier remActNotifier, Context context);

	public void executeTask(String emailAddr);
}
