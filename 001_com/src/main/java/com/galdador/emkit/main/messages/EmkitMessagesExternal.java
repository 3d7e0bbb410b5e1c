/*
 * Pairs setValues, which takes a context and an EmkitMessagesNotifier, with executeTask, which
 * takes no arguments.
 */
package com.galdador.emkit.main.messages;

import android.content.Context;

public interface EmkitMessagesExternal {
    public void setValues(Context applicationContext, EmkitMessagesNotifier messageNotifier);
    public void executeTask();
}
