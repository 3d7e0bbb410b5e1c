/*
 * Contract for a task that is given a context and a result notifier, then run with a user id and a
 * card id.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface  DefaultCardExternalNotifier {
    public void setValues(Context context, DefaultCardNotifier mObj);

    public void executeTask(String userId, String cardId);
}
