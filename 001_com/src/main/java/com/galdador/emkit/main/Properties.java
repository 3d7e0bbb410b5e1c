/*
 * Serializable read-only record of one profile property: its definition ID, value, length,
 * read-only and required flags, and view order.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class Properties implements Serializable {

    /**
     * With no setters and no constructor, these fields keep their defaults (0, null, false) unless
     * reflection or deserialization fills them.
     */
    private long Length;
    private long PropertyDefinitionId;
    private String PropertyValue;
    private boolean ReadOnly;
    private boolean Required;
    private int ViewOrder;

    public long getLength() {
    return Length;
}

    public long getPropertyDefinitionId() {
        return PropertyDefinitionId;
    }

    public String getPropertyValue() {
        return PropertyValue;
    }

    public boolean isReadOnly() {
        return ReadOnly;
    }

    public boolean isRequired() {
        return Required;
    }

    public int getViewOrder() {
        return ViewOrder;
    }
}
