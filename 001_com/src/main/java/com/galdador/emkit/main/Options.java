/*
 * Holds one answer option of a question: its own id, the portal and question ids it belongs to,
 * its display text and an integer value. The ints default to 0 and the text to null until set. The
 * last four fields are declared after the accessors.
 */
package com.galdador.emkit.main;

public class Options {
     private int QuestionOptionID;
	public int getQuestionOptionID() {
		return QuestionOptionID;
	}

	public void setQuestionOptionID(int questionOptionID) {
		QuestionOptionID = questionOptionID;
	}

	public int getPortalID() {
		return PortalID;
	}

	public void setPortalID(int portalID) {
		PortalID = portalID;
	}

	public int getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(int questionID) {
		QuestionID = questionID;
	}

	public String getOptionText() {
		return OptionText;
	}

	public void setOptionText(String optionText) {
		OptionText = optionText;
	}

	public int getOptionValue() {
		return OptionValue;
	}

	public void setOptionValue(int optionValue) {
		OptionValue = optionValue;
	}

	private int PortalID;
    private int QuestionID;
    private String OptionText;
	private int OptionValue;
}
