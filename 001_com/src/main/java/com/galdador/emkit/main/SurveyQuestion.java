/*
 * Survey question record whose fields are public, so the getters are not the only way in and
 * callers may also assign the fields directly.
 */
package com.galdador.emkit.main;

public class SurveyQuestion {
	
	public int getSurveyQuestionID() {
		return SurveyQuestionID;
	}
	public int getPortalID() {
		return PortalID;
	}
	public int getSurveyID() {
		return SurveyID;
	}
	public int getQuestionID() {
		return QuestionID;
	}
	public boolean isIsRequired() {
		return IsRequired;
	}
	public int getAnswerTimespan() {
		return AnswerTimespan;
	}
	public boolean isAllowUpdate() {
		return AllowUpdate;
	}
	public String getSurveyGroup() {
		return SurveyGroup;
	}
	public int getOrdinal() {
		return Ordinal;
	}
	public boolean isIsActive() {
		return IsActive;
	}
	public String getDateCreated() {
		return DateCreated;
	}
	public String getDateUpdated() {
		return DateUpdated;
	}
	public String getUpdatedBy() {
		return UpdatedBy;
	}
	/**
	 * Ids are ints, so an unset one reads as 0, and an unset boolean reads as false rather than
	 * null.
	 */
	public int SurveyQuestionID, PortalID, SurveyID, QuestionID, AnswerTimespan, Ordinal;
	public boolean IsRequired, AllowUpdate, IsActive;
	public String SurveyGroup, DateCreated,DateUpdated, UpdatedBy;

}
