/*
 * Pairs setValues, which takes a context, a delete notifier and a messages_id, with executeTask,
 * which takes no arguments.
 */
package com.galdador.emkit.main.messages;

import android.content.Context;

public interface EmkitDeleteMessagesExternal {
    public void setValues(Context applicationContext, EmkitDeleteMessagesNotifier deleteMessageNotifier,String messages_id);
    public void executeTask();
}
