package com.galdador.emkit.main;

import android.content.Context;

/**
 * Interface for the task that fetches the user type.
 */
public interface GetUserTypeAsyncTaskExternal {
    /**
     * The notifier and context come through setValues, separately from these identifiers.
     */
    public void executeTask(String eMKitID, String packageToken, String sourceId);
    
    public void setValues(GetUserTypeNotifier notifier, Context context);
}
