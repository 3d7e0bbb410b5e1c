/*
 * Carries one image record as eleven string fields, each with its own getter and setter. Nothing
 * here converts or checks the values, so dates, IDs, URLs and the ordinal stay in whatever text
 * form they were set with. Any reading, sorting or parsing happens in the callers.
 */
package com.lanmefen.wemdev.holder;

public class GetZiploopImages {
    /**
     * Every value, Ordinal included, is kept as raw text, so callers must convert before ordering
     * numerically: as strings, "10" sorts before "9".
     */
    String Active;
    String DateCreated;
    String DateUpdated;
    String ImageFormat;
    String Ordinal;
    String OriginalURL;
    String PortalID;
    String ProcessedURL;
    String ScanID;
    String ScanImageID;
    String UpdatedBy;

    public String getScanImageID() {
        return ScanImageID;
    }

    public void setScanImageID(String scanImageID) {
        // The capitalized field name differs from the lowercase parameter, so this plain
        // assignment writes the field without a this qualifier; every setter below relies on the
        // same difference.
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
