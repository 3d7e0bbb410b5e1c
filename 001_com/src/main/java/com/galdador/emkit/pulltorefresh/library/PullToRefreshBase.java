package com.galdador.emkit.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view. Pulling past its start (or its end) by more than a threshold, where the
 * Mode allows it, calls the OnRefreshListener once; onRefreshComplete ends the refresh. Children
 * given in a layout go into the wrapped view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final int pullThreshold;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private boolean refreshing;
	private float downY;
	private boolean interceptDisallowed;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	/**
	 * The side of the pull that started the current (or last) refresh.
	 */
	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		interceptDisallowed = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Once the wrapped view disallows interception for its own drag, onInterceptTouchEvent is
		// no longer called, so the rest of the pull is tracked here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			interceptDisallowed = false;
		} else if (interceptDisallowed) {
			onInterceptTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				if (!refreshing && dy > pullThreshold && mode.permitsPullFromStart()
						&& !refreshableView.canScrollVertically(-1)) {
					startRefresh(Mode.PULL_FROM_START);
				} else if (!refreshing && -dy > pullThreshold && mode.permitsPullFromEnd()
						&& !refreshableView.canScrollVertically(1)) {
					startRefresh(Mode.PULL_FROM_END);
				}
				break;
		}
		return false;
	}

	private void startRefresh(Mode from) {
		refreshing = true;
		currentMode = from;
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}
}
