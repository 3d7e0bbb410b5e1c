package com.galdador.emkit.main.maps;

/**
 * One key-value pair of a team stats section.
 */
public class EmkitMapsStatskeyValues {
    String key, value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
