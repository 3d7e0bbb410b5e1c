/*
 * Holds one line of an order: its identifiers, quantity and payment method as strings, plus the
 * EmVendorRewards entry it refers to.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

import com.galdador.emkit.main.vendor.EmVendorRewards;

public class EmvendorInappOrderItems {
	String OrderItemID;
	String OrderID;
	String RewardID;
	/**
	 * Quantity is text, so multiplying it by a price means parsing it first and handling null.
	 */
	String Quantity;
	String RedemptionID;
	String PaymentMethod;
	/**
	 * Reward is public, so it can be assigned directly as well as through setReward. RewardID and
	 * Reward are stored separately, and nothing keeps them in step.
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
