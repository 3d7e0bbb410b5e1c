package com.galdador.emkit.main.scavengerhunt;

import java.util.ArrayList;

/**
 * Gson target for the scavenger hunts array, wrapped as {"scavengerCards":[...]}; each hunt has
 * the fields of ScavengerInfo.
 */
public class ScavengerCardsList {
	ArrayList<ScavengerInfo> scavengerCards;

	public ArrayList<ScavengerInfo> getScavengerCards() {
		return scavengerCards;
	}
}
