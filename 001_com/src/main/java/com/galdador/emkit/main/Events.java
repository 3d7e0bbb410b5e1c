/*
 * Serializable data holder for one event. Every value, including dates, counts and flags, is kept
 * as a String, and getters are the only access. With no setters or constructor, the fields must be
 * filled from outside, for example by reflection-based deserialization. EventDetailsActivity reads
 * the name, dates, location, descriptions, thumbnail and invitations from it.
 */
package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance fails with NotSerializableException unless a non-null
 * Invitations list, its Invitation items and a non-null GameDetails are themselves serializable,
 * since these fields are not transient.
 */
public class Events implements Serializable {

	private String EventID;
	private String EventTypeID;
	private String EventName;
	private String ActiveDate;
	private String PresaleDate;
	private String OnsaleDate;
	private String DoorsOpenDate;
	/**
	 * Start and end times must have the form yyyy-MM-dd'T'HH:mm:ss in UTC, the only pattern that
	 * EventDetailsActivity's getDate and getTime parse.
	 */
	private String EventStartDate;
	private String EventEndDate;
	private String PresaleLink;
	private String TicketLink;
	private String ThumbnailURL;
	private String ThumbnailURLAlt;
	private String ImageURL;
	private String ImageURLAlt;
	private String ShortDescription;
	private String LongDescription;
	private String GroupID;
	private String Active;
	private String Location;
	private String Map;
	private String OfficialEvent;
	/**
	 * Kept as text like the other numeric fields, so a caller needing a number must parse it and
	 * handle null.
	 */
	private String MaxAttendees;
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;
	private String RSVPEmail;
	private String RSVPTemplate;
	private String EventCreatorId;
	private String AttendancePointOverride;
	private String EarlyAttendanceDate;
	private String EarlyAttendancePointOverride;
	private String InviteOnly;

	/**
	 * May be null or empty; EventDetailsActivity checks both cases and then uses only the first
	 * element.
	 */
	private List<Invitation> Invitations;
	private Game GameDetails;
	public String getEventID() {
		return EventID;
	}
	public String getEventTypeID() {
		return EventTypeID;
	}
	public String getEventName() {
		return EventName;
	}
	public String getActiveDate() {
		return ActiveDate;
	}
	public String getPresaleDate() {
		return PresaleDate;
	}
	public String getOnsaleDate() {
		return OnsaleDate;
	}
	public String getDoorsOpenDate() {
		return DoorsOpenDate;
	}
	public String getEventStartDate() {
		return EventStartDate;
	}
	public String getEventEndDate() {
		return EventEndDate;
	}
	public String getPresaleLink() {
		return PresaleLink;
	}
	public String getTicketLink() {
		return TicketLink;
	}
	public String getThumbnailURL() {
		return ThumbnailURL;
	}
	public String getThumbnailURLAlt() {
		return ThumbnailURLAlt;
	}
	public String getImageURL() {
		return ImageURL;
	}
	public String getImageURLAlt() {
		return ImageURLAlt;
	}
	public String getShortDescription() {
		return ShortDescription;
	}
	public String getLongDescription() {
		return LongDescription;
	}
	public String getGroupID() {
		return GroupID;
	}
	public String getActive() {
		return Active;
	}
	public String getLocation() {
		return Location;
	}
	public String getMap() {
		return Map;
	}
	public String getOfficialEvent() {
		return OfficialEvent;
	}
	public String getMaxAttendees() {
		return MaxAttendees;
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
	public String getRSVPEmail() {
		return RSVPEmail;
	}
	public String getRSVPTemplate() {
		return RSVPTemplate;
	}
	public String getEventCreatorId() {
		return EventCreatorId;
	}
	public String getAttendancePointOverride() {
		return AttendancePointOverride;
	}
	public String getEarlyAttendanceDate() {
		return EarlyAttendanceDate;
	}
	public String getEarlyAttendancePointOverride() {
		return EarlyAttendancePointOverride;
	}
	public String getInviteOnly() {
		return InviteOnly;
	}
	public List<Invitation> getInvitations() {
		return Invitations;
	}
	public Game getGameDetails() {
		return GameDetails;
	}

}
