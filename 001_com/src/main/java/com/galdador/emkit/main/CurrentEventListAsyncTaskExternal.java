/*
 * Task contract: setValues supplies the callback and Context, and executeTask takes portal, user
 * and event page IDs as strings.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface CurrentEventListAsyncTaskExternal {
    public void setValues(CurrentEventNotifier callback, Context ctx);
    public void executeTask(String portalId, String userId, String eventPageId);
}
