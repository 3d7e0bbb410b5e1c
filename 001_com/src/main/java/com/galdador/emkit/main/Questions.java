/*
 * Mutable holder for one question: portal and question IDs, question text, two feedback strings, a
 * correct answer, an option list and survey question and answer objects. Unlike the profile and
 * registration holders, it does not implement Serializable.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class Questions {
    private int PortalID;
    private int QuestionID;
    private String QuestionText;
    private String Feedback;
    private String CorrectFeedback;
    /**
     * CorrectAnswer and SurveyQuestion have only getters, so outside code cannot set them and they
     * stay null unless reflection fills them.
     */
    private String CorrectAnswer;
    private ArrayList<Options> Options;

    public SurveyQuestion getSurveyQuestion() {
        return SurveyQuestion;
    }

    private SurveyQuestion SurveyQuestion;

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getCorrectFeedback() {
        return CorrectFeedback;
    }

    public void setCorrectFeedback(String correctFeedback) {
        CorrectFeedback = correctFeedback;
    }

    public String getCorrectAnswer() {
        return CorrectAnswer;
    }

    public String getQuestionText() {
        return QuestionText;
    }

    public void setQuestionText(String questionText) {
        QuestionText = questionText;
    }
    public int getPortalID() {
        return PortalID;
    }

    public SurveyAnswer getSurveyAnswer() {
        return SurveyAnswer;
    }

    public void setSurveyAnswer(SurveyAnswer surveyAnswer) {
        SurveyAnswer = surveyAnswer;
    }

    private SurveyAnswer SurveyAnswer;


    public void setPortalID(int portalID) {
        PortalID = portalID;
    }

    /**
     * Returns the stored list itself; callers that add or remove options change this question's
     * options.
     */
    public ArrayList<Options> getOptions() {
        return Options;
    }

    /**
     * Keeps the caller's list by reference and accepts null, so later changes the caller makes to
     * that list show up here.
     */
    public void setOptions(ArrayList<Options> options) {
        Options = options;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(int questionID) {
        QuestionID = questionID;
    }

}
