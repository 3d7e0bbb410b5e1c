/*
 * Describes a transaction's description, content type, content ID and extra data, together with a
 * list of EmvendorInappTransItem entries, all set and read through plain accessors.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

import java.util.ArrayList;

public class EmvendorInappTransObject {
	private String Description;
	private String ContentType;
	private String ContentID;
	private String ExtraData;
	/**
	 * getItems returns this list itself, so changes to it show in this object; it is null until
	 * setItems is called.
	 */
	private ArrayList<EmvendorInappTransItem> Items;
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getContentType() {
		return ContentType;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public String getContentID() {
		return ContentID;
	}
	public void setContentID(String contentID) {
		ContentID = contentID;
	}
	public String getExtraData() {
		return ExtraData;
	}
	public void setExtraData(String extraData) {
		ExtraData = extraData;
	}
	public ArrayList<EmvendorInappTransItem> getItems() {
		return Items;
	}
	public void setItems(ArrayList<EmvendorInappTransItem> items) {
		Items = items;
	}
	
}
