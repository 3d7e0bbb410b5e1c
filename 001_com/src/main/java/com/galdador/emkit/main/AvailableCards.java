package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * A card the user can still collect.
 */
public class AvailableCards implements Serializable {

	String cardId;
	String cardTitle;

	public String getCardId() {
		return cardId;
	}

	public String getCardTitle() {
		return cardTitle;
	}
}
