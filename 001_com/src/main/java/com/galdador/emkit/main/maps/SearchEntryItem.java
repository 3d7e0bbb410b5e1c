/*
 * Represents one entry row in a search list and keeps a point of interest's ids, title, icon,
 * level name, level id, level type and a search flag in public fields. isSection is false.
 * getTitle returns null, so callers read poiTitles directly.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;

public class SearchEntryItem implements SearchItem, Serializable {

    public String poiTitles, poiIds, levelname, poiIcon, levelId, levelType;
    public boolean searchtag;

    /**
     * The parameter order differs from the field order: ids come before titles.
     */
    public SearchEntryItem(String poiIds, String poiTitles, String levelname,
                           boolean searchtag, String poiIcon, String levelId, String levelType) {
        this.poiIds = poiIds;
        this.poiTitles = poiTitles;
        this.levelname = levelname;
        this.searchtag = searchtag;
        this.poiIcon = poiIcon;
        this.levelId = levelId;
        this.levelType = levelType;

    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
