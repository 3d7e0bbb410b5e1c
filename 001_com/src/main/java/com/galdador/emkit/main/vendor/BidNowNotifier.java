/*
 * Callbacks that deliver a RewardsModel on success, or a bare error signal.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.RewardsModel;

public interface BidNowNotifier {
    public void onBidNowSuccess(RewardsModel data);

    public void onBidNowError();
}
