/*
 * Holds one map entity's record as plain fields with getter and setter pairs. The integer ids are
 * for the entity, its level and its location. The string fields hold timestamps, title, type,
 * external id, image URLs, three free metadata slots, deeplink data, latitude/longitude, X/Y
 * position and an API key. Coordinates and times are kept as unparsed text, so any caller that
 * needs numbers must parse them itself. A shared static comparator sorts holders by reading each
 * entity title as an integer.
 */
package com.galdador.emkit.main.maps;

import java.util.Comparator;

public class PlayerFinderHolder {
    /**
     * Boxed Integers, so each id stays null until its setter is called, and its getter then
     * returns null.
     */
    private Integer id, levelId, locationId;
    /**
     * Every one of these is stored exactly as given; nothing in this class checks format, range or
     * null.
     */
    private String createdTime, updatedTime, entityTitle, entityType, externalEntityId,
            entityImageThumbnailUrl, entityImageFullUrl,
            entityMeta1, entityMeta2, entityMeta3,
            deeplinkActionType, deeplinkUrl,
            entityLatitude, entityLongitude,
            entityPositionX, entityPositionY,
            emkitApiKey;

	public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmkitApiKey() {
        return emkitApiKey;
    }

    public void setEmkitApiKey(String emkitApiKey) {
        this.emkitApiKey = emkitApiKey;
    }

    public String getExternalEntityId() {
        return externalEntityId;
    }

    public void setExternalEntityId(String externalEntityId) {
        this.externalEntityId = externalEntityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityLatitude() {
        return entityLatitude;
    }

    public void setEntityLatitude(String entityLatitude) {
        this.entityLatitude = entityLatitude;
    }

    public String getEntityLongitude() {
        return entityLongitude;
    }

    public void setEntityLongitude(String entityLongitude) {
        this.entityLongitude = entityLongitude;
    }

    public String getEntityPositionX() {
        return entityPositionX;
    }

    public void setEntityPositionX(String entityPositionX) {
        this.entityPositionX = entityPositionX;
    }

    public String getEntityPositionY() {
        return entityPositionY;
    }

    public void setEntityPositionY(String entityPositionY) {
        this.entityPositionY = entityPositionY;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public String getEntityTitle() {
        return entityTitle;
    }

    public void setEntityTitle(String entityTitle) {
        this.entityTitle = entityTitle;
    }

    public String getEntityImageThumbnailUrl() {
        return entityImageThumbnailUrl;
    }

    public void setEntityImageThumbnailUrl(String entityImageThumbnailUrl) {
        this.entityImageThumbnailUrl = entityImageThumbnailUrl;
    }

    public String getEntityImageFullUrl() {
        return entityImageFullUrl;
    }

    public void setEntityImageFullUrl(String entityImageFullUrl) {
        this.entityImageFullUrl = entityImageFullUrl;
    }

    public String getEntityMeta1() {
        return entityMeta1;
    }

    public void setEntityMeta1(String entityMeta1) {
        this.entityMeta1 = entityMeta1;
    }

    public String getEntityMeta2() {
        return entityMeta2;
    }

    public void setEntityMeta2(String entityMeta2) {
        this.entityMeta2 = entityMeta2;
    }

    public String getEntityMeta3() {
        return entityMeta3;
    }

    public void setEntityMeta3(String entityMeta3) {
        this.entityMeta3 = entityMeta3;
    }

    public String getDeeplinkActionType() {
        return deeplinkActionType;
    }

    public void setDeeplinkActionType(String deeplinkActionType) {
        this.deeplinkActionType = deeplinkActionType;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Orders holders by the numeric value of their titles, for use with Collections.sort or
     * List.sort; it is a static field shared by every caller.
     */
    public static Comparator<PlayerFinderHolder> sortComparator = new Comparator<PlayerFinderHolder>() {
        public int compare(PlayerFinderHolder lhs, PlayerFinderHolder rhs) {
            // Titles are parsed, not compared as text: "9" and "10" give 9 and 10, so "9" sorts
            // first, whereas a string comparison would put "10" first. A null, empty or
            // non-numeric title makes parseInt throw NumberFormatException, which aborts the whole
            // sort.
            int playerName1 = Integer.parseInt(lhs.getEntityTitle());
            int playerName2 = Integer.parseInt(rhs.getEntityTitle());
            // Integer.compareTo returns a negative value, zero or a positive value, so equal
            // numbers such as "07" and "7" count as equal.
            return Integer.valueOf(playerName1).compareTo(playerName2);
        }
    };

}
