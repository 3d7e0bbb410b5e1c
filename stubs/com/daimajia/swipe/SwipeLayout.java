// Stand-in for daimajia's SwipeLayout (not served): a row whose top (last) child drags sideways to
// pull out a panel that sits beyond the right edge, and snaps open or shut on release.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    /**
     * Only PullOut exists here; the library also has LayDown.
     */
    public enum ShowMode {
        PullOut
    }

    /**
     * Only Right exists here; the library also has Left, Top and Bottom.
     */
    public enum DragEdge {
        Right
    }

    private final int touchSlop;
    private View rightPanel;
    private float downX;
    private float startOffset;
    private float offset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Only the pull-out mode is used: the panel moves in with the top child. */
    public void setShowMode(ShowMode mode) {
    }

    /**
     * The edge is ignored and the panel always sits beyond the right edge, where the library binds
     * the panel to the edge it is given.
     */
    public void addDrag(DragEdge edge, View panel) {
        rightPanel = panel;
        requestLayout();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rightPanel != null) {
            int width = right - left;
            rightPanel.layout(width, rightPanel.getTop(), width + rightPanel.getMeasuredWidth(), rightPanel.getBottom());
        }
        apply();
    }

    private void apply() {
        if (rightPanel == null || getChildCount() == 0) {
            return;
        }
        offset = Math.max(0, Math.min(rightPanel.getMeasuredWidth(), offset));
        surface().setTranslationX(-offset);
        rightPanel.setTranslationX(-offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (rightPanel == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = offset;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (rightPanel == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = startOffset + downX - ev.getX();
                apply();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = offset > rightPanel.getMeasuredWidth() / 2f ? rightPanel.getMeasuredWidth() : 0;
                apply();
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
