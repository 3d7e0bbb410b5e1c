/*
 * Filled through setters and serialised whole: Gson uses each field name as its JSON key and by
 * default omits fields left null, so renaming a field changes the key sent.
 */
package com.galdador.emkit.main;

/**
 * The body of an event RSVP, as Gson writes it.
 */
public class RSVPItem {

	String InvitationID;
	String PortalID;
	String EventID;
	String UserID;
	String InvitesAccepted;

	public void setInvitationID(String invitationID) {
		InvitationID = invitationID;
	}

	public void setPortalID(String portalID) {
		PortalID = portalID;
	}

	public void setEventID(String eventID) {
		EventID = eventID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setInvitesAccepted(String invitesAccepted) {
		InvitesAccepted = invitesAccepted;
	}
}
