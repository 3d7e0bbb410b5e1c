/*
 * Data holder for an app user record: the app user id and device key strings, a nested
 * EmvenueExtreanlId carrying the external ids, and a list of EmvenueUserProfile entries.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmvenueGetAppUser {
    String appUserId;
    String deviceKey;
    /**
     * Stays null until setExternalUserIds is called, so reading ids through it needs a null check
     * first.
     */
    EmvenueExtreanlId externalUserIds;
    /**
     * Stored by reference, so later changes to the caller's list show up here too.
     */
    ArrayList<EmvenueUserProfile> userProfile;

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public EmvenueExtreanlId getExternalUserIds() {
        return externalUserIds;
    }

    public void setExternalUserIds(EmvenueExtreanlId externalUserIds) {
        this.externalUserIds = externalUserIds;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public ArrayList<EmvenueUserProfile> getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(ArrayList<EmvenueUserProfile> userProfile) {
        this.userProfile = userProfile;
    }
}
