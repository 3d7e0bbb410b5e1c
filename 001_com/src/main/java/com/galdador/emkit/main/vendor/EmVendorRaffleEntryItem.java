/*
 * List row with final fields pairing a title and subtitle with its RewardsHolder; isSection
 * returns false, marking it as an entry rather than a section.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.RewardsHolder;

public class EmVendorRaffleEntryItem implements EmVendorItem {
    public final String title;
    public final String subtitle;
    public final RewardsHolder rewardsHolder;

    public EmVendorRaffleEntryItem(String title, String subtitle,RewardsHolder rewardRaffleResponseEntity) {
        this.title = title;
        this.subtitle = subtitle;
        this.rewardsHolder=rewardRaffleResponseEntity;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
