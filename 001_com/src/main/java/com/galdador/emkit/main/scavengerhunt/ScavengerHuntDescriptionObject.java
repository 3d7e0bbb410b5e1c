/*
 * Holds the font size and font file name, both as strings, for the description in
 * ScavengerHuntDetailsObject.
 */
package com.galdador.emkit.main.scavengerhunt;

public class ScavengerHuntDescriptionObject {
	public String FONTSIZE;
	public String FONTNAME;

	public String getFONTSIZE() {
		return FONTSIZE;
	}

	public void setFONTSIZE(String fONTSIZE) {
		FONTSIZE = fONTSIZE;
	}

	public String getFONTNAME() {
		return FONTNAME;
	}

	public void setFONTNAME(String fONTNAME) {
		FONTNAME = fONTNAME;
	}

}
