/*
 * An ExpandableListView that watches its own touches. When a downward drag from the top passes
 * four touch slops, it calls its listener once for that gesture, then hands every event on to the
 * list's own handling.
 */
package com.galdador.emkit.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that calls its OnRefreshListener when pulled down past its top.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	/**
	 * Four scaled touch slops, so an ordinary tap or a small drag does not count as a pull.
	 */
	private final int pullThreshold;
	private float downY;
	/**
	 * Cleared on each ACTION_DOWN, so at most one refresh fires per gesture.
	 */
	private boolean pulled;

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				pulled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// canScrollVertically(-1) is false only when the list is at its top.
				if (!pulled && event.getY() - downY > pullThreshold && !canScrollVertically(-1)) {
					pulled = true;
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				}
				break;
		}
		// Every event still reaches the list, so scrolling and clicks work during a pull.
		return super.onTouchEvent(event);
	}
}
