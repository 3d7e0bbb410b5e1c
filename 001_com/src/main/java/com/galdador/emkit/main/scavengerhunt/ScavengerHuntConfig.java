/*
 * Holds the scavenger hunt configuration, one section per screen area. The cards list activity
 * reads only SCAVENGERHUNT, taking the navigation bar and list view styles from it.
 * SCAVENGERHUNTDETAILS reuses those two style types and adds a description. Every section is a
 * public field with a getter and setter, so it can be read either way.
 */
package com.galdador.emkit.main.scavengerhunt;

import com.galdador.emkit.main.MyCardsObject;
import com.galdador.emkit.main.maps.MapsObject;
import com.galdador.emkit.main.settings.SettingsObject;

public class ScavengerHuntConfig {
	/**
	 * The activity calls getSCAVENGERHUNT() without a null check, so this section must be present
	 * for the list screen to open.
	 */
	public ScavengerHuntObject SCAVENGERHUNT;
	public SettingsObject SETTINGS;
	public MapsObject MAPS;
	public MyCardsObject MYCARDS;
	public ScavengerHuntDetailsObject SCAVENGERHUNTDETAILS;

	public ScavengerHuntObject getSCAVENGERHUNT() {
		return SCAVENGERHUNT;
	}

	public void setSCAVENGERHUNT(ScavengerHuntObject sCAVENGERHUNT) {
		SCAVENGERHUNT = sCAVENGERHUNT;
	}

	public ScavengerHuntDetailsObject getSCAVENGERHUNTDETAILS() {
		return SCAVENGERHUNTDETAILS;
	}

	public void setSCAVENGERHUNTDETAILS(
			ScavengerHuntDetailsObject sCAVENGERHUNTDETAILS) {
		SCAVENGERHUNTDETAILS = sCAVENGERHUNTDETAILS;
	}

	public SettingsObject getSETTINGS() {
		return SETTINGS;
	}

	public void setSETTINGS(SettingsObject sETTINGS) {
		SETTINGS = sETTINGS;
	}

	public MapsObject getMAPS() {
		return MAPS;
	}

	public void setMAPS(MapsObject mAPS) {
		MAPS = mAPS;
	}

	public MyCardsObject getMYCARDS() {
		return MYCARDS;
	}

	public void setMYCARDS(MyCardsObject mYCARDS) {
		MYCARDS = mYCARDS;
	}

}
