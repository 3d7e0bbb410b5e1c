/*
 * Shows a paged tutorial and hands off to MainActivity once the user reaches its end. onCreate
 * logs a screen view, binds the layout views and attaches a TutorialPagerAdapter that reports taps
 * and swipes to pageListener. Three routes open MainActivity and finish this activity: selecting
 * the last page, swiping right on it, or tapping it. Separately, flipNext drives a ViewFlipper
 * with slide animations and exits once the displayed child is within two of the end.
 * selectPagerDot repaints the indicator dots against totalcount, which setUiPageViewController can
 * replace.
 */
package com.lanmefen.wemdev.tutorials;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.utility.AppboyUtility;

import java.util.ArrayList;

public class TutorialsActivity extends Activity {

    PagerAdapter pagerAdapter;
    ViewPager tutorialViewPager;
    RelativeLayout tut_viewPagerIndicator;
    /**
     * Number of dots that selectPagerDot repaints; it starts at 7 and only setUiPageViewController
     * changes it.
     */
    int totalcount = 7;
    /**
     * Dot views indexed by page; selectPagerDot needs at least totalcount entries here.
     */
    ArrayList<ImageView> imagedots = new ArrayList<ImageView>();
    private ViewFlipper viewFlipper;
    private LinearLayout pager_indicator;
    private float lastX;
    private ImageView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);


        // Records a Screen_View event with Screen_Name set to Tutorials each time the activity is
        // created, including recreation after a configuration change.
        AppboyUtility.getInstance(getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Tutorials");


        viewFlipper = (ViewFlipper) findViewById(R.id.tutorial_view_flipper);


        pager_indicator = (LinearLayout) findViewById(R.id.tut_viewPagerCountDots);


        tut_viewPagerIndicator = (RelativeLayout) findViewById(R.id.tut_viewPagerIndicator);


        tutorialViewPager = (ViewPager) findViewById(R.id.tutorial_view_pager);


        // pageListener is an instance field, so it is initialized during construction and is
        // already non-null when it is passed to the adapter here.
        pagerAdapter = new TutorialPagerAdapter(this, pageListener);
        tutorialViewPager.setAdapter(pagerAdapter);
        tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Reaching the last page ends the tutorial
                if (position == pagerAdapter.getCount() - 1) {
                    Intent mIntent = new Intent(TutorialsActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Runs the exit check before showNext, and finish does not stop this method, so on the exit
     * path the flipper still animates to the next child while the activity closes.
     */
    public void flipNext(View v) {
        showFlipping(v);


        viewFlipper.setInAnimation(this, R.anim.in_from_right);
        viewFlipper.setOutAnimation(this, R.anim.out_to_left);
        viewFlipper.showNext();
    }

    private void showFlipping(View v) {
        // With 5 children, displayed index 3 or 4 triggers the exit; indexes 0 to 2 only update
        // the action button.
        if (viewFlipper.getDisplayedChild() >= viewFlipper.getChildCount() - 2) {
            // Both branches open MainActivity and finish, so a Done tag does not change the
            // outcome.
            if (v != null && v.getTag() != null && v.getTag().toString().equalsIgnoreCase("Done")) {
                Intent mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
                finish();
            } else {
                Intent mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        } else {
            setBackgroundNext();
        }
    }

    private void setBackgroundNext() {
        // The null guard lets flipNext run even when no action button has been bound.
        if (actionButton == null) {
            return;
        }

        actionButton.setImageDrawable(getResources().getDrawable(R.drawable.next));
        actionButton.setTag("Next");
    }

    private void setBackgroundDone() {
        // Unlike setBackgroundNext this has no null guard, so actionButton must be set before it
        // is called.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setImageDrawable(getResources().getDrawable(R.drawable.done));
        actionButton.setTag("Done");
    }

    public void selectPagerDot(int idx) {
        try {
            final Resources res = getResources();
            // Paints the dot at idx as selected and every other dot as unselected. If imagedots
            // holds fewer than totalcount views, get throws; the catch prints the trace and the
            // remaining dots are left unchanged.
            for (int i = 0; i < totalcount; i++) {
                final Drawable pd = res.getDrawable(i == idx ? R.drawable.tutorial_dot_selected : R.drawable.tutorial_dot_unselected);
                imagedots.get(i).setImageDrawable(pd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUiPageViewController(int total) {


        totalcount = total;
    }

    TutorialPagerAdapter.TutorialPageListener pageListener = new TutorialPagerAdapter.TutorialPageListener() {

        @Override
        public void swipeRight(int pos) {


            // Exits only when pos is at or past the adapter's last index; a right swipe on any
            // earlier page does nothing here.
            if (pos >= pagerAdapter.getCount() - 1) {
                Intent mIntent = new Intent(TutorialsActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        }

        @Override
        public void swipeLeft(int pos) {

            // Moves back one page with animation; at pos 0 this asks for -1, which ViewPager
            // clamps to page 0.
            tutorialViewPager.setCurrentItem(pos - 1, true);
        }

        @Override
        public void onClick(int pos) {
            System.out.println(pos + " Tester tutorial " + pagerAdapter.getCount());
            // Tapping the last page exits, for example pos 6 when the adapter reports 7 pages;
            // taps on earlier pages only print.
            if (pos >= pagerAdapter.getCount() - 1) {
                Intent mIntent = new Intent(TutorialsActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        }
    };

    /**
     * Only the superclass lifecycle runs here and in onResume; no tutorial position is saved or
     * restored.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
