package com.galdador.emkit.main.vendor.inapppurchase.holders;

import java.util.ArrayList;

/**
 * This Class is Holder Class For Orders List
 */
public class EmvendorInappOrdersList{
	/**
	 * Array List to maintain Orders List
	 */
ArrayList<EmvendorInappOrderCreated> orderList;

/**
 * Returns the stored list itself, so a caller's changes alter this holder. It is null until set.
 */
public ArrayList<EmvendorInappOrderCreated> getOrderList() {
	return orderList;
}

public void setOrderList(ArrayList<EmvendorInappOrderCreated> orderList) {
	this.orderList = orderList;
}

}
