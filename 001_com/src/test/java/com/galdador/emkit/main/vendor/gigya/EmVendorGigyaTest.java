/*
 * Checks that the sign-in completion accepts a login answer with an empty Roles array and stores
 * its DisplayName as "UserName" in the "emkit_info" preferences.
 */
package com.galdador.emkit.main.vendor.gigya;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The external sign-in's last step, as the member server's login answer reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmVendorGigyaTest {

    @Test
    public void aMemberWithoutRolesIsSignedIn() {
        Context context = RuntimeEnvironment.getApplication();
        // The login answer is passed as raw JSON text, as the member server's reply would arrive.
        EmVendorGigya.getInstance(context).onLogInAppSuccess("{\"UserID\":\"42\",\"DisplayName\":\"Ann\",\"Roles\":[]}");
        assertEquals("Ann", context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("UserName", null));
    }
}
