/*
 * One map level: its type, id, name, image, SVG image, update time, default-active value and the
 * POIs on it. Every value is stored as a String except the POI list, and only the type, update
 * time and SVG image have setters.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;
import java.util.List;

public class Map_Item implements Serializable {

    private String level_type,level_id, level_name, map_image, updated_time;
    /**
     * Returned as stored by getPoi_list; it stays null if it was never filled.
     */
    private List<Map_POI> poi_list;
    /**
     * Kept as a String, not a boolean, so callers compare its text.
     */
    private String default_active;
    /**
     * Package-private, unlike the other fields, so classes in this package can set it directly.
     */
    String map_svg_image;

    public String getLevel_type() {
        return level_type;
    }

    public void setLevel_type(String level_type) {
        this.level_type = level_type;
    }



    public String getLevel_id() {
        return level_id;
    }

    public String getDefault_active() {
        return default_active;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getMap_image() {
        return map_image;
    }

    public List<Map_POI> getPoi_list() {
        return poi_list;

    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getMap_svg_image() {
        return map_svg_image;
    }

    public void setMap_svg_image(String map_svg_image) {
        this.map_svg_image = map_svg_image;
    }
}
