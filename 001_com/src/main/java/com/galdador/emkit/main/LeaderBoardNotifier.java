/*
 * Callback pair that reports either a loaded LeaderBoardModel or a failed leaderboard request.
 */
package com.galdador.emkit.main;

public interface LeaderBoardNotifier
{
    public void leaderonSuccess(final LeaderBoardModel leaderBoardModel);
    public void leadersonError();
}
