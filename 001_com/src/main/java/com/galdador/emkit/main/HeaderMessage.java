package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * The header of the My Cards list: the user status and its link, and the logo.
 */
public class HeaderMessage implements Serializable {

	String status;
	String statusMessage;
	String userStatusLink;
	String headerLogoUrl;

	public String getStatus() {
		return status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getUserStatusLink() {
		return userStatusLink;
	}

	public String getHeaderLogoUrl() {
		return headerLogoUrl;
	}
}
