/*
 * Contract for a cancellable leaderboard search task that takes a search term, id, field and
 * order, then runs against a URL.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface LeaderBoardSearchAsyncTaskExternal {
    void executeTask(String strUrl);
    void cancel();
    void setValues(LeaderBoardSearchNotifier listener, Context context, String searchterm, String id, String field, String order);
}
