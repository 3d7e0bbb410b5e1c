/*
 * Serializable holder of a user ID, a portal ID and a list of profile properties. The fields are
 * public, so the accessors are optional. Serializing it works only if every EmvendorProfileProp in
 * the list is itself serializable.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class EmvendorProfileProperty implements Serializable {
    public String UserID;
    public String PortalID;
    /**
     * Null until set, and the setter stores the caller's list, so later changes to that list show
     * here.
     */
    public ArrayList<EmvendorProfileProp> ProfileProperties;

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

    public ArrayList<EmvendorProfileProp> getProfileProperties() {
        return ProfileProperties;
    }

    public void setProfileProperties(ArrayList<EmvendorProfileProp> profileProperties) {
        ProfileProperties = profileProperties;
    }
}
