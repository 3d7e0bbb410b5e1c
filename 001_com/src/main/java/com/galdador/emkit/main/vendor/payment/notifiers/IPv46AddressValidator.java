package com.galdador.emkit.main.vendor.payment.notifiers;

import com.google.common.net.InetAddresses;

/**
 * Tells whether a text is an IPv4 or IPv6 address literal (no host name look-up).
 */
public class IPv46AddressValidator {

    public boolean validateIP(String ipAddress) {
        return ipAddress != null && InetAddresses.isInetAddress(ipAddress);
    }
}
