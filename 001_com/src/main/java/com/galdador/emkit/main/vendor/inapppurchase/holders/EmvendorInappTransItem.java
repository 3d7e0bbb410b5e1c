package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * One line of a transaction's request, read back: the same fields as the payment request line.
 */
public class EmvendorInappTransItem extends EmvendorInappProcessPaymentItems {
}
