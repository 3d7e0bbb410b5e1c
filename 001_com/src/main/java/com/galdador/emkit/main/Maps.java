/*
 * Serializable holder for one map location: coordinates, name, id, update time and a search-result
 * icon, all stored as text, plus a list of Map_Item entries. Every string field has a getter and a
 * setter, but the maps list has only a getter.
 */
package com.galdador.emkit.main;

import com.galdador.emkit.main.maps.Map_Item;

import java.io.Serializable;
import java.util.ArrayList;

public class Maps implements Serializable{

    private ArrayList<Map_Item> maps;

    /**
     * Several fields share this single declaration, and each starts as null. Because the
     * coordinates are text, they need parsing before any numeric use.
     */
    private String longitude,latitude,location_Name,location_Id,updated_time , poi_search_result_icon;

    public Maps(){

    }

    public String getPoi_search_result_icon() {
        return poi_search_result_icon;
    }

    public void setPoi_search_result_icon(String poi_search_result_icon) {
        this.poi_search_result_icon = poi_search_result_icon;
    }

    /**
     * Returns the list reference itself. No method here assigns the field, so it is null unless it
     * is filled from outside the declared methods.
     */
    public ArrayList<Map_Item> getMaps() {
        return maps;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String getLocation_Name() {
        return location_Name;
    }

    public void setLocation_Name(String location_Name) {
        this.location_Name = location_Name;
    }

    public String getLocation_Id() {
        return location_Id;
    }

    public void setLocation_Id(String location_Id) {
        this.location_Id = location_Id;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}
