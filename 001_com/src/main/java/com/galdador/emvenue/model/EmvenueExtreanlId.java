/*
 * Holds two external user ids as Strings, one under the emkit name and one under the skidata name,
 * each with a plain getter and setter and null until set.
 */
package com.galdador.emvenue.model;

public class EmvenueExtreanlId {
    String emkitUserId;
    String skidataUserId;

    public String getSkidataUserId() {
        return skidataUserId;
    }

    public void setSkidataUserId(String skidataUserId) {
        this.skidataUserId = skidataUserId;
    }

    public String getEmkitUserId() {
        return emkitUserId;
    }

    public void setEmkitUserId(String emkitUserId) {
        this.emkitUserId = emkitUserId;
    }
}
