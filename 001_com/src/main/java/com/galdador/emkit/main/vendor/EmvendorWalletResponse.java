/*
 * Groups the three parts of a wallet reply: the list of wallet entries, the payment providers
 * object and the category titles object, each behind a plain getter and setter.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmvendorWalletResponse{
    /**
     * The getter returns this same list rather than a copy, so a caller that adds or removes
     * entries changes what this response holds.
     */
    ArrayList<EmvendorWallet> walletData;
    EmvendorWalletPaymentProviders paymentProviders;
    EmvendorWalletCategoryTitles categoryTitles;

    public ArrayList<EmvendorWallet> getWalletData() {
        return walletData;
    }

    public void setWalletData(ArrayList<EmvendorWallet> walletData) {
        this.walletData = walletData;
    }

    public EmvendorWalletPaymentProviders getPaymentProviders() {
        return paymentProviders;
    }

    public void setPaymentProviders(EmvendorWalletPaymentProviders paymentProviders) {
        this.paymentProviders = paymentProviders;
    }

    public EmvendorWalletCategoryTitles getCategoryTitles() {
        return categoryTitles;
    }

    public void setCategoryTitles(EmvendorWalletCategoryTitles categoryTitles) {
        this.categoryTitles = categoryTitles;
    }

}
