/*
 * Holds three integer ranks: overall, season and weekly positions. Each defaults to 0 until set,
 * so these accessors cannot tell 0 apart from an unset rank.
 */
package com.galdador.emkit.main;

public class Positions {
	private int SeasonPosition ;
	public int getOverallPosition() {
		return OverallPosition;
	}
	public void setOverallPosition(int overallPosition) {
		OverallPosition = overallPosition;
	}
	public int getSeasonPosition() {
		return SeasonPosition;
	}
	public void setSeasonPosition(int seasonPosition) {
		SeasonPosition = seasonPosition;
	}
	public int getWeeklyPosition() {
		return WeeklyPosition;
	}
	public void setWeeklyPosition(int weeklyPosition) {
		WeeklyPosition = weeklyPosition;
	}
	private int WeeklyPosition ;
	private int OverallPosition ;

}
