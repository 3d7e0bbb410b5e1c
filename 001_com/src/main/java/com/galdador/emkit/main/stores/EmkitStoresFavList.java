/*
 * One favourite entry made of three strings: a POI id, a favourite status and a title. The
 * favourites fragment both parses lists of these from responses and serializes them with Gson into
 * request bodies.
 */
package com.galdador.emkit.main.stores;

public class EmkitStoresFavList {

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }

    String poiId;
    /**
     * In the shown code the fragment only ever writes "0" here when it builds request bodies.
     */
    String favoriteStatus;
    String poiTitle;
}
