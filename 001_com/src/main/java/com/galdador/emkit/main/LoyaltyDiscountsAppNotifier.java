/*
 * Callback set for loyalty discounts: a success that carries the list, and two error forms, one of
 * which carries a response string.
 */
package com.galdador.emkit.main;

public interface LoyaltyDiscountsAppNotifier {
    void onLoyaltyDiscountsAppSuccess(final LoyaltyList loyaltyList);
    void onLoyaltyDiscountsAppError();
    void onLoyaltyDiscountsAppError(final String response);
}
