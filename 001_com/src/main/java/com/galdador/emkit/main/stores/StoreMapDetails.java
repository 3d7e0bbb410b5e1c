/*
 * One directory entry: a title plus the POIs listed under it, both filled by Gson under these
 * exact field names.
 */
package com.galdador.emkit.main.stores;

import java.util.ArrayList;

public class StoreMapDetails {

    public ArrayList<StoresPoiList> getPoi_list() {
        return poi_list;
    }

    public void setPoi_list(ArrayList<StoresPoiList> poi_list) {
        this.poi_list = poi_list;
    }

    public String getPoi_title() {
        return poi_title;
    }

    public void setPoi_title(String poi_title) {
        this.poi_title = poi_title;
    }

    /**
     * The favourites fragment matches entries by poi_title and walks poi_list for ids and
     * metadata.
     */
    ArrayList<StoresPoiList> poi_list;
    String poi_title;
}
