/*
 * Plain data holder for one deep link: an int id plus a key and a URL string, exposed through
 * getters and setters named after the underscored fields.
 */
package com.galdador.emvenue.model;

public class EmVenueDeeplink {
    /**
     * Defaults to 0 until set, so an unset id reads the same as an id of 0.
     */
    private int deeplink_id;
    private String deeplink_key,deeplink_url;

    public int getDeeplink_id() {
        return deeplink_id;
    }

    public void setDeeplink_id(int deeplink_id) {
        this.deeplink_id = deeplink_id;
    }

    public String getDeeplink_key() {
        return deeplink_key;
    }

    public void setDeeplink_key(String deeplink_key) {
        this.deeplink_key = deeplink_key;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }
}
