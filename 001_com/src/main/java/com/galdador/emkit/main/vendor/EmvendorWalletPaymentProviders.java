/*
 * Groups the staging and production settings lists in package-private fields that have no
 * accessors.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmvendorWalletPaymentProviders {
    ArrayList<EmvendorWalletPaymentStaging> staging;
    ArrayList<EmvendorWalletPaymentProduction> production;
}
