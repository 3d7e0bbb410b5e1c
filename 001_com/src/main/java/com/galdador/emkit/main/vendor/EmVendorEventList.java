/*
 * Holds one event's data as plain mutable values. Identifiers, names, schedule dates, links, image
 * URLs, descriptions and counts are kept as strings, and three flags are booleans. No value is
 * parsed, checked or derived, so each getter returns exactly what was last stored, or the Java
 * default if nothing was set. Instances share no state and need no particular call order.
 */
package com.galdador.emkit.main.vendor;

/**
 * Has only the implicit no-arg constructor, so a new instance starts with every String null and
 * every boolean false until setters or direct field writes fill it in.
 */
public class EmVendorEventList {
    /**
     * Fields have no access modifier, so code in the same package can read and write them directly
     * without the accessors. The capitalized names are the names reflection sees, so renaming one
     * is not only a local change.
     */
    String EventID;
    String EventTypeID;
    String EventName;
    /**
     * The date fields from ActiveDate through EventEndDate are free text with no enforced format.
     * To compare or order them, the caller must parse them first, because string order matches
     * time order only for fixed-width, year-first formats.
     */
    String ActiveDate;
    String PresaleDate;
    String OnsaleDate;
    String DoorsOpenDate;
    String EventStartDate;
    String EventEndDate;
    /**
     * Links are stored as given; nothing here checks that they are well-formed URLs.
     */
    String PresaleLink;
    String TicketLink;
    String ThumbnailURL;
    String ThumbnailURLAlt;
    String ImageURL;
    String ImageURLAlt;
    String ShortDescription;
    String LongDescription;
    String GroupID;
    /**
     * A primitive boolean, so a value that was never set reads as false and cannot be told apart
     * from an explicit false.
     */
    boolean Active;
    String Location;
    String Map;
    boolean OfficialEvent;
    /**
     * MaxAttendees and RSVPCount are strings, so arithmetic or numeric comparison needs parsing
     * first. For example, "9" sorts after "10" as text.
     */
    String MaxAttendees;
    String RSVPCount;
    String DateCreated;
    String DateUpdated;
    String UpdatedBy;
    String RSVPEmail;
    String RSVPTemplate;
    String EventCreatorId;
    String PortalID;
    /**
     * Point overrides are kept as text as well, so any numeric use must parse them and handle
     * null.
     */
    String AttendancePointOverride;
    String EarlyAttendanceDate;
    String EarlyAttendancePointOverride;
    String ExternalEventID;
    /**
     * InviteOnly defaults to false and is independent of Invitations; nothing keeps the two
     * consistent.
     */
    boolean InviteOnly;
    String Invitations;
    String GameDetails;
    String FacebookLink;
    String TwitterLink;
    String InstagramLink;
    String EventType;

    /**
     * Accessors follow bean naming, with getX for strings and isX for the three booleans, which
     * matters to tools that find properties by method name.
     */
    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getEventTypeID() {
        return EventTypeID;
    }

    public void setEventTypeID(String eventTypeID) {
        EventTypeID = eventTypeID;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public String getPresaleDate() {
        return PresaleDate;
    }

    public void setPresaleDate(String presaleDate) {
        PresaleDate = presaleDate;
    }

    public String getOnsaleDate() {
        return OnsaleDate;
    }

    public void setOnsaleDate(String onsaleDate) {
        OnsaleDate = onsaleDate;
    }

    public String getDoorsOpenDate() {
        return DoorsOpenDate;
    }

    public void setDoorsOpenDate(String doorsOpenDate) {
        DoorsOpenDate = doorsOpenDate;
    }


    public String getEventStartDate() {
        return EventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        EventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return EventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        EventEndDate = eventEndDate;
    }

    public String getPresaleLink() {
        return PresaleLink;
    }

    public void setPresaleLink(String presaleLink) {
        PresaleLink = presaleLink;
    }

    public String getTicketLink() {
        return TicketLink;
    }

    public void setTicketLink(String ticketLink) {
        TicketLink = ticketLink;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        ThumbnailURL = thumbnailURL;
    }

    public String getThumbnailURLAlt() {
        return ThumbnailURLAlt;
    }

    public void setThumbnailURLAlt(String thumbnailURLAlt) {
        ThumbnailURLAlt = thumbnailURLAlt;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImageURLAlt() {
        return ImageURLAlt;
    }

    public void setImageURLAlt(String imageURLAlt) {
        ImageURLAlt = imageURLAlt;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; it returns false when the field
     * was never set.
     */
    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getMap() {
        // Inside this class, the simple name Map in an expression refers to this field, so any use
        // of java.util.Map here would need its qualified name.
        return Map;
    }

    public void setMap(String map) {
        Map = map;
    }

    public boolean isOfficialEvent() {
        return OfficialEvent;
    }

    public void setOfficialEvent(boolean officialEvent) {
        OfficialEvent = officialEvent;
    }

    /**
     * Returns the raw string, which may be null or non-numeric; callers must parse it before
     * counting.
     */
    public String getMaxAttendees() {
        return MaxAttendees;
    }

    public void setMaxAttendees(String maxAttendees) {
        MaxAttendees = maxAttendees;
    }

    public String getRSVPCount() {
        return RSVPCount;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setRSVPCount(String RSVPCount) {
        this.RSVPCount = RSVPCount;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getRSVPEmail() {
        return RSVPEmail;
    }

    /**
     * Same shadowing as in setRSVPCount: this. selects the field over the parameter.
     */
    public void setRSVPEmail(String RSVPEmail) {
        this.RSVPEmail = RSVPEmail;
    }

    public String getRSVPTemplate() {
        return RSVPTemplate;
    }

    /**
     * Again this. is needed because the parameter shares the field's name.
     */
    public void setRSVPTemplate(String RSVPTemplate) {
        this.RSVPTemplate = RSVPTemplate;
    }

    public String getEventCreatorId() {
        return EventCreatorId;
    }

    public void setEventCreatorId(String eventCreatorId) {
        EventCreatorId = eventCreatorId;
    }

    public String getPortalID() {
        return PortalID;
    }

    public void setPortalID(String portalID) {
        PortalID = portalID;
    }

    public String getAttendancePointOverride() {
        return AttendancePointOverride;
    }

    public void setAttendancePointOverride(String attendancePointOverride) {
        AttendancePointOverride = attendancePointOverride;
    }

    public String getEarlyAttendanceDate() {
        return EarlyAttendanceDate;
    }

    public void setEarlyAttendanceDate(String earlyAttendanceDate) {
        EarlyAttendanceDate = earlyAttendanceDate;
    }

    public String getEarlyAttendancePointOverride() {
        return EarlyAttendancePointOverride;
    }

    public void setEarlyAttendancePointOverride(String earlyAttendancePointOverride) {
        EarlyAttendancePointOverride = earlyAttendancePointOverride;
    }

    /**
     * Stored separately from EventID, with no link between the two enforced here.
     */
    public String getExternalEventID() {
        return ExternalEventID;
    }

    public void setExternalEventID(String externalEventID) {
        ExternalEventID = externalEventID;
    }

    public boolean isInviteOnly() {
        return InviteOnly;
    }

    public void setInviteOnly(boolean inviteOnly) {
        InviteOnly = inviteOnly;
    }

    public String getInvitations() {
        return Invitations;
    }

    public void setInvitations(String invitations) {
        Invitations = invitations;
    }

    public String getGameDetails() {
        return GameDetails;
    }

    public void setGameDetails(String gameDetails) {
        GameDetails = gameDetails;
    }

    public String getFacebookLink() {
        return FacebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        FacebookLink = facebookLink;
    }

    public String getTwitterLink() {
        return TwitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        TwitterLink = twitterLink;
    }

    public String getInstagramLink() {
        return InstagramLink;
    }

    public void setInstagramLink(String instagramLink) {
        InstagramLink = instagramLink;
    }

    public String getEventType() {
        return EventType;
    }

    /**
     * EventType and EventTypeID are separate fields, and setting one does not update the other.
     */
    public void setEventType(String eventType) {
        EventType = eventType;
    }
}
