/*
 * Checks that the two-step sign-up screen shows exactly one step at a time, moving forward with
 * Continue once the first step is filled and back with the back key.
 */
package com.galdador.emkit.main.vendor;

import android.widget.TextView;

import com.galdador.emkit.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The vendor sign-up screen shows one of its two steps at a time. */
@RunWith(RobolectricTestRunner.class)
public class EmVendorSignupActivityTest {

    /** "name" when only the name step shows, "details" when only the details step does. */
    private static String step(EmVendorSignupActivity screen) {
        boolean name = screen.findViewById(R.id.fname_editText).isShown() && screen.findViewById(R.id.continue_button).isShown();
        boolean details = screen.findViewById(R.id.zip_code_editText).isShown() && screen.findViewById(R.id.signup_button).isShown();
        // When both or neither step shows, the result is "both or neither", which fails any
        // assertion expecting "name" or "details".
        return name == details ? "both or neither" : name ? "name" : "details";
    }

    @Test
    public void continueMovesFromTheNameStepToTheDetailsStepAndBackReturns() {
        EmVendorSignupActivity screen = Robolectric.buildActivity(EmVendorSignupActivity.class).setup().get();
        // A new screen opens on the name step.
        assertEquals("name", step(screen));
        ((TextView) screen.findViewById(R.id.fname_editText)).setText("Ann");
        ((TextView) screen.findViewById(R.id.lname_editText)).setText("Lee");
        ((TextView) screen.findViewById(R.id.email_address_editText)).setText("ann@b.com");
        ((TextView) screen.findViewById(R.id.password_editText)).setText("secret1!");
        // All four first-step fields are filled before Continue.
        screen.findViewById(R.id.continue_button).performClick();
        assertEquals("details", step(screen));
        // Back returns to the name step instead of leaving the screen.
        screen.onBackPressed();
        assertEquals("name", step(screen));
    }
}
