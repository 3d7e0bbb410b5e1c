/*
 * Survey answer record with string ids and dates; only Answer and IsCorrect can be changed through
 * setters, and the rest are readable only.
 */
package com.galdador.emkit.main;

public class SurveyAnswer {
    /**
     * Ids are strings rather than numbers, unlike the int ids of SurveyQuestion.
     */
    private String SurveyAnswerID;
    private String Answer;
    private String PortalID;
    private String UserID;
    private String SurveyQuestionID;
    private String QuestionSplitID;
    /**
     * This is a boxed Boolean, so getIsCorrect can return null; unboxing it into a boolean in that
     * case throws a NullPointerException.
     */
    private Boolean IsCorrect;
    private String PointAuditID;
    private String RewardRedemptionID;
    /**
     * Dates are kept as raw strings; nothing here parses or checks their format.
     */
    private String AnswerByDate;
    private String DateCreated;
    private String DateUpdated;
    private String UpdatedBy;
    private String PointAudit;
    private String RewardRedemption;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public Boolean getIsCorrect() {
        return IsCorrect;
    }

    public void setIsCorrect(Boolean isCorrect) {
        IsCorrect = isCorrect;
    }

    /**
     * Fields without setters stay null unless something writes the private fields directly.
     */
    public String getSurveyAnswerID() {
        return SurveyAnswerID;
    }

    public String getPortalID() {
        return PortalID;
    }

    public String getUserID() {
        return UserID;
    }

    public String getSurveyQuestionID() {
        return SurveyQuestionID;
    }

    public String getQuestionSplitID() {
        return QuestionSplitID;
    }

    public String getPointAuditID() {
        return PointAuditID;
    }

    public String getRewardRedemptionID() {
        return RewardRedemptionID;
    }

    public String getAnswerByDate() {
        return AnswerByDate;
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

    public String getPointAudit() {
        return PointAudit;
    }

    public String getRewardRedemption() {
        return RewardRedemption;
    }

}
