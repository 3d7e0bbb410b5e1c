/*
 * Holds one tenant record as Gson reads it from the JSON asset, which the map activity loads as a
 * List of these. The fields keep the capitalised JSON key names because Gson matches keys to field
 * names by default, so renaming a field breaks that mapping. There are getters but no setters, so
 * values are set only by deserialization.
 */
package com.galdador.emkit.main.maps.svg.overlay;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be written with Java serialization; every field is a
 * String, which is itself serializable.
 */
public class Tenant implements Serializable {
    private String TenantId;
    private String NodeId;
    private String NodeName;
    private String TenantDescription;
    private String TenantCategory;
    private String TenantKeywords;
    private String TenantMajorBrands;
    private String TenantSortName;
    private String TenantPhoneNumber;
    private String TenantWebsiteUrl;
    private String TenantLocation;
    private String TenantPaymentDetails;
    private String TenantAddress;
    private String TenantImage;
    private String TenantLogo;
    private String TenantImageRaw;
    private String TenantLogoRaw;
    private String EditLink;
    private String Link;


    public String getTenantId() {
        return TenantId;
    }

    /**
     * The map activity shows this value in a toast when this record's list position matches a
     * tapped pivot.
     */
    public String getNodeName() {
        return NodeName;
    }

    public String getNodeId() {
        return NodeId;
    }

    public String getTenantCategory() {
        return TenantCategory;
    }

    public String getTenantKeywords() {
        return TenantKeywords;
    }

    public String getTenantSortName() {
        return TenantSortName;
    }

    public String getTenantPhoneNumber() {
        return TenantPhoneNumber;
    }

    public String getTenantWebsiteUrl() {
        return TenantWebsiteUrl;
    }

    public String getTenantLocation() {
        return TenantLocation;
    }

    public String getTenantPaymentDetails() {
        return TenantPaymentDetails;
    }

    public String getTenantAddress() {
        return TenantAddress;
    }

    public String getTenantImage() {
        return TenantImage;
    }

    public String getTenantLogo() {
        return TenantLogo;
    }

    public String getTenantImageRaw() {
        return TenantImageRaw;
    }

    public String getTenantLogoRaw() {
        return TenantLogoRaw;
    }

    public String getEditLink() {
        return EditLink;
    }

    public String getLink() {
        return Link;
    }

    public String getTenantDescription() {
        return TenantDescription;
    }

    public String getTenantMajorBrands() {
        return TenantMajorBrands;
    }
}
