/*
 * Serializable holder for an indoor map location: location and level ids, separate Android and iOS
 * zoom levels kept as strings, and a Map_Position.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;

/**
 * Serializable lets it travel in an Intent extra or Bundle; Java serialization of it succeeds only
 * if Map_Position is serializable too.
 */
public class EmkitIndoorClass implements Serializable {
    String location_id;
    String level_id;
    /**
     * Zoom levels are strings, so callers parse them before use and must handle malformed values.
     */
    String android_zoom_level;
    String ios_zoom_level;
    private Map_Position position;

    public String getAndroid_zoom_level() {
        return android_zoom_level;
    }

    public void setAndroid_zoom_level(String android_zoom_level) {
        this.android_zoom_level = android_zoom_level;
    }

    public String getIos_zoom_level() {
        return ios_zoom_level;
    }

    public void setIos_zoom_level(String ios_zoom_level) {
        this.ios_zoom_level = ios_zoom_level;
    }



    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public Map_Position getPosition() {
        return position;
    }

    public void setPosition(Map_Position position) {
        this.position = position;
    }
}
