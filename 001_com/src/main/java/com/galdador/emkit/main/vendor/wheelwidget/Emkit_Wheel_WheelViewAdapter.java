package com.galdador.emkit.main.vendor.wheelwidget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to the wheel and notifies registered observers when the data changes.
 */
public interface Emkit_Wheel_WheelViewAdapter {

	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Supplies the view used at positions that have no item.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	int getItemsCount();
}
