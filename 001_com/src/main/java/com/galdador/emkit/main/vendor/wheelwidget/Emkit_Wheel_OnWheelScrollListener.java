package com.galdador.emkit.main.vendor.wheelwidget;

/**
 * Wheel scrolled listener interface.
 */
public interface Emkit_Wheel_OnWheelScrollListener {
	/**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(Emkit_Wheel_WheelView wheel);
    
	/**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(Emkit_Wheel_WheelView wheel);
}
