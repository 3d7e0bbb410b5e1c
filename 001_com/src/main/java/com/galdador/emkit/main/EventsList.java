package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.List;

/**
 * The member events, parsed by Gson from {"eventsList":[...]}. Serializable, so it can be handed
 * to the calendar in an Intent.
 */
public class EventsList implements Serializable {

	private List<Events> eventsList;

	public List<Events> getEventsList() {
		return eventsList;
	}

	public void setEventsList(List<Events> eventsList) {
		this.eventsList = eventsList;
	}
}
