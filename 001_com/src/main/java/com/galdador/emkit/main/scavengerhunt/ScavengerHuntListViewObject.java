/*
 * Holds style strings for the scavenger hunt list. Colors are bare hex digits, and readers prepend
 * '#'. FONTNAME is a file under fonts/emkitfonts/ in assets, and FONTSIZE is parsed as a float.
 */
package com.galdador.emkit.main.scavengerhunt;

public class ScavengerHuntListViewObject {
/**
 * LISTBGCOLOR colors the whole list view, while CELLBGCOLOR colors each row. An empty value leaves
 * the layout's color.
 */
public String LISTBGCOLOR;
public String TEXTCOLOR;
public String CELLBGCOLOR;
public String FONTNAME;
public String TITLEFONTSIZE;
public String getTITLEFONTSIZE() {
	return TITLEFONTSIZE;
}
public void setTITLEFONTSIZE(String tITLEFONTSIZE) {
	TITLEFONTSIZE = tITLEFONTSIZE;
}
public String getTITLEFONTNAME() {
	return TITLEFONTNAME;
}
public void setTITLEFONTNAME(String tITLEFONTNAME) {
	TITLEFONTNAME = tITLEFONTNAME;
}
public String TITLEFONTNAME;
/**
 * Applied to each row title unless it is empty or "0".
 */
public String FONTSIZE;
public String getFONTSIZE() {
	return FONTSIZE;
}
public void setFONTSIZE(String fONTSIZE) {
	FONTSIZE = fONTSIZE;
}
public String getCELLBGCOLOR() {
	return CELLBGCOLOR;
}
public void setCELLBGCOLOR(String cELLBGCOLOR) {
	CELLBGCOLOR = cELLBGCOLOR;
}
public String getFONTNAME() {
	return FONTNAME;
}
public void setFONTNAME(String fONTNAME) {
	FONTNAME = fONTNAME;
}
public String getLISTBGCOLOR() {
	return LISTBGCOLOR;
}
public void setLISTBGCOLOR(String lISTBGCOLOR) {
	LISTBGCOLOR = lISTBGCOLOR;
}
public String getTEXTCOLOR() {
	return TEXTCOLOR;
}
public void setTEXTCOLOR(String tEXTCOLOR) {
	TEXTCOLOR = tEXTCOLOR;
}

}
