/*
 * A plain holder with package-private fields and getters only. Each getter returns null when its
 * field was never assigned.
 */
package com.galdador.emvenue.model;

/**
 * Art and long description of one ticket price code.
 */
public class TMPriceConfig {
    String parent_price_code;
    String price_code_image_url;
    String price_code_verbose_description;

    public String getParent_price_code() {
        return parent_price_code;
    }

    public String getPrice_code_image_url() {
        return price_code_image_url;
    }

    public String getPrice_code_verbose_description() {
        return price_code_verbose_description;
    }
}
