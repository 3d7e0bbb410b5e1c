package com.galdador.emkit.main.maps;

/**
 * Near-me result and saved car spot ("nearmeData" in emkit_info): the level and position of the
 * user, or ErrorCode and ErrorMessage when the server could not place them. type is "normal" for
 * a saved near-me fix and "marker" for a pinned marker.
 */
public class Nearme_POI {
    private String location_id, level_id, android_zoom_level, type;
    private Map_Position position;
    private String ErrorCode, ErrorMessage;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getAndroid_zoom_level() {
        return android_zoom_level;
    }

    public void setAndroid_zoom_level(String android_zoom_level) {
        this.android_zoom_level = android_zoom_level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map_Position getPosition() {
        return position;
    }

    public void setPosition(Map_Position position) {
        this.position = position;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
