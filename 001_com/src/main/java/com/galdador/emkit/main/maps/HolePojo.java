/*
 * Holds one hole point: an int number, poi_icon, subtext, lat and ln as strings, a full title and
 * two title parts.
 */
package com.galdador.emkit.main.maps;

public class HolePojo {

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPoi_icon() {
        return poi_icon;
    }

    public void setPoi_icon(String poi_icon) {
        this.poi_icon = poi_icon;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_part_one() {
        return title_part_one;
    }

    public void setTitle_part_one(String title_part_one) {
        this.title_part_one = title_part_one;
    }

    public String getTitle_part_two() {
        return title_part_two;
    }

    public void setTitle_part_two(String title_part_two) {
        this.title_part_two = title_part_two;
    }

    /**
     * The only int field, so it reads 0 when never set or missing from the source data.
     */
    int number;
    String poi_icon;
    String subtext;
    /**
     * Coordinates are text, so callers must parse them before using them as numbers. Empty or
     * malformed values are not rejected here.
     */
    String lat;
    String ln;
    /**
     * title and its two parts are stored separately. Setting one does not change the others, and
     * nothing keeps them consistent.
     */
    String title;
    String title_part_one;
    String title_part_two;
}
