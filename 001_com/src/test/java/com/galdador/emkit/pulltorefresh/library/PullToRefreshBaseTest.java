package com.galdador.emkit.pulltorefresh.library;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshBaseTest {

	private final PullToRefreshBase.Mode[] refreshedFrom = new PullToRefreshBase.Mode[1];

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
		pull(view, 400);
		assertEquals(null, refreshedFrom[0]);

		view.setMode(PullToRefreshBase.Mode.BOTH);
		pull(view, -400);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, refreshedFrom[0]);
		refreshedFrom[0] = null;
		pull(view, 400);
		assertEquals(null, refreshedFrom[0]);

		view.onRefreshComplete();
		pull(view, 400);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshedFrom[0]);
	}
}
