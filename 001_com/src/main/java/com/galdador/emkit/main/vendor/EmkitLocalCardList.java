/*
 * Serializable holder for a list of EmkitLocalCard entries; the list stays null until
 * setBalanceList assigns it, since the constructor sets nothing.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;
import java.util.ArrayList;

public class EmkitLocalCardList implements Serializable {
    ArrayList<EmkitLocalCard> balanceList;

    public EmkitLocalCardList() {

    }

    public ArrayList<EmkitLocalCard> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(ArrayList<EmkitLocalCard> balanceList) {
        this.balanceList = balanceList;
    }
}
