/*
 * Holds the string fields of one analytics page-view or link event. Each field has a plain getter
 * and setter with no validation, and unset fields stay null. MyCardActivity fills the page, login
 * and user-id fields, then passes the object to the application context's logging method.
 */
package com.galdador.emkit.main;

public class OmnitureLog {
	/**
	 * MyCardActivity stores the string "true" here, not a boolean.
	 */
	private String eventPageView;
	private String siteName;
	private String siteSection;
	private String siteSubsection;
	private String pageType;
	/**
	 * In MyCardActivity this is the site name, section, subsection and page type joined by colons
	 * inside square brackets.
	 */
	private String pageName;
	private String eventsCheckIn;
	private String eventsNumber;
	private String linkModule;
	private String linkType;
	private String linkName;
	/**
	 * Either "na" or a fixed marker, chosen by MyCardActivity by whether a stored key exists.
	 */
	private String fanpassLogin;
	private String synch_userid;
	
	

	public String getEventshare() {
		return eventshare;
	}
	public void setEventshare(String eventshare) {
		this.eventshare = eventshare;
	}
	/**
	 * Declared after its accessors; Java lets class members use a field declared later, so the
	 * placement has no effect.
	 */
	private String eventshare;

	
	public String getEventPageView() {
		return eventPageView;
	}
	public void setEventPageView(String eventPageView) {
		this.eventPageView = eventPageView;
	}
	
	
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	public String getSiteSection() {
		return siteSection;
	}
	public void setSiteSection(String siteSection) {
		this.siteSection = siteSection;
	}
	
	public String getSiteSubsection() {
		return siteSubsection;
	}
	public void setSiteSubsection(String siteSubsection) {
		this.siteSubsection = siteSubsection;
	}
	
	

	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	
	
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	
	
	public String getEventsCheckIn() {
		return eventsCheckIn;
	}
	public void setEventsCheckIn(String eventsCheckIn) {
		this.eventsCheckIn = eventsCheckIn;
	}
	
	
	
	public String getEventsNumber() {
		return eventsNumber;
	}
	public void setEventsNumber(String eventsNumber) {
		this.eventsNumber = eventsNumber;
	}
	
	
	public String getLinkModule() {
		return linkModule;
	}
	public void setLinkModule(String linkModule) {
		this.linkModule = linkModule;
	}
	
	
	
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	
	
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	
	
	public String getFanpassLogin() {
		return fanpassLogin;
	}
	public void setFanpassLogin(String fanpassLogin) {
		this.fanpassLogin = fanpassLogin;
	}
	
	
	public String getSynchUserid() {
		return synch_userid;
	}
	public void setSynchUserid(String synch_userid) {
		this.synch_userid = synch_userid;
	}

}
