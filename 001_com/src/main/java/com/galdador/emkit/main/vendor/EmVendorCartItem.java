/*
 * Describes one line of a cart: its order and item IDs, quantity, redemption ID, payment method
 * and the reward it refers to, held both as a RewardID string and as an embedded EmVendorRewards
 * object.
 */
package com.galdador.emkit.main.vendor;

public class EmVendorCartItem
{
    public String OrderItemID;
    public String OrderID;
    /**
     * Quantity is text, so a value like "2" must be parsed before it can be multiplied by a price.
     */
    public String Quantity;
    public String RewardID;
    public String RedemptionID;
    public String PaymentMethod;
    /**
     * Nothing ties Reward to RewardID; setting one leaves the other unchanged, so callers must
     * keep the pair in step themselves.
     */
    public EmVendorRewards Reward;

    public EmVendorRewards getReward() {
        return Reward;
    }

    public void setReward(EmVendorRewards reward) {
        Reward = reward;
    }

    public String getOrderItemID() {
        return OrderItemID;
    }

    public void setOrderItemID(String orderItemID) {
        OrderItemID = orderItemID;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getRewardID() {
        return RewardID;
    }

    public void setRewardID(String rewardID) {
        RewardID = rewardID;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getRedemptionID() {
        return RedemptionID;
    }

    public void setRedemptionID(String redemptionID) {
        RedemptionID = redemptionID;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }



}
