package com.galdador.emkit.main.vendor;

/**
 * Shows the ticket manager and terms pages of the account menu; the page comes in the "web_url"
 * extra, as for every vendor web view.
 */
public class EmVendorTicketManagerActivity extends EmVendorWebViewActivity {
}
