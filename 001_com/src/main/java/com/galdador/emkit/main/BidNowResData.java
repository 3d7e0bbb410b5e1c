/*
 * Holds the outcome of a reward redemption request: a success flag with a failure message, the IDs
 * tying together reward, portal, user and point audit, the amounts paid, the quantity, fulfilment
 * state and seat details. Every field is exposed only through a getter, and nothing in the class
 * assigns them, so a bare instance reports false, 0 or null until its fields are filled
 * reflectively.
 */
package com.galdador.emkit.main;

public class BidNowResData {

    private boolean Success;
    private String FailureMessage;
    private long RedemptionID;
    private long RewardID;
    private String RewardTitle;
    private long PortalID;
    private long UserID;
    private long PointAuditID;
    private long PointsPaid;
    private long BuyNowCostPaid;
    private long Quantity;
    private boolean Fulfilled;
    /**
     * Dates are kept as unparsed strings, and nothing here fixes their format, so callers must
     * parse them themselves.
     */
    private String FulfilledDate;
    private String FulfilledNotes;
    private String DateCreated;
    private String DateUpdated;
    private String UpdatedBy;
    private String SeatID;
    private String SeatName;
    private String RewardURL;


    public boolean isSuccess() {
        return Success;
    }

    public String getFailureMessage() {
        return FailureMessage;
    }

    public long getRedemptionID() {
        return RedemptionID;
    }

    public long getRewardID() {
        return RewardID;
    }

    public String getRewardTitle() {
        return RewardTitle;
    }

    public long getPortalID() {
        return PortalID;
    }

    public long getUserID() {
        return UserID;
    }

    public long getPointAuditID() {
        return PointAuditID;
    }

    public long getPointsPaid() {
        return PointsPaid;
    }

    public long getBuyNowCostPaid() {
        return BuyNowCostPaid;
    }

    public long getQuantity() {
        return Quantity;
    }

    public boolean isFulfilled() {
        return Fulfilled;
    }

    public String getFulfilledDate() {
        return FulfilledDate;
    }

    public String getFulfilledNotes() {
        return FulfilledNotes;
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

    public String getSeatID() {
        return SeatID;
    }

    public String getSeatName() {
        return SeatName;
    }

    public String getRewardURL() {
        return RewardURL;
    }


}
