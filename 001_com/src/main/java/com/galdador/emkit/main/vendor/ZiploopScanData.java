/*
 * A serializable holder for a user ID, a portal ID and a list of ZiploopImage entries.
 * ZiploopImage is also Serializable, so an instance serializes together with its images.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class ZiploopScanData implements Serializable{

	public String UserID;
	public String PortalID;
	/**
	 * Null until setImages is called; getImages returns this same list object, not a copy.
	 */
	public ArrayList<ZiploopImage> Images;
	
	
	
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getPortalID() {
		return PortalID;
	}
	public void setPortalID(String portalID) {
		PortalID = portalID;
	}
	public ArrayList<ZiploopImage> getImages() {
		return Images;
	}
	public void setImages(ArrayList<ZiploopImage> images) {
		Images = images;
	}
	
	
	
}
