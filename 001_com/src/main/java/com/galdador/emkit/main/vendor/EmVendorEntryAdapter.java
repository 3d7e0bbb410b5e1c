package com.galdador.emkit.main.vendor;

/**
 * Home of the row view holder type that the vendor list adapters declare.
 */
public class EmVendorEntryAdapter {

    public static class VenueWidgetHolder {
    }
}
