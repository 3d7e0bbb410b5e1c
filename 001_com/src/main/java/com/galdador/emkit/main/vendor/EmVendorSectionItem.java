package com.galdador.emkit.main.vendor;

/**
 * Section header row of a vendor list.
 */
public class EmVendorSectionItem implements EmVendorItem {
    public final String title;

    public EmVendorSectionItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
