/*
 * Holds style strings for the list screen's title bar. TITLE replaces the layout text, TINTCOLOR
 * fills the bar background, and TEXTCOLOR, FONTSIZE and FONTNAME style the title. An empty string
 * keeps the layout's value.
 */
package com.galdador.emkit.main.scavengerhunt;

public class ScavengerHuntNavigationBarObject {
public String FONTSIZE;
public String TEXTCOLOR;
public String TINTCOLOR;
public String BGIMAGE;
public String FONTNAME;
public String TITLE;
public String getBGIMAGE() {
	return BGIMAGE;
}
public void setBGIMAGE(String bGIMAGE) {
	BGIMAGE = bGIMAGE;
}
public String getFONTSIZE() {
	return FONTSIZE;
}
public void setFONTSIZE(String fONTSIZE) {
	FONTSIZE = fONTSIZE;
}
public String getTINTCOLOR() {
	return TINTCOLOR;
}
public void setTINTCOLOR(String tINTCOLOR) {
	TINTCOLOR = tINTCOLOR;
}
public String getTITLE() {
	return TITLE;
}
public void setTITLE(String tITLE) {
	TITLE = tITLE;
}
public String getFONTNAME() {
	return FONTNAME;
}
public void setFONTNAME(String fONTNAME) {
	FONTNAME = fONTNAME;
}
public String getTEXTCOLOR() {
	return TEXTCOLOR;
}
public void setTEXTCOLOR(String tEXTCOLOR) {
	TEXTCOLOR = tEXTCOLOR;
}

}
