/*
 * Lets a TableAdapter keep its own observers by handing register, unregister and the change and
 * invalidation calls to one DataSetObservable.
 */
package com.galdador.emkit.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Keeps the observers of a TableAdapter and tells them when its data changes.
 */
public abstract class BaseTableAdapter implements TableAdapter {

	private final DataSetObservable observable = new DataSetObservable();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * Call this after changing the data. TableFixHeaders rebuilds the whole table on it.
	 */
	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}

	public void notifyDataSetInvalidated() {
		observable.notifyInvalidated();
	}
}
