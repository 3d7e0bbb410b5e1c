/*
 * Unit checks without Android: the address validator accepts only bare IPv4 or IPv6 literals,
 * rfc3986Encoding escapes reserved characters but keeps unreserved ones, and EmkitCCardType.detect
 * picks a network from a number's prefix and length.
 */
package com.galdador.emkit.main.vendor.payment;

import com.galdador.emkit.main.vendor.EmkitCCardType;
import com.galdador.emkit.main.vendor.payment.notifiers.IPv46AddressValidator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the add-card job rests on: the whitelisted device address, the encoding of the signed
 * verify request, and the card network read from the number.
 */
public class CardCheckRulesTest {

    @Test
    public void onlyAnAddressLiteralIsWhitelisted() {
        IPv46AddressValidator validator = new IPv46AddressValidator();
        // 256 is outside an octet's range, so it is refused; text around an address or a host name
        // is refused too, and null gives false instead of throwing.
        assertTrue(validator.validateIP("203.0.113.7"));
        assertTrue(validator.validateIP("2001:db8::1"));
        assertFalse(validator.validateIP("256.1.1.1"));
        assertFalse(validator.validateIP("<html><body>Current IP Address: 203.0.113.7</body></html>"));
        assertFalse(validator.validateIP("example.com"));
        assertFalse(validator.validateIP(null));
    }

    @Test
    public void verifyRequestValuesAreEncodedAsRfc3986() {
        // Reserved ':' and '$' are percent-escaped, space becomes %20 rather than '+', '+' itself
        // is escaped, and the unreserved ~ . _ - pass through.
        assertEquals("%24", EmVendorPaymentUtility.rfc3986Encoding("$"));
        assertEquals("Vendor%3AApp%3A1", EmVendorPaymentUtility.rfc3986Encoding("Vendor:App:1"));
        assertEquals("a%20b%2Bc~d.e_f-g", EmVendorPaymentUtility.rfc3986Encoding("a b+c~d.e_f-g"));
    }

    @Test
    public void cardNetworkComesFromPrefixAndLength() {
        // A 16-digit 4 is Visa, 55 and 2221 starts are Mastercard, a 15-digit 37 start is Amex; an
        // 8-digit number and a 6036 prefix are unknown.
        assertEquals(EmkitCCardType.VISA, EmkitCCardType.detect("4111111111111111"));
        assertEquals(EmkitCCardType.MASTERCARD, EmkitCCardType.detect("5500005555555559"));
        assertEquals(EmkitCCardType.MASTERCARD, EmkitCCardType.detect("2221000000000009"));
        assertEquals(EmkitCCardType.AMERICAN_EXPRESS, EmkitCCardType.detect("378282246310005"));
        assertEquals(EmkitCCardType.UNKNOWN, EmkitCCardType.detect("41111111"));
        assertEquals(EmkitCCardType.UNKNOWN, EmkitCCardType.detect("6036123412341234"));
    }
}
