package com.galdador.emkit.main.umberco.holders;

/**
 * One offer of the Umbraco offers feed, parsed by Gson; it belongs to the store TenantId.
 */
public class EmkitOffers {
    String TenantId, EventImage;

    public String getTenantId() {
        return TenantId;
    }

    public String getEventImage() {
        return EventImage;
    }
}
