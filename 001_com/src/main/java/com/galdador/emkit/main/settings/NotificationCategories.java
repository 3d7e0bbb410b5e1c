/*
 * Plain holder for one notification category's key, display value and status string, all mutable
 * through getters and setters.
 */
package com.galdador.emkit.main.settings;

public class NotificationCategories {
    public String getNotificationstatus() {
        return notificationstatus;
    }

    public void setNotificationstatus(String notificationstatus) {
        this.notificationstatus = notificationstatus;
    }

    /**
     * The fields are package-private, so classes in this package can also read and write them
     * without the accessors.
     */
    String notificationstatus;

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

    String notificationCategoryKey;
    String notificationCategoryValue;
}
