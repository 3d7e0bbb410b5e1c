/*
 * Card-list task contract: setValues supplies the Context and result callback, and executeTask
 * runs the task for an email.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface CardListAsyncTaskExternal {

    public void setValues(Context context, CardsListNotifier callback);
    public void executeTask(String externalEmail);

}
