/*
 * Holds one points-history record: audit, portal, user, activity and content ids, seat and
 * activity names, points awarded, an award date string, and notes. The static
 * historyDateComparator orders records by parsed award date, newest first. Records whose date
 * fails to parse are placed ahead of all others. Fields are split above and below the accessors;
 * ints default to 0 and strings to null.
 */
package com.galdador.emkit.main;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class PointHolder implements Comparator<PointHolder> {
	
		
	
	private int PointAuditID;
	private int PortalID;
	private int UserID;
	private String SeatID;
	private String SeatName ;
	private int PointActivityID;
	private String PointActivityName ;
	private String PointActivityTypeName ;
	private int PointsAwarded;
	private String AwardDate;
	/**
	 * Sorting with this comparator puts unparsed dates first, then the rest from newest to oldest.
	 */
	public static Comparator<PointHolder> historyDateComparator= new Comparator<PointHolder>() {

        @Override
        public int compare(PointHolder point1, PointHolder point2) {

            
        	String dtStart = point1.getAwardDate();
        	String etStart =point2.getAwardDate();

        	// The pattern needs the full date, a literal T, the time and three-digit milliseconds;
        	// a string without the milliseconds part fails to parse. A new formatter on each call
        	// means concurrent sorts share no formatter state.
        	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        	Date ordinalValue1=null, ordinalValue2=null;
        	// A parse failure is only printed, leaving the value null for the ordering step below.
        	try {
        	    ordinalValue1 = format.parse(dtStart);
        	} catch (ParseException e) {
        	    e.printStackTrace();
        	}
        	try {
        	    ordinalValue2 = format.parse(etStart);
        	    

        	    
        	    Logger.i("Comparator", "ordinalValue1"+ordinalValue1);
        	    Logger.i("Comparator", "ordinalValue2"+ordinalValue2);


        	} catch (ParseException e) {
        	    e.printStackTrace();
        	}
       
        	// Two unparsed values compare equal, and an unparsed left value sorts before a parsed
        	// right one. For parsed values, times of 5000 ms and 2000 ms give Long.compare(2000,
        	// 5000) = -1, so the later first record sorts ahead.
        	if (ordinalValue1 == null) {
                /*
                * unparsed dates sort before parsed ones
                * */
                return (ordinalValue2 == null) ? 0 : -1;
            } else if (ordinalValue2 == null) {
                // Mirror case of the branch above: a parsed left value against an unparsed right
                // one sorts after it, keeping the ordering consistent.
                return 1;
            }

            // later award dates come first
            return Long.compare(ordinalValue2.getTime(), ordinalValue1.getTime());
        	 

        }
    };

	public int getPointAuditID() {
		return PointAuditID;
	}
	public void setPointAuditID(int pointAuditID) {
		PointAuditID = pointAuditID;
	}
	public int getPortalID() {
		return PortalID;
	}
	public void setPortalID(int portalID) {
		PortalID = portalID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getSeatID() {
		return SeatID;
	}
	public void setSeatID(String seatID) {
		SeatID = seatID;
	}
	public String getSeatName() {
		return SeatName;
	}
	public void setSeatName(String seatName) {
		SeatName = seatName;
	}
	public int getPointActivityID() {
		return PointActivityID;
	}
	public void setPointActivityID(int pointActivityID) {
		PointActivityID = pointActivityID;
	}
	public String getPointActivityName() {
		return PointActivityName;
	}
	public void setPointActivityName(String pointActivityName) {
		PointActivityName = pointActivityName;
	}
	public String getPointActivityTypeName() {
		return PointActivityTypeName;
	}
	public void setPointActivityTypeName(String pointActivityTypeName) {
		PointActivityTypeName = pointActivityTypeName;
	}
	public int getPointsAwarded() {
		return PointsAwarded;
	}
	public void setPointsAwarded(int pointsAwarded) {
		PointsAwarded = pointsAwarded;
	}
	public String getAwardDate() {
		return AwardDate;
	}
	public void setAwardDate(String awardDate) {
		AwardDate = awardDate;
	}
	public String getAwardedBy() {
		return AwardedBy;
	}
	public void setAwardedBy(String awardedBy) {
		AwardedBy = awardedBy;
	}
	public int getContentID() {
		return ContentID;
	}
	public void setContentID(int contentID) {
		ContentID = contentID;
	}
	public String getContentType() {
		return ContentType;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public String getContentDescription() {
		return ContentDescription;
	}
	public void setContentDescription(String contentDescription) {
		ContentDescription = contentDescription;
	}
	public int getValid() {
		return Valid;
	}
	public void setValid(int valid) {
		Valid = valid;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	private String AwardedBy ;
	private int ContentID;
	private String ContentType ;
	private String ContentDescription ;
	private int Valid;
	private String Notes ;
	@Override
	public int compare(PointHolder lhs, PointHolder rhs) {
		return 0;
	}

}
