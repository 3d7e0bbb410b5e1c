package com.galdador.emkit.main.vendor;

/**
 * Non-section list row: a title (for headlines the article's HTML snippet) and a subtitle (the
 * article id).
 */
public class EmVendorEntryItem implements EmVendorItem {
    public final String title;
    public final String subtitle;

    public EmVendorEntryItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
