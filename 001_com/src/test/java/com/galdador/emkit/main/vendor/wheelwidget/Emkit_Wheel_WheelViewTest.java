/*
 * Checks Emkit_Wheel_WheelView with a four-item adapter: setCurrentItem wraps out-of-range indexes
 * on a cyclic wheel and clamps them to the ends otherwise, and the changing listener receives the
 * old and new index.
 */
package com.galdador.emkit.main.vendor.wheelwidget;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The expiry picker's wheel: where the current item lands and what the change listeners hear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Emkit_Wheel_WheelViewTest {

    /**
     * Holds the last old and new index the listener heard; both tests share this one listener.
     */
    private final int[] changed = new int[2];

    private Emkit_Wheel_WheelView wheel(boolean cyclic) {
        Emkit_Wheel_WheelView wheel = new Emkit_Wheel_WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new Emkit_Wheel_ArrayWheelAdapter<String>(
                RuntimeEnvironment.getApplication(), new String[]{"01", "02", "03", "04"}));
        wheel.setCyclic(cyclic);
        wheel.addChangingListener(new Emkit_Wheel_OnWheelChangedListener() {
            public void onChanged(Emkit_Wheel_WheelView w, int oldValue, int newValue) {
                changed[0] = oldValue;
                changed[1] = newValue;
            }
        });
        return wheel;
    }

    @Test
    public void cyclicWheelWrapsAndReportsTheChange() {
        Emkit_Wheel_WheelView wheel = wheel(true);
        // With four items, index 5 wraps to 5 mod 4 = 1, and -1 wraps to the last index 3, so the
        // listener hears 1 then 3.
        wheel.setCurrentItem(5);
        assertEquals(1, wheel.getCurrentItem());
        wheel.setCurrentItem(-1);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(1, changed[0]);
        assertEquals(3, changed[1]);
    }

    @Test
    public void plainWheelStopsAtItsEnds() {
        Emkit_Wheel_WheelView wheel = wheel(false);
        // A non-cyclic wheel clamps 9 to the last index 3 and -2 to the first index 0.
        wheel.setCurrentItem(9);
        assertEquals(3, wheel.getCurrentItem());
        wheel.setCurrentItem(-2);
        assertEquals(0, wheel.getCurrentItem());
    }
}
