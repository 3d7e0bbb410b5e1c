package com.galdador.emkit.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that defines the publicly exposed settings of the loading layout.
 * 
 * Each method allows for setting values without having to use a completely new
 * Drawable or TextView.
 */
public interface ILoadingLayout {

	/**
	 * Sets the last-updated text. Like the other setters here, it changes the existing layout
	 * instead of needing a new Drawable or TextView.
	 */
	void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the Drawable to be used in the LoadingLayout.
	 * 
	 * @param drawable
	 *            - Drawable to display
	 */
	void setLoadingDrawable(Drawable drawable);

	/**
	 * Set Text to show when the Widget is being Pulled
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Set Text to show when the Widget is refreshing
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set Text to show when the Widget is being pulled, and will refresh when
	 * released
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the typeface used for text displays in the loading layout.
	 * @param type - Typeface that corresponds to the Loading Layout's font style
	 */
	void setTextTypeface(Typeface type);
}
