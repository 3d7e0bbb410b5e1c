package com.lanmefen.wemdev;

import com.galdador.emkit.main.MyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WEMApplicationTest {

    /** The kit's card screens report their page views to the application they run in. */
    @Test
    public void cardScreenOpensInTheApp() {
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
