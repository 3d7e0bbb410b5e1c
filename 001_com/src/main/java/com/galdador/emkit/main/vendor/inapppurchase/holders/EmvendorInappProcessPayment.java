/*
 * Write-only request body: it has setters and no getters, so its fields are read only by
 * serialization. Unset fields stay null.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

import java.util.ArrayList;

/**
 * Body of a payment request: what is paid for and its lines.
 */
public class EmvendorInappProcessPayment {
	private String Description;
	private String ContentType;
	private String ContentID;
	private String ExtraData;
	private ArrayList<EmvendorInappProcessPaymentItems> Items;

	public void setDescription(String description) {
		this.Description = description;
	}

	public void setContentType(String contentType) {
		this.ContentType = contentType;
	}

	public void setContentID(String contentID) {
		this.ContentID = contentID;
	}

	public void setExtraData(String extraData) {
		this.ExtraData = extraData;
	}

	/**
	 * The list is stored by reference, so changing it after setItems also changes this request.
	 */
	public void setItems(ArrayList<EmvendorInappProcessPaymentItems> items) {
		this.Items = items;
	}
}
