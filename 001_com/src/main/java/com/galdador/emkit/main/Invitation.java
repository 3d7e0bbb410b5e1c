/*
 * Read-only, serializable value type for one invitation record. It declares seventeen getters, one
 * per field, and no constructor or setters, so something outside its declared methods must fill
 * the fields. Each getter returns its field as stored, or null if the field was never set.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class Invitation implements Serializable{

    private String InvitationID;
    private String PortalID;
    private String EventID;
    private String UserID;
    private String SeatID;
    private String InvitesOffered;
    /**
     * Offered and accepted counts are held as text, so callers must parse them before doing
     * arithmetic and must handle null or non-numeric values.
     */
    private String InvitesAccepted;
    private String DateCreated;
    private String DateUpdated;
    private String UpdatedBy;
    private String LongDescription;
    private String ShortDescription;
    private String EventTitle;
    private String EventStart;
    private String EventEnd;
    /**
     * IsActive is a String, not a boolean, so compare its text rather than testing it as a flag.
     */
    private String IsActive;
    private String ExternalInvitationID;

    public String getInvitationID() {
        return InvitationID;
    }

    public String getPortalID() {
        return PortalID;
    }

    public String getEventID() {
        return EventID;
    }

    public String getUserID() {
        return UserID;
    }

    public String getSeatID() {
        return SeatID;
    }

    public String getInvitesOffered() {
        return InvitesOffered;
    }

    public String getInvitesAccepted() {
        return InvitesAccepted;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public String getEventStart() {
        return EventStart;
    }

    public String getEventEnd() {
        return EventEnd;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getExternalInvitationID() {
        return ExternalInvitationID;
    }

}
