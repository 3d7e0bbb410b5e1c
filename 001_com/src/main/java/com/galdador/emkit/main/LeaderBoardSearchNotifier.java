/*
 * Callback pair that reports either a leaderboard search result model or a failed search.
 */
package com.galdador.emkit.main;

public interface LeaderBoardSearchNotifier {
    void leaderboardSearchOnSuccess(final LeaderBoardModel leaderboardSearchModel);
    void leadersboardSearchOnError();
}
