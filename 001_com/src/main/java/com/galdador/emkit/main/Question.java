/*
 * Plain holder pairing a question ID and survey question with feedback texts and a survey answer.
 */
package com.galdador.emkit.main;

public class Question {

    /**
     * QuestionID and SurveyQuestion have getters but no setters, so they stay 0 and null unless
     * reflection fills them.
     */
    private int QuestionID;
    private SurveyQuestion SurveyQuestion;

    public int getQuestionID() {
        return QuestionID;
    }

    private String Feedback;
    private String CorrectFeedback;
    private SurveyAnswer SurveyAnswer;

    public SurveyQuestion getSurveyQuestion() {
        return SurveyQuestion;
    }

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

    public SurveyAnswer getSurveyAnswer() {
        return SurveyAnswer;
    }

    public void setSurveyAnswer(SurveyAnswer surveyAnswer) {
        SurveyAnswer = surveyAnswer;
    }
}
