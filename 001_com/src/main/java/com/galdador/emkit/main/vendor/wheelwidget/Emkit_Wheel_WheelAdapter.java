package com.galdador.emkit.main.vendor.wheelwidget;

/**
 * Wheel adapter interface.
 */
public interface Emkit_Wheel_WheelAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length.
	 * 
	 * @return the maximum length of item texts
	 */
	int getMaximumLength();
}
