package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * One line of a payment request, and of the request as a transaction reads it back.
 */
public class EmvendorInappProcessPaymentItems {
	private String ItemID;
	private String ItemName;
	private String Description;
	private String Quantity;
	private String UnitPrice;

	public void setItemID(String itemID) {
		this.ItemID = itemID;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		this.ItemName = itemName;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public void setQuantity(String quantity) {
		this.Quantity = quantity;
	}

	public String getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.UnitPrice = unitPrice;
	}
}
