/*
 * Describes one point of interest: coordinates and a position object, ids, category and level,
 * title, subtitle, description, images and icon, search tags, visibility, action type and
 * deeplink, plus associated entrances and exits. Coordinates and visibility are held as Strings.
 * NameComparator sorts POIs by title, while the class's own Map_Item comparison ranks every pair
 * as equal.
 */
package com.galdador.emkit.main.maps;

import com.galdador.emkit.main.stores.StoreEntrance;
import com.galdador.emkit.main.stores.StoreExit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Map_POI implements Serializable,Comparator<Map_Item>  {

    private String latitude, longitude, id, poi_id, poi_category_id, level_id, poi_title, poi_subtext, poi_description,
            poi_detail_image, poi_icon, poi_category_name,poi_icon_url,custom_metadata_1,visible;

    /**
     * Position object stored alongside the latitude and longitude strings; only a getter is
     * present.
     */
    private Map_Position position;

    /**
     * Thumbnail list for this POI, returned as stored by getThumbnailImages.
     */
    private List<Map_Thumbnail> thumbnailImages;

    private List<String> poi_search_tags;

    public void setPoi_title(String poi_title) {
        this.poi_title = poi_title;
    }

    public void setPoi_description(String poi_description) {
        this.poi_description = poi_description;
    }

    public void setPoi_icon_url(String poi_icon_url) {
        this.poi_icon_url = poi_icon_url;
    }

    /**
     * The constant NameComparator.
     */
    static public Comparator<Map_POI> NameComparator = new Comparator<Map_POI>() {

        // Ascending, case-sensitive order by title using String.compareTo; for example, "Cafe"
        // sorts before "bakery" because 'C' (67) is less than 'b' (98). Both titles must be
        // non-null, since compareTo is called on the first and is passed the second.
        public int compare(Map_POI s1, Map_POI s2) {
            String playerName1 = s1.getPoi_title();
            String playerName2 = s2.getPoi_title();

            //ascending order
            return playerName1.compareTo(playerName2);
        }

    };

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getPoi_id() {
        return poi_id;
    }

    public String getPoi_category_id() {
        return poi_category_id;
    }

    public String getPoi_category_name() {
        return poi_category_name;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getPoi_title() {
        return poi_title;
    }

    public String getCustom_metadata_1() {
        return custom_metadata_1;
    }

    public void setCustom_metadata_1(String custom_metadata_1) {
        this.custom_metadata_1 = custom_metadata_1;
    }

    public ArrayList<EmkitMapPoiMultiCategories> getPoi_multi_categories() {
        return poi_multi_categories;
    }

    public void setPoi_multi_categories(ArrayList<EmkitMapPoiMultiCategories> poi_multi_categories) {
        this.poi_multi_categories = poi_multi_categories;
    }

    /**
     * Categories beyond the single poi_category_id, replaceable through its setter.
     */
    private ArrayList<EmkitMapPoiMultiCategories> poi_multi_categories;

    public String getPoi_subtext() {
        return poi_subtext;
    }

    public String getPoi_description() {
        return poi_description;
    }

    public String getPoi_detail_image() {
        return poi_detail_image;
    }

    public List<Map_Thumbnail> getThumbnailImages() {
        return thumbnailImages;
    }

    public String getPoi_icon() {
        return poi_icon;
    }

    public String getPoi_icon_url() {
        return poi_icon_url;
    }

    public Map_Position getPosition() {
        return position;
    }

    public List<String> getPoi_search_tags() {
        return poi_search_tags;
    }

    public String getVisible() {
        return visible;
    }

    /**
     * Action type and deeplink have setters, so they can be replaced after the object is filled.
     */
    private String poi_action_type,deeplink;

    public String getPoi_action_type() {
        return poi_action_type;
    }

    public void setPoi_action_type(String poi_action_type) {
        this.poi_action_type = poi_action_type;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    @Override
    public int compare(Map_Item lhs, Map_Item rhs) {
        return 0;
    }

    //Association Entrance
    ArrayList<StoreEntrance> associated_entrances;

    /**
     * Entrances tied to this POI; null until set.
     */
    public ArrayList<StoreEntrance> getAssociated_entrances() {
        return associated_entrances;
    }

    public void setAssociated_entrances(ArrayList<StoreEntrance> associated_entrances) {
        this.associated_entrances = associated_entrances;
    }

    //Association Exit
    ArrayList<StoreExit> associated_exit;

    /**
     * Exits tied to this POI; null until set.
     */
    public ArrayList<StoreExit> getAssociated_exit() {
        return associated_exit;
    }

    public void setAssociated_exit(ArrayList<StoreExit> associated_exit) {
        this.associated_exit = associated_exit;
    }
}
