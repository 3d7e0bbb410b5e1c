/*
 * One POI entry row in a list that mixes entries with section headers; isSection always returns
 * false to mark it as an entry. Its data sits in public fields set by the constructor.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;

/*
* Class for the Poi Pointers
* * */
public class MapPoiEntryItem implements MapPoiItem,Serializable{
    public String poiTitles;
    public String poiUrls;
    public String poiDesc;
    public String poiLevelname;
    public String poiIds;

    /**
     * Arguments run id, title, URL, description and level name, which differs from the field
     * declaration order.
     */
    public MapPoiEntryItem( String id,String title, String url,String desc,String poilevelname) {
        this.poiIds =id;
        this.poiTitles = title;
        this.poiUrls = url;
        this.poiDesc = desc;
        this.poiLevelname = poilevelname;

    }

    @Override
    public boolean isSection() {
        return false;
    }

    /**
     * Returns null; the entry's title is read from the public poiTitles field.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
