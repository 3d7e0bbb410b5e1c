/*
 * Holds one notification category as a key, a value and a status, all strings that stay null until
 * set. The fields are package-private, so classes in this package can read them directly as well
 * as through the accessors.
 */
package com.galdador.emkit.main;

public class NotificationCategories {
	String notificationCategoryKey;
	String notificationCategoryValue;
	String notificationstatus;
	public String getNotificationstatus() {
		return notificationstatus;
	}
	public void setNotificationstatus(String notificationstatus) {
		this.notificationstatus = notificationstatus;
	}
	public String getNotificationCategoryKey() {
		return notificationCategoryKey;
	}
	public void setNotificationCategoryKey(String notificationCategoryKey) {
		this.notificationCategoryKey = notificationCategoryKey;
	}
	public String getNotificationCategoryValue() {
		return notificationCategoryValue;
	}
	public void setNotificationCategoryValue(String notificationCategoryValue) {
		this.notificationCategoryValue = notificationCategoryValue;
	}
	
	
}
