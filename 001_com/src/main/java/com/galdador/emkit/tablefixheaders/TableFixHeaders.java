/*
 * A two-way scrolling table: a ScrollView holds a HorizontalScrollView, which holds a vertical
 * list of horizontal row layouts. Setting the adapter, or any change it reports, rebuilds every
 * row and cell from the adapter, with no reuse of views.
 */
package com.galdador.emkit.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galdador.emkit.tablefixheaders.adapters.TableAdapter;

/**
 * Shows a TableAdapter's cells as a table that scrolls both ways. Row -1 is the header row and
 * column -1 the first column; each cell has its column's width and its row's height.
 */
public class TableFixHeaders extends ScrollView {

	private final HorizontalScrollView horizontal;
	private final LinearLayout rows;
	private TableAdapter adapter;

	/**
	 * Both a change and an invalidation do the same full rebuild.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			build();
		}

		@Override
		public void onInvalidated() {
			build();
		}
	};

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	/**
	 * The inner views are created once here. build only swaps the rows inside them.
	 */
	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		horizontal = new HorizontalScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		horizontal.addView(rows);
		addView(horizontal);
	}

	public TableAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TableAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		build();
	}

	private void build() {
		rows.removeAllViews();
		if (adapter == null) {
			return;
		}
		// The loops start at -1, so the header row and the first column come first. With 2 rows
		// and 3 columns there are 3 lines of 4 cells each.
		for (int row = -1; row < adapter.getRowCount(); row++) {
			LinearLayout line = new LinearLayout(getContext());
			line.setOrientation(LinearLayout.HORIZONTAL);
			for (int column = -1; column < adapter.getColumnCount(); column++) {
				// A null convertView is passed, so the adapter makes a new view for every cell on
				// each rebuild.
				View cell = adapter.getView(row, column, null, line);
				line.addView(cell, new LinearLayout.LayoutParams(adapter.getWidth(column), adapter.getHeight(row)));
			}
			rows.addView(line);
		}
	}
}
