package com.galdador.emkit.main;

import com.galdador.emvenue.main.EmvenueLogEvent;

import java.util.ArrayList;

/**
 * One usage event sent to the eMkit server's log service, as Gson writes it.
 */
public class EmkitLogEvent extends EmvenueLogEvent {

	String emp2_user_id;
	String screenReference;
	String sessionId;
	ArrayList<EmkitSightedPlaces> places;

	public void setEmp2_user_id(String emp2_user_id) {
		this.emp2_user_id = emp2_user_id;
	}

	public void setScreenReference(String screenReference) {
		this.screenReference = screenReference;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPlaces(ArrayList<EmkitSightedPlaces> places) {
		this.places = places;
	}
}
