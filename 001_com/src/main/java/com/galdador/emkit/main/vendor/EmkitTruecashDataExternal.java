/*
 * Two-step task contract: setValues supplies context, notifier, user id and paging strings, then
 * executeTask runs it.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface EmkitTruecashDataExternal {
    public void setValues(Context context, EmkitTrueCashDataNotifier emkitTrueCashDataNotifier, String userId, String start, String offset, String limit);

    public void executeTask();
}
