package com.lanmefen.wemdev.bubblelist;

import android.os.Looper;

import com.lanmefen.wemdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BubblePickerActivityTest {

    @Test
    public void shopStepWithoutAPickGoesOnToEat() {
        Globalclass.selectedCatitems.clear();
        BubblePickerActivity shop = Robolectric.buildActivity(BubblePickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shop.findViewById(R.id.submit).performClick();
        assertTrue(shop.isFinishing());
        assertEquals(BubblePickerEatActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }
}
