/*
 * List row with final fields holding a title, subtitle, the EmVendorRewardsSignalR product, its
 * attributes and the EmVendorRewards; isSection returns false, marking it as an entry.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmVendorRedeemableEntryItem implements EmVendorItem {
    public final String title;
    public final String subtitle;
    public final EmVendorRewardsSignalR vendorProduct;
    public final ArrayList<EmVendorAttributes> attributes;
    public final EmVendorRewards rewards;
    public EmVendorRedeemableEntryItem(String title, String subtitle,EmVendorRewardsSignalR vendorProduct,ArrayList<EmVendorAttributes> attributes,EmVendorRewards rewards){
        this.title=title;
        this.subtitle=subtitle;
        this.vendorProduct=vendorProduct;
        // The list reference is stored as given, so later changes by the caller show through this
        // item.
        this.attributes=attributes;
        this.rewards=rewards;
    }
    @Override
    public boolean isSection() {
        return false;
    }
}
