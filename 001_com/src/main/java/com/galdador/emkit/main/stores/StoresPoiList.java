/*
 * Carries the data of one point of interest in a store listing: ids, level and category, display
 * text and images, action and deeplink, position, contact details, search tags, categories,
 * ordering, and linked entrances and exits. It has no logic. Each field has a plain getter and
 * setter, and because the fields are package-private, code in the same package can also read and
 * write them directly.
 */
package com.galdador.emkit.main.stores;

import java.util.ArrayList;

public class StoresPoiList {
	
	/**
	 * id and poi_id are separate fields with separate accessors, so setting one never changes the
	 * other.
	 */
	String id;
	
	String level_id;
	String poi_id;
	String poi_category_id;
	String poi_category_name;

	String poi_title;
	String poi_subtext;
	String poi_description;
	String poi_detail_image;
	
	String poi_icon_url;
	String poi_action_type;
	String deeplink;
	
	/**
	 * Every reference field, this list included, starts as null and stays null until it is set.
	 * Any getter here can therefore return null, and callers must check before iterating.
	 */
	ArrayList<StoresThumbnailImages> thumbnailImages;
	String poi_icon;
	StoresPosition position;
	/**
	 * visible is kept as text rather than a boolean, so any true or false meaning is left to the
	 * code that reads it.
	 */
	String visible;
	
	/**
	 * The getter returns this same array and the setter stores the caller's array rather than a
	 * copy. Changing its elements changes what every holder of this object sees.
	 */
	String[] poi_search_tags;
	String poi_telephone_number;
	String poi_website_url;
	String custom_metadata_1;
	
	ArrayList<StorePoiMultiCategoriesList> poi_multi_categories;
	
	/**
	 * ordinal_number is text as well, so sorting by it as a string puts "10" before "9".
	 */
	String ordinal_number;
	
	/**
	 * Entrances and exits are kept in two lists of different types, and each list is replaced as a
	 * whole through its own setter.
	 */
	ArrayList<StoreEntrance> associated_entrances;
	ArrayList<StoreExit> associated_exit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPoi_id() {
		return poi_id;
	}

	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}

	public String getPoi_category_id() {
		return poi_category_id;
	}

	public void setPoi_category_id(String poi_category_id) {
		this.poi_category_id = poi_category_id;
	}

	public String getPoi_category_name() {
		return poi_category_name;
	}

	public void setPoi_category_name(String poi_category_name) {
		this.poi_category_name = poi_category_name;
	}

	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public String getPoi_title() {
		return poi_title;
	}

	public void setPoi_title(String poi_title) {
		this.poi_title = poi_title;
	}

	public String getPoi_subtext() {
		return poi_subtext;
	}

	public void setPoi_subtext(String poi_subtext) {
		this.poi_subtext = poi_subtext;
	}

	public String getPoi_description() {
		return poi_description;
	}

	public void setPoi_description(String poi_description) {
		this.poi_description = poi_description;
	}

	public String getPoi_detail_image() {
		return poi_detail_image;
	}

	public void setPoi_detail_image(String poi_detail_image) {
		this.poi_detail_image = poi_detail_image;
	}

	public String getPoi_icon_url() {
		return poi_icon_url;
	}

	public void setPoi_icon_url(String poi_icon_url) {
		this.poi_icon_url = poi_icon_url;
	}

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

	public ArrayList<StoresThumbnailImages> getThumbnailImages() {
		return thumbnailImages;
	}

	/**
	 * Stores the given list itself, so later additions made by the caller also show through
	 * getThumbnailImages. The same holds for the other list setters.
	 */
	public void setThumbnailImages(ArrayList<StoresThumbnailImages> thumbnailImages) {
		this.thumbnailImages = thumbnailImages;
	}

	public String getPoi_icon() {
		return poi_icon;
	}

	public void setPoi_icon(String poi_icon) {
		this.poi_icon = poi_icon;
	}

	public StoresPosition getPosition() {
		return position;
	}

	public void setPosition(StoresPosition position) {
		this.position = position;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String[] getPoi_search_tags() {
		return poi_search_tags;
	}

	public void setPoi_search_tags(String[] poi_search_tags) {
		this.poi_search_tags = poi_search_tags;
	}

	public String getPoi_telephone_number() {
		return poi_telephone_number;
	}

	public void setPoi_telephone_number(String poi_telephone_number) {
		this.poi_telephone_number = poi_telephone_number;
	}

	public String getPoi_website_url() {
		return poi_website_url;
	}

	public void setPoi_website_url(String poi_website_url) {
		this.poi_website_url = poi_website_url;
	}

	public String getCustom_metadata_1() {
		return custom_metadata_1;
	}

	public void setCustom_metadata_1(String custom_metadata_1) {
		this.custom_metadata_1 = custom_metadata_1;
	}

	public ArrayList<StorePoiMultiCategoriesList> getPoi_multi_categories() {
		return poi_multi_categories;
	}

	public void setPoi_multi_categories(ArrayList<StorePoiMultiCategoriesList> poi_multi_categories) {
		this.poi_multi_categories = poi_multi_categories;
	}

	public String getOrdinal_number() {
		return ordinal_number;
	}

	public void setOrdinal_number(String ordinal_number) {
		this.ordinal_number = ordinal_number;
	}

	public ArrayList<StoreEntrance> getAssociated_entrances() {
		return associated_entrances;
	}

	public void setAssociated_entrances(ArrayList<StoreEntrance> associated_entrances) {
		this.associated_entrances = associated_entrances;
	}

	public ArrayList<StoreExit> getAssociated_exit() {
		return associated_exit;
	}

	public void setAssociated_exit(ArrayList<StoreExit> associated_exit) {
		this.associated_exit = associated_exit;
	}
}
