/*
 * Plain data holder pairing an app user id with a device key, both Strings that stay null until
 * their setters are called.
 */
package com.galdador.emvenue.model;

public class EmVenueAppid {
    String appUserId;
    String deviceKey;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
