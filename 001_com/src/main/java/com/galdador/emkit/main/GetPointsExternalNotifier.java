/*
 * Points task: setValues gives notifier, context and url, then executeTask runs with appID and
 * ptTrackNr.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface GetPointsExternalNotifier {
    public void executeTask(String appID, String ptTrackNr);
    
    public void setValues(GetPointsNotifier notifier, Context context, 
            String url);
    
}
