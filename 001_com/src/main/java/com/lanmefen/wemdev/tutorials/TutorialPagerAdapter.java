/*
 * Pager adapter whose pages are full-screen images. The constructor copies the drawable ids of
 * R.array.tutorial_pages into an int array. instantiateItem builds one stretched ImageView per
 * position, with a gesture detector that reports taps and flings to the listener, and destroyItem
 * removes that view again. The page view itself serves as the pager's key object.
 */
package com.lanmefen.wemdev.tutorials;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmefen.wemdev.R;

/**
 * One full-screen image per entry of R.array.tutorial_pages. A tap on a page, and a fling on it
 * (right to left: swipeRight, left to right: swipeLeft), are reported with the page's position.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    public interface TutorialPageListener {
        void swipeRight(int pos);

        void swipeLeft(int pos);

        void onClick(int pos);
    }

    private Context context;
    private TutorialPageListener listener;
    private int[] pages;

    public TutorialPagerAdapter(Context context, TutorialPageListener listener) {
        this.context = context;
        this.listener = listener;
        TypedArray array = context.getResources().obtainTypedArray(R.array.tutorial_pages);
        // The ids are copied out so the TypedArray can be recycled right away; an entry that is
        // not a resource reference yields 0.
        pages = new int[array.length()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = array.getResourceId(i, 0);
        }
        array.recycle();
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageResource(pages[position]);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture. Otherwise the touch listener
                // returns false on ACTION_DOWN, and the detector never sees the later taps or
                // flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onClick(position);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative x velocity means the finger moved right to left, which is reported as
                // swipeRight; a velocity of exactly zero falls to swipeLeft.
                if (velocityX < 0) {
                    listener.swipeRight(position);
                } else {
                    listener.swipeLeft(position);
                }
                return true;
            }
        });
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
