/*
 * Holds one line of a cart: its own ID, the owning order ID, the reward ID and full reward object,
 * the quantity, a redemption ID and a payment method, all as public fields with pass-through
 * accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class EmVendorCartItem {

    public String OrderItemID;
    /**
     * This OrderID is stored separately from the cart's OrderID, and nothing keeps the two equal.
     */
    public String OrderID;
    public String RewardID;
    /**
     * The type is fully qualified because this package has its own EmVendorRewards class; this
     * field uses the emkit one, so an instance of the local class cannot be assigned here.
     */
    public com.galdador.emkit.main.vendor.EmVendorRewards Reward;
    public String Quantity;
    public String RedemptionID;
    public String PaymentMethod;

    public com.galdador.emkit.main.vendor.EmVendorRewards getReward() {
        return Reward;
    }

    public void setReward(com.galdador.emkit.main.vendor.EmVendorRewards reward) {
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
