/*
 * Serializable bean of user data fields with plain getters and setters; the boolean flags default
 * to false and the other fields to null until they are set or filled in by deserialization.
 */
package com.galdador.emkit.main.vendor.gigya;

import java.io.Serializable;
import java.util.ArrayList;

public class GigyaUserData implements Serializable {
    /**
     * Favourite entries; the getter returns this list itself, so changes a caller makes to it show
     * up here.
     */
    private ArrayList<GigyaUserFavorite> favorites;
    private String legacyWorldataUID;
    /**
     * Notification strings, stored and returned as the same array with no copy.
     */
    private String[] notifications;
    /**
     * The three flags below are plain booleans, so a missing value reads as false rather than
     * null.
     */
    private boolean subscribe;
    private boolean subscribe_info;
    private boolean terms;

    public ArrayList<GigyaUserFavorite> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<GigyaUserFavorite> favorites) {
        this.favorites = favorites;
    }

    public String getLegacyWorldataUID() {
        return legacyWorldataUID;
    }

    public void setLegacyWorldataUID(String legacyWorldataUID) {
        this.legacyWorldataUID = legacyWorldataUID;
    }

    public String[] getNotifications() {
        return notifications;
    }

    public void setNotifications(String[] notifications) {
        this.notifications = notifications;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isSubscribe_info() {
        return subscribe_info;
    }

    public void setSubscribe_info(boolean subscribe_info) {
        this.subscribe_info = subscribe_info;
    }

    public boolean isTerms() {
        return terms;
    }

    public void setTerms(boolean terms) {
        this.terms = terms;
    }
}
