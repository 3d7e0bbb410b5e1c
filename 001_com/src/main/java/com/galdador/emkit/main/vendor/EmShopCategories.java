/*
 * Maps each shop order category to a fixed integer id, read through getValue.
 */
package com.galdador.emkit.main.vendor;

public enum EmShopCategories {
	eMFoodOrder(1), eMMerchandiseOrder(2), eMTicketsOrder(3);
	private final int id;

	EmShopCategories(int id) { this.id = id; }
	public int getValue() { return id; }
}
