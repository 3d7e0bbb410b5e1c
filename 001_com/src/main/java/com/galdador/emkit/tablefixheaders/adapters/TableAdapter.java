/*
 * Defines the contract a fixed-header table uses to get its grid: row and column counts, row
 * heights and column widths, cell views recycled by view type, and observers for data changes.
 */
package com.galdador.emkit.tablefixheaders.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

	public static final int IGNORE_ITEM_VIEW_TYPE = -1;

    int getColumnCount();

	int getHeight(int row);

	int getItemViewType(int row, int column);

	int getRowCount();

	int getWidth(int column);

	View getView(int row, int column, View convertView, ViewGroup parent);

	int getViewTypeCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
