/*
 * Holds the eleven fields of one image attached to a scan record, all as strings. They cover ids
 * for the image, scan and portal, original and processed URLs, an ordinal, an active flag, created
 * and updated dates, who updated it, and the image format. Each field has a getter and a setter
 * that pass the value through untouched, and every field is null until set.
 */
package com.galdador.emkit.main.vendor;

public class GetZiploopImages {

    String ScanImageID;
    String ScanID;
    String PortalID;
    String OriginalURL;
    String ProcessedURL;
    /**
     * Ordinal is text, not a number, so ordering by it needs parsing first; compared as strings,
     * "10" sorts before "2".
     */
    String Ordinal;
    /**
     * Also text rather than a boolean, so callers must compare its string form to test it.
     */
    String Active;
    /**
     * Both dates are kept as raw text; nothing in this class parses or checks them.
     */
    String DateCreated;
    String DateUpdated;
    String UpdatedBy;
    String ImageFormat;

    public String getScanImageID() {
        return ScanImageID;
    }

    public void setScanImageID(String scanImageID) {
        ScanImageID = scanImageID;
    }

    public String getScanID() {
        return ScanID;
    }

    public void setScanID(String scanID) {
        ScanID = scanID;
    }

    public String getPortalID() {
        return PortalID;
    }

    public void setPortalID(String portalID) {
        PortalID = portalID;
    }

    public String getOrdinal() {
        return Ordinal;
    }

    public void setOrdinal(String ordinal) {
        Ordinal = ordinal;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getProcessedURL() {
        return ProcessedURL;
    }

    public void setProcessedURL(String processedURL) {
        ProcessedURL = processedURL;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getImageFormat() {
        return ImageFormat;
    }

    public void setImageFormat(String imageFormat) {
        ImageFormat = imageFormat;
    }

    public String getOriginalURL() {
        return OriginalURL;
    }

    public void setOriginalURL(String originalURL) {
        OriginalURL = originalURL;
    }
}
