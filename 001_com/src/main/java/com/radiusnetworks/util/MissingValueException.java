/*
 * Signals that a key has no value set and stores that key separately for getKey. Constructors
 * given only the key build the message "No value set for key: " plus the key, so a null key reads
 * "No value set for key: null". The others take any message and an optional cause.
 */
package com.radiusnetworks.util;

import android.support.annotation.Nullable;

public final class MissingValueException
        extends IllegalArgumentException
{
    @Nullable
    private final String key;

    public MissingValueException(@Nullable String missingKey)
    {
        this("No value set for key: " + missingKey, missingKey);
    }

    public MissingValueException(@Nullable String missingKey, @Nullable Throwable cause)
    {
        this("No value set for key: " + missingKey, missingKey, cause);
    }

    public MissingValueException(@Nullable String detailMessage, @Nullable String missingKey)
    {
        super(detailMessage);
        key = missingKey;
    }

    public MissingValueException(@Nullable String detailMessage, @Nullable String missingKey,
                                 @Nullable Throwable cause)
    {
        super(detailMessage, cause);
        key = missingKey;
    }

    @Nullable
    public String getKey()
    {
        return key;
    }
}
