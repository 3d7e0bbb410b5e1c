/*
 * Callback pair that reports either a loaded LoyaltyList or a failure.
 */
package com.galdador.emkit.main;

public interface LoyaltyDiscountsNotifier {
    void onLoyaltySuccess(final LoyaltyList loyaltyList);
    void onLoyaltyError();
}
