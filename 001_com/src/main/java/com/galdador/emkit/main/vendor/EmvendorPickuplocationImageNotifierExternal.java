package com.galdador.emkit.main.vendor;

import android.content.Context;

/**
 * setValues supplies the context, callback and portal ID, which executeTask takes no parameters
 * for.
 */
public interface EmvendorPickuplocationImageNotifierExternal {
    void setValues(Context mContext, EmvendorPickuplocationImageNotifier mPickuplocationnotifierForJSON, String mPortalID);

    void executeTask();
}
