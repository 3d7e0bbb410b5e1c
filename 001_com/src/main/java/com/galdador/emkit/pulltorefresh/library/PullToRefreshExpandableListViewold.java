package com.galdador.emkit.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The earlier name of the pull-to-refresh expandable list.
 */
public class PullToRefreshExpandableListViewold extends PullToRefreshExpandableListView {

	public PullToRefreshExpandableListViewold(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
