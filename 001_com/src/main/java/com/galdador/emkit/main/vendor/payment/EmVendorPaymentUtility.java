package com.galdador.emkit.main.vendor.payment;

import com.google.common.net.PercentEscaper;

/**
 * Encoding helpers of the card gateway requests.
 */
public class EmVendorPaymentUtility {

    private static final PercentEscaper RFC3986 = new PercentEscaper("-._~", false);

    /**
     * Percent-encodes every character outside RFC 3986's unreserved set, e.g. "$" to "%24" and
     * " " to "%20".
     */
    public static String rfc3986Encoding(String text) {
        return RFC3986.escape(text);
    }
}
