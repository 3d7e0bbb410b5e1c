/*
 * Contract for a leaderboard task that gets its listener, context, page, role and type through
 * setValues and its URL through executeTask.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface LeaderBoardAsyncTaskExternal {
    void executeTask(String strUrl);
    void setValues(LeaderBoardNotifier listener, Context context, int pageNo, String roleId, String sType);
}
