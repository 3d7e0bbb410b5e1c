/*
 * Pairs setValues, which takes a context and an EmkitUnreadMessagesNotifier, with executeTask,
 * which takes no arguments.
 */
package com.galdador.emkit.main.messages;

import android.content.Context;

public interface EmkitUnreadMessagesExternal {
    public void setValues(Context applicationContext, EmkitUnreadMessagesNotifier messageNotifier);
    public void executeTask();
}
