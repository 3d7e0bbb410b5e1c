/*
 * Holds a wallet type string and three lists for info, bin and credential entries. Each setter
 * stores the caller's list reference, and each getter returns that same list. Changes made through
 * either side are therefore visible to the other. Every list is null until its setter is called.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmvendorWallet {

    String walletType;
    ArrayList<EmvendorWalletInfo> walletInfo;
    ArrayList<EmvendorWalletBin> bin;
    ArrayList<EmvendorWalletCredentials> credentials;

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public ArrayList<EmvendorWalletInfo> getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(ArrayList<EmvendorWalletInfo> walletInfo) {
        this.walletInfo = walletInfo;
    }

    public ArrayList<EmvendorWalletBin> getBin() {
        return bin;
    }

    public void setBin(ArrayList<EmvendorWalletBin> bin) {
        this.bin = bin;
    }

    public ArrayList<EmvendorWalletCredentials> getCredentials() {
        return credentials;
    }

    public void setCredentials(ArrayList<EmvendorWalletCredentials> credentials) {
        this.credentials = credentials;
    }
}
