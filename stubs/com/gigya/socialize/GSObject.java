// Stand-in for the Gigya SDK's JSON object (Gigya sign-in is an outside service).
package com.gigya.socialize;

import org.json.JSONObject;

public class GSObject {
    private final JSONObject json;

    public GSObject() {
        json = new JSONObject();
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
