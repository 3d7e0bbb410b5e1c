/*
 * Login task contract: setValues supplies the ValidateUserNotifier and Context, and executeTask
 * takes a username, password and portal id.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface ValidateUserAsyncTaskExternal {

	void executeTask(String userName, String password, String portalIdValidate);

	void setValues(ValidateUserNotifier loginActivity, Context context);

}
