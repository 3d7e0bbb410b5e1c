/*
 * Read-only points summary for one user and portal: points earned, spent, season earned, weekly
 * earned, remaining, and rank, all held as ints.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class UserData_CurrentPoints implements Serializable {

	/**
	 * With no setters and no constructor, unset values read as 0.
	 */
	private int UserId;
	private int PortalId;
	private int PointsEarned;
	private int PointsSpent;
	private int SeasonPointsEarned;
	private int WeeklyPointsEarned;
	private int PointsRemaining;
	private int Rank;

	public int getUserId() {
		return UserId;
	}

	public int getPortalId() {
		return PortalId;
	}

	public int getPointsEarned() {
		return PointsEarned;
	}

	public int getPointsSpent() {
		return PointsSpent;
	}

	public int getSeasonPointsEarned() {
		return SeasonPointsEarned;
	}

	public int getWeeklyPointsEarned() {
		return WeeklyPointsEarned;
	}

	public int getPointsRemaining() {
		return PointsRemaining;
	}

	public int getRank() {
		return Rank;
	}
}
