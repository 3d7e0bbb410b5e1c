/*
 * Wraps a single Shift4Body, exposed to bean-style tools as the property body.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class EmVendorShift4Body {
    Shift4Body Body;

    public Shift4Body getBody() {
        return Body;
    }

    /**
     * The argument is stored as-is and may be null.
     */
    public void setBody(Shift4Body body) {
        Body = body;
    }


}
