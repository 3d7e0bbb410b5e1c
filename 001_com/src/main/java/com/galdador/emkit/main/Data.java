/*
 * Holds one survey: its title, whether the user has completed it, survey and portal IDs, start and
 * end dates as strings, and its list of questions. Title and the completion flag have getters
 * only, so they keep their defaults unless set reflectively; the other fields also have setters.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class Data {

	private String Title;
	private boolean UserSurveyCompleted;
	private int SurveyID;
	private int PortalID;
	private String StartDate;
	private String EndDate;
	private ArrayList<Questions> Questions;

	public String getTitle() {
		return Title;
	}

	public boolean isUserSurveyCompleted() {
		return UserSurveyCompleted;
	}

	public int getSurveyID() {
		return SurveyID;
	}

	public void setSurveyID(int surveyID) {
		SurveyID = surveyID;
	}

	public int getPortalID() {
		return PortalID;
	}

	public void setPortalID(int portalID) {
		PortalID = portalID;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public ArrayList<Questions> getQuestions() {
		return Questions;
	}

	public void setQuestions(ArrayList<Questions> questions) {
		Questions = questions;
	}


}
