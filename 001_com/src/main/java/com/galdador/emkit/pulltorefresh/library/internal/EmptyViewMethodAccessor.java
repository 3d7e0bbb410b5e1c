package com.galdador.emkit.pulltorefresh.library.internal;

import android.view.View;

/**
 * Simple interface to allow for Views to have access to the setEmptyView
 * method of View's subclasses.
 * 
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty View internally.
	 * 
	 * @param emptyView - View to set as Empty View
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Sets the empty View.
	 * 
	 * @param emptyView - View to set as Empty View
	 */
	public void setEmptyView(View emptyView);
}
