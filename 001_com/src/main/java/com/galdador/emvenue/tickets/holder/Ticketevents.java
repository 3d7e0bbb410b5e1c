/*
 * Holds one event record as plain mutable fields, each exposed through a matching getter and
 * setter with no validation or conversion. Nothing is computed: dates, times and flag-like values
 * stay as strings. Unset int fields read 0 and unset strings read null. Fields have package
 * access, so code in this package can read or write them without going through the accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class Ticketevents {
	/**
	 * Package-private like every field here, so both the setter and direct writes from this
	 * package change it. A value of 0 cannot be told apart from never set.
	 */
	int event_id;
	String organization;
    String event_description;
	String minor_cat;
	String event_name;
	String major_cat;
	int total_events;
	int archtics_venue_id;
	String thumbnail_image_name;
	String season_name;
	/**
	 * Kept as the raw string rather than a boolean, so callers must compare the text themselves;
	 * null means it was never set.
	 */
	String allow_singles;
	String manifest_name;
	/**
	 * Time and date are separate unparsed strings; nothing here combines them or checks their
	 * format.
	 */
	String event_time;
	String venue_name;
	String performer;
	String event_category;
	String event_date;
	String plan_type;
	/**
	 * Another string-valued flag; like allow_singles it is stored and returned exactly as given.
	 */
	String multiple_seats_per_pid;
	String fantm_event_name;
	String event_name_inet;
	/**
	 * Getters return the stored reference directly, and setters store whatever they are passed,
	 * including null.
	 */
	public String getMultiple_seats_per_pid() {
		return multiple_seats_per_pid;
	}
	public void setMultiple_seats_per_pid(String multiple_seats_per_pid) {
		this.multiple_seats_per_pid = multiple_seats_per_pid;
	}
	public String getPlan_type() {
		return plan_type;
	}
	public void setPlan_type(String plan_type) {
		this.plan_type = plan_type;
	}
	public int getEvent_id() {
		return event_id;
	}
	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getEvent_description() {
		return event_description;
	}
	public void setEvent_description(String event_description) {
		this.event_description = event_description;
	}
	public String getMinor_cat() {
		return minor_cat;
	}
	public void setMinor_cat(String minor_cat) {
		this.minor_cat = minor_cat;
	}
	public String getEvent_name() {
		return event_name;
	}
	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}
	public String getMajor_cat() {
		return major_cat;
	}
	public void setMajor_cat(String major_cat) {
		this.major_cat = major_cat;
	}
	public int getTotal_events() {
		return total_events;
	}
	public void setTotal_events(int total_events) {
		this.total_events = total_events;
	}
	public String getThumbnail_image_name() {
		return thumbnail_image_name;
	}
	public void setThumbnail_image_name(String thumbnail_image_name) {
		this.thumbnail_image_name = thumbnail_image_name;
	}
	public String getSeason_name() {
		return season_name;
	}
	public void setSeason_name(String season_name) {
		this.season_name = season_name;
	}
	public String getAllow_singles() {
		return allow_singles;
	}
	public void setAllow_singles(String allow_singles) {
		this.allow_singles = allow_singles;
	}
	public String getManifest_name() {
		return manifest_name;
	}
	public void setManifest_name(String manifest_name) {
		this.manifest_name = manifest_name;
	}
	/**
	 * Read and written only as an int, so callers see the default 0 until the setter runs.
	 */
	public int getArchtics_venue_id() {
		return archtics_venue_id;
	}
	public void setArchtics_venue_id(int archtics_venue_id) {
		this.archtics_venue_id = archtics_venue_id;
	}

	public String getEvent_time() {
		return event_time;
	}
	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}
	public String getVenue_name() {
		return venue_name;
	}
	public void setVenue_name(String venue_name) {
		this.venue_name = venue_name;
	}
	public String getPerformer() {
		return performer;
	}
	public void setPerformer(String performer) {
		this.performer = performer;
	}
	public String getEvent_category() {
		return event_category;
	}
	public void setEvent_category(String event_category) {
		this.event_category = event_category;
	}
	public String getEvent_date() {
		return event_date;
	}
	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}
	public String getFantm_event_name() {
		return fantm_event_name;
	}
	public void setFantm_event_name(String fantm_event_name) {
		this.fantm_event_name = fantm_event_name;
	}
	/**
	 * Like the rest, this pair neither trims nor checks the name string.
	 */
	public String getEvent_name_inet() {
		return event_name_inet;
	}
	public void setEvent_name_inet(String event_name_inet) {
		this.event_name_inet = event_name_inet;
	}
}
