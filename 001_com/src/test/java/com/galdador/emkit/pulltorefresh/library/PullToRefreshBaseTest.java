/*
 * Drives PullToRefreshListView with synthetic touch events and records the mode it reports to its
 * refresh listener. The first test feeds only the intercept path through pull, and checks three
 * things: that DISABLED ignores a pull, that a pull from each side reports its own mode, and that
 * a refresh under way blocks another until onRefreshComplete. The second test lays out a filled
 * list and sends a whole down-then-move gesture through dispatchTouchEvent, as a real drag would
 * arrive.
 */
package com.galdador.emkit.pulltorefresh.library;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshBaseTest {

	/**
	 * A one-slot array so the anonymous listener can write into it; null means no refresh has been
	 * reported since it was last cleared.
	 */
	private final PullToRefreshBase.Mode[] refreshedFrom = new PullToRefreshBase.Mode[1];

	/**
	 * Sends a down at y 500 and one move dy pixels away 50 ms later; positive dy drags down toward
	 * the start side and negative dy drags up toward the end side.
	 */
	private void pull(PullToRefreshListView view, float dy) {
		long t = SystemClock.uptimeMillis();
		view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
	}

	@Test
	public void pullRefreshesOnceFromTheSidesTheModeAllows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshedFrom[0] = refreshView.getCurrentMode();
			}
		});

		view.setMode(PullToRefreshBase.Mode.DISABLED);
		// With DISABLED, a 400 pixel pull must not reach the listener.
		pull(view, 400);
		assertEquals(null, refreshedFrom[0]);

		view.setMode(PullToRefreshBase.Mode.BOTH);
		// With BOTH, dragging up by 400 reports PULL_FROM_END.
		pull(view, -400);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, refreshedFrom[0]);
		refreshedFrom[0] = null;
		// The end refresh has not been completed, so a downward pull now starts nothing.
		pull(view, 400);
		assertEquals(null, refreshedFrom[0]);

		// Once the refresh is completed, the same downward pull reports PULL_FROM_START.
		view.onRefreshComplete();
		pull(view, 400);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshedFrom[0]);
	}

	@Test
	public void pullRefreshesWhenTheListTakesTheDrag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		// Forty rows fill the list; setContentView and the idle below lay it out before any touch
		// arrives.
		view.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(40, "row")));
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshedFrom[0] = refreshView.getCurrentMode();
			}
		});
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// One down at y 100, then moves in 10 pixel steps to y 500, 41 events in all, each stamped
		// dy ms after t.
		for (int dy = 0; dy <= 400; dy += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, dy == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		}
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshedFrom[0]);
	}
}
