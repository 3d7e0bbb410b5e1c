/*
 * Task contract: setValues supplies the UpdateUserNotifier and Context, and executeTask takes a
 * personal login string.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface UpdateUserNotifierExternal {

	void executeTask(String personalLogin);

	void setValues(UpdateUserNotifier updateUserNotifier, Context context);
    
   
}
