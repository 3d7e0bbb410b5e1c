/*
 * Leaderboard task contract whose setValues also takes a solicit flag, a long page number, a sort
 * field and an order.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface LeaderBoardAsyncTaskExternal2 {
    void executeTask(String strUrl);
    void setValues(LeaderBoardNotifier listener, Context context, boolean canSolicit, long pageNum, String sortby, String order);
}
