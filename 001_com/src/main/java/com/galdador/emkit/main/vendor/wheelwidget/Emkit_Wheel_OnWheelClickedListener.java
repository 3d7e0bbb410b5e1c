package com.galdador.emkit.main.vendor.wheelwidget;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface Emkit_Wheel_OnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(Emkit_Wheel_WheelView wheel, int itemIndex);
}
