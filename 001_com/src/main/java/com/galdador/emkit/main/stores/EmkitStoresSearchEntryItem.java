/*
 * One POI search result whose ids, title, icon, level data, custom metadata and search tag live in
 * public fields set by the constructor. It is Serializable through its item interface.
 */
package com.galdador.emkit.main.stores;

import java.io.Serializable;

public class EmkitStoresSearchEntryItem implements EmkitStoresSearchItem, Serializable {

    public boolean searchtag;

    public String poiTitles;
    public String poiIds;

    public String poiIcon;
    public String levelname;

    public String levelId;
    public String levelType;
    public String customMetadata;



    /**
     * Parameter order differs from field order: the id comes first and the title second, so
     * swapping those two strings would silently swap the row's id and title.
     */
    public EmkitStoresSearchEntryItem(String poiIds , String poiTitles, String levelname,boolean searchtag,String poiicon,String levelid,String leveltype,String customMetadata) {
        this.poiTitles = poiTitles;
        this.searchtag = searchtag;
        this.poiIds = poiIds;
        this.levelname = levelname;
        this.poiIcon = poiicon;
        this.levelId =levelid;
        this.levelType = leveltype;
        this.customMetadata = customMetadata;



    }

    /**
     * Always marks this item as an entry, never as a section.
     */
    @Override
    public boolean isSection() {
        return false;
    }



    /**
     * Always returns null; the title is held in poiTitles instead.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
