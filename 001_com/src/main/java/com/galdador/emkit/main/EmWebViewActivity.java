package com.galdador.emkit.main;

import com.galdador.emkit.main.vendor.EmVendorWebViewActivity;

/**
 * Shows the page given in the "web_url" extra; it is the vendor web view screen.
 */
public class EmWebViewActivity extends EmVendorWebViewActivity {
}
