package com.galdador.emkit.main;

import com.galdador.emkit.main.vendor.EmVendorChooserActivity;

/**
 * The member sign-in choice (Facebook, sign in or sign up) that the sign-in screens go back to;
 * it is the vendor chooser screen.
 */
public class SignInChoiceActivity extends EmVendorChooserActivity {
}
