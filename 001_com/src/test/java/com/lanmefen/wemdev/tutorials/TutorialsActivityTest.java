/*
 * Checks that the tutorial pager opens MainActivity and closes itself only when its last page is
 * reached.
 */
package com.lanmefen.wemdev.tutorials;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialsActivityTest {

    @Test
    public void reachingTheLastPageOpensMain() {
        TutorialsActivity activity = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tutorial_view_pager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last - 1);
        // The page before the last starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Selecting the last page, found as count minus 1, launches MainActivity and finishes the
        // tutorial.
        pager.setCurrentItem(last);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
