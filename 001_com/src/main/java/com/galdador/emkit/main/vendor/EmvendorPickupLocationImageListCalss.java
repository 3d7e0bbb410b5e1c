package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

/**
 * Wraps one list of pickup location image entries; the getter returns the stored list itself, or
 * null until the setter is called.
 */
public class EmvendorPickupLocationImageListCalss {

    ArrayList<PickupLocationImageList> pickupLocationImageList;

    public ArrayList<PickupLocationImageList> getPickupLocationImageList() {
        return pickupLocationImageList;
    }

    public void setPickupLocationImageList(ArrayList<PickupLocationImageList> pickupLocationImageList) {
        this.pickupLocationImageList = pickupLocationImageList;
    }
}
