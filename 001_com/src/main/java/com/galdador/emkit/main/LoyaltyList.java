/*
 * Serializable wrapper around a list of LoyaltyData, read through getLoyaltyData.
 */
package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.List;

public class LoyaltyList implements Serializable {

    List<LoyaltyData> Data;

    public List<LoyaltyData> getLoyaltyData() {
        return Data;
    }

}
