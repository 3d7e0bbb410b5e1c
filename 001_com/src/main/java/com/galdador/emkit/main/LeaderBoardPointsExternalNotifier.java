/*
 * Contract for a points task that takes a PointsNotifier and a context, then runs against a URL.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface LeaderBoardPointsExternalNotifier {
    void executeTask(String strUrl);
    void setValues(PointsNotifier listener, Context context);
}
