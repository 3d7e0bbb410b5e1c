package com.galdador.emkit.main.vendor;

import java.util.regex.Pattern;

/**
 * Credit card networks told apart by the card number's prefix and length.
 */
public enum EmkitCCardType {

    UNKNOWN(null),
    VISA("^4[0-9]{12}(?:[0-9]{3})?$"),
    MASTERCARD("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$"),
    AMERICAN_EXPRESS("^3[47][0-9]{13}$"),
    DINERS_CLUB("^3(?:0[0-5]|[68][0-9])[0-9]{11}$"),
    DISCOVER("^6(?:011|5[0-9]{2})[0-9]{12}$"),
    JCB("^(?:2131|1800|35[0-9]{3})[0-9]{11}$");

    private final Pattern pattern;

    EmkitCCardType(String regex) {
        this.pattern = regex == null ? null : Pattern.compile(regex);
    }

    /**
     * The network of the card number, UNKNOWN when none matches.
     */
    public static EmkitCCardType detect(String cardNumber) {
        for (EmkitCCardType type : values()) {
            if (type.pattern != null && cardNumber != null && type.pattern.matcher(cardNumber).matches()) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
