/*
 * Checks that Utility.processofMenuId maps menu labels to their id strings.
 */
package com.lanmefen.wemdev.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void menuIdsFollowTheLabels() {
        assertEquals("1", Utility.processofMenuId(RuntimeEnvironment.getApplication(), "Hamberger Menu"));
        assertEquals("7", Utility.processofMenuId(RuntimeEnvironment.getApplication(), "Hotels"));
        // Matching is case-sensitive: lowercase "hotels" finds no id and gives null.
        assertNull(Utility.processofMenuId(RuntimeEnvironment.getApplication(), "hotels"));
    }
}
