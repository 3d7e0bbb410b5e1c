/*
 * Callback receiving a balance string on success, or an error signal.
 */
package com.galdador.emkit.main.vendor;

public interface BalanceNotifier {
    void balanceSuccessNotifier(String balance);
    void balanceErrorNotifier();
}
