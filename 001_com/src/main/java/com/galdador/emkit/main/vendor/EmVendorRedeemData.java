/*
 * Carries one reward redemption as public string fields plus a nested DataException, with a getter
 * and setter for each field. Every value, including points, quantity and dates, is held as a
 * String, so callers parse them themselves. Field names are capitalised as they stand; renaming
 * one changes the key that a reflection-based mapper such as Gson reads or writes.
 */
package com.galdador.emkit.main.vendor;

public class EmVendorRedeemData {
    /**
     * The fields are public, so they can be changed directly as well as through the setters, and
     * neither path checks the value.
     */
    public String RedemptionID;
    public String RewardTitle;
    public String PortalID;
    public String UserID;
    public String PointAuditID;
    /**
     * PointsPaid, BuyNowCostPaid and Quantity are text; a Quantity of "2" must go through
     * Integer.parseInt before arithmetic, which throws on null or non-numeric text.
     */
    public String PointsPaid;
    public String BuyNowCostPaid;
    public String Quantity;
    /**
     * Fulfilled is text too, so a check must compare strings rather than test a boolean.
     */
    public String Fulfilled;
    public String FulfilledDate;
    public String FulfilledNotes;
    public String DateCreated;
    public String DateUpdated;
    public String UpdatedBy;
    public String SeatID;
    public String SeatName;
    public String RewardURL;
    public String Reward;
    /**
     * Holds error details beside the Success and FailureMessage strings; nothing in this class
     * keeps the three consistent.
     */
    public DataException Exception;
    public String Success;
    public String FailureMessage;

    public DataException getException() {
        return Exception;
    }

    public void setException(DataException exception) {
        // The DataException reference is stored as given, so later changes to that object show
        // through this holder.
        Exception = exception;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getFailureMessage() {
        return FailureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        FailureMessage = failureMessage;
    }

    public String getRedemptionID() {
        // Getters return the stored reference as is and may return null for any field never set.
        return RedemptionID;
    }

    public void setRedemptionID(String redemptionID) {
        RedemptionID = redemptionID;
    }

    public String getRewardTitle() {
        return RewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        RewardTitle = rewardTitle;
    }

    public String getPortalID() {
        return PortalID;
    }

    public void setPortalID(String portalID) {
        PortalID = portalID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPointAuditID() {
        return PointAuditID;
    }

    public void setPointAuditID(String pointAuditID) {
        PointAuditID = pointAuditID;
    }

    public String getPointsPaid() {
        return PointsPaid;
    }

    public void setPointsPaid(String pointsPaid) {
        PointsPaid = pointsPaid;
    }

    public String getBuyNowCostPaid() {
        return BuyNowCostPaid;
    }

    public void setBuyNowCostPaid(String buyNowCostPaid) {
        BuyNowCostPaid = buyNowCostPaid;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getFulfilled() {
        return Fulfilled;
    }

    public void setFulfilled(String fulfilled) {
        Fulfilled = fulfilled;
    }

    public String getFulfilledDate() {
        return FulfilledDate;
    }

    public void setFulfilledDate(String fulfilledDate) {
        FulfilledDate = fulfilledDate;
    }

    public String getFulfilledNotes() {
        return FulfilledNotes;
    }

    public void setFulfilledNotes(String fulfilledNotes) {
        FulfilledNotes = fulfilledNotes;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getSeatID() {
        return SeatID;
    }

    public void setSeatID(String seatID) {
        SeatID = seatID;
    }

    public String getSeatName() {
        return SeatName;
    }

    public void setSeatName(String seatName) {
        SeatName = seatName;
    }

    public String getRewardURL() {
        return RewardURL;
    }

    public void setRewardURL(String rewardURL) {
        RewardURL = rewardURL;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String reward) {
        Reward = reward;
    }
}
