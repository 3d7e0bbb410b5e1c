/*
 * A vertical wheel picker built on a LinearLayout. The current item, the cyclic flag and the
 * visible-row count are the shared state. Each setter, every drag step and each animation frame of
 * scroll ends in buildRows, which throws away every row and asks the adapter for fresh views.
 * Drags move currentItem one row height at a time. Changing listeners hear each real index change,
 * while scrolling listeners get a start and a finish event around each drag or animation.
 */
package com.galdador.emkit.main.vendor.wheelwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker that shows visibleItems rows of its adapter around the current item, which sits
 * in the middle row. Dragging up or down moves the current item by one per row height; a cyclic
 * wheel wraps from the last item to the first.
 */
public class Emkit_Wheel_WheelView extends LinearLayout {

    /**
     * Its DataSetObserver is registered only while this adapter is set, so data changes rebuild
     * the rows.
     */
    private Emkit_Wheel_WheelViewAdapter viewAdapter;
    /**
     * Stays inside 0..count-1 only when set through setCurrentItem, which wraps or clamps it.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    /**
     * Holds the y of the last whole-row step, not of the last event, so a partial drag builds up
     * across moves.
     */
    private float lastY;
    private List<Emkit_Wheel_OnWheelChangedListener> changingListeners = new ArrayList<Emkit_Wheel_OnWheelChangedListener>();
    private List<Emkit_Wheel_OnWheelScrollListener> scrollingListeners = new ArrayList<Emkit_Wheel_OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
        }
    };

    public Emkit_Wheel_WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Emkit_Wheel_WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The old adapter is unregistered first, so its data changes no longer rebuild this wheel.
     */
    public void setViewAdapter(Emkit_Wheel_WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        buildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item, wrapping on a cyclic wheel and clamping otherwise; the changing
     * listeners hear of every real change.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items there is nothing to select, so the index is left as it is
        // and no rebuild happens.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // The double modulo keeps negative indexes in range: with count 7, index -1 gives ((-1
            // % 7) + 7) % 7 = 6.
            index = ((index % count) + count) % count;
        } else {
            // With count 7, index 9 becomes 6 and index -3 becomes 0.
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (Emkit_Wheel_OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        // The rebuild runs even when the index did not change, so the band and the wrapped rows
        // stay current.
        buildRows();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildRows();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        buildRows();
    }

    public void addChangingListener(Emkit_Wheel_OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(Emkit_Wheel_OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Scrolls by itemsToScroll items over time milliseconds.
     */
    public void scroll(final int itemsToScroll, int time) {
        // Frames are offsets from the item at the start, so frames that repeat a value make no
        // change and fire no changing event.
        final int start = currentItem;
        notifyScrollingStarted();
        ValueAnimator animator = ValueAnimator.ofInt(0, itemsToScroll);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentItem(start + (Integer) animation.getAnimatedValue());
                // The finish event fires on the frame that reaches the end of the animation.
                if (animation.getAnimatedFraction() >= 1f) {
                    notifyScrollingFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While enabled, every gesture goes to this wheel and not to the row views.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        // The floor of 1 keeps the division below from dividing by zero when the view has no
        // height yet.
        int rowHeight = Math.max(1, getHeight() / visibleItems);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                notifyScrollingStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero. With rowHeight 40, lastY 200 and y 110, rows =
                // 90 / 40 = 2. Moving the finger up raises the index.
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0) {
                    // Only the whole rows are consumed: lastY becomes 200 - 80 = 120, and the 10
                    // px left over carries into the next move.
                    lastY -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyScrollingFinished();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyScrollingStarted() {
        for (Emkit_Wheel_OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (Emkit_Wheel_OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Shows the visible window of items with the current item in the middle row, marked by a
     * light band.
     */
    private void buildRows() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int row = 0; row < visibleItems; row++) {
            // With visibleItems 5 and currentItem 0, the rows show indexes -2 to 2. The middle
            // row, 5 / 2 = 2, holds the current item.
            int index = currentItem - visibleItems / 2 + row;
            // Only a cyclic wheel wraps here; on a plain wheel, indexes outside the data get the
            // adapter's empty item.
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            item.setBackgroundColor(row == visibleItems / 2 ? Color.LTGRAY : Color.TRANSPARENT);
            // Height 0 with weight 1 splits the wheel's height evenly among the rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
