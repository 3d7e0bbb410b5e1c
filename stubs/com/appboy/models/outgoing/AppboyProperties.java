// Stand-in for the Appboy SDK's event properties.
package com.appboy.models.outgoing;

import java.util.HashMap;
import java.util.Map;

public class AppboyProperties {
    private final Map<String, String> properties = new HashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
