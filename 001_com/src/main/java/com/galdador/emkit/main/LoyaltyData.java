/*
 * Read-only, serializable record for one loyalty location. It holds identifiers, title, teaser,
 * description, coordinates, a hyperlink, styling and category data, ordering, status and audit
 * fields, and its images. It declares nineteen getters, one per field, and no constructor or
 * setters. Values are therefore filled from outside its declared methods, and an unset field reads
 * as null.
 */
package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.List;

public class LoyaltyData implements Serializable {

    private String LocationID;
    private String PortalID;
    private String Title;
    private String Teaser;
    private String Description;
    /**
     * Latitude and longitude are stored as text. They must be parsed before any distance or map
     * calculation, and parsing can fail on malformed or null values.
     */
    private String Latitude;
    private String Longitude;
    private String HyperlinkURL;
    private String HyperlinkText;
    private String CssClass;
    private String LocationCategoryID;
    private String LocationCategory;
    private String LocationGroup;
    /**
     * Ordinal is also text, and sorting it as a String puts "10" before "9", so parse it when
     * numeric order matters.
     */
    private String Ordinal;
    private String IsActive;
    private String DateCreated;
    private String DateUpdated;
    private String UpdatedBy;
    private List<LoyaltyImage> Images;

    public String getLocationID() {
        return LocationID;
    }

    public String getPortalID() {
        return PortalID;
    }

    public String getTitle() {
        return Title;
    }

    public String getTeaser() {
        return Teaser;
    }

    public String getDescription() {
        return Description;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getHyperlinkURL() {
        return HyperlinkURL;
    }

    public String getHyperlinkText() {
        return HyperlinkText;
    }

    public String getCssClass() {
        return CssClass;
    }

    public String getLocationCategoryID() {
        return LocationCategoryID;
    }

    public String getLocationCategory() {
        return LocationCategory;
    }

    public String getLocationGroup() {
        return LocationGroup;
    }

    public String getOrdinal() {
        return Ordinal;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    /**
     * Returns the stored list itself, so edits made through it change this record.
     */
    public List<LoyaltyImage> getImages() {
        return Images;
    }

}
