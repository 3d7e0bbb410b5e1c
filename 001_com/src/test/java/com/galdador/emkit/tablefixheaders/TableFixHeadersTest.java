/*
 * Checks how TableFixHeaders turns its adapter into views. The table's first child is a
 * HorizontalScrollView whose LinearLayout holds the header row followed by one row layout per
 * adapter row. Each row starts with the row-header cell at column -1 and then the adapter's
 * columns. Cells take their size from getWidth and getHeight, and notifyDataSetChanged brings the
 * row count in line with the adapter.
 */
package com.galdador.emkit.tablefixheaders;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.tablefixheaders.adapters.BaseTableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TableFixHeadersTest {

	/**
	 * Row or column -1 is a header; each cell shows its row,column pair. Widths are 10*(column+2),
	 * so 10 for the header column and 20, 30, 40 for columns 0 to 2; the header row is 50 high and
	 * the others 40. rows is left mutable for the refresh step.
	 */
	static class Adapter extends BaseTableAdapter {
		int rows = 2;

		public int getRowCount() {
			return rows;
		}

		public int getColumnCount() {
			return 3;
		}

		public View getView(int row, int column, View convertView, ViewGroup parent) {
			TextView cell = new TextView(parent.getContext());
			cell.setText(row + "," + column);
			return cell;
		}

		public int getWidth(int column) {
			return 10 * (column + 2);
		}

		public int getHeight(int row) {
			return row == -1 ? 50 : 40;
		}

		public int getItemViewType(int row, int column) {
			return 0;
		}

		public int getViewTypeCount() {
			return 1;
		}
	}

	@Test
	public void headerRowAndFirstColumnComeFirstAndChangesRebuildTheTable() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TableFixHeaders table = new TableFixHeaders(activity);
		Adapter adapter = new Adapter();
		table.setAdapter(adapter);

		LinearLayout rows = (LinearLayout) ((HorizontalScrollView) table.getChildAt(0)).getChildAt(0);
		// Two data rows plus the header row give 3.
		assertEquals(3, rows.getChildCount());
		LinearLayout header = (LinearLayout) rows.getChildAt(0);
		// Three columns plus the header column give 4 cells.
		assertEquals(4, header.getChildCount());
		assertEquals("-1,-1", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals(10, header.getChildAt(0).getLayoutParams().width);
		assertEquals(50, header.getChildAt(0).getLayoutParams().height);
		// Row 1 is the third row layout, after the header row and row 0; column 2 is its fourth
		// cell, after the header cell.
		assertEquals("1,2", ((TextView) ((LinearLayout) rows.getChildAt(2)).getChildAt(3)).getText().toString());

		adapter.rows = 5;
		adapter.notifyDataSetChanged();
		// Five data rows plus the header give 6 after the change.
		assertEquals(6, rows.getChildCount());
	}
}
