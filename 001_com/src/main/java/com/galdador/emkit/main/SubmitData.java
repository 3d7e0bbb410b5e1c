/*
 * Holder for a single Questions object, read and replaced through its getter and setter.
 */
package com.galdador.emkit.main;

public class SubmitData {

	private Questions Question;

	public Questions getQuestion() {
		return Question;
	}

	public void setQuestion(Questions question) {
		Question = question;
	}

}
