/*
 * Signals a missing key and keeps the key apart from the message, so handlers can read it with
 * getKey. Constructors given only the key build the message "Missing key: " plus the key, which
 * reads "Missing key: null" for a null key. They delegate to the constructors that take an
 * explicit message.
 */
package com.radiusnetworks.util;

import android.support.annotation.Nullable;

public final class MissingKeyException
        extends IllegalArgumentException
{
    @Nullable
    private final String key;

    public MissingKeyException(@Nullable String missingKey)
    {
        this("Missing key: " + missingKey, missingKey);
    }

    public MissingKeyException(@Nullable String missingKey, @Nullable Throwable cause)
    {
        this("Missing key: " + missingKey, missingKey, cause);
    }

    public MissingKeyException(@Nullable String detailMessage, @Nullable String missingKey)
    {
        super(detailMessage);
        key = missingKey;
    }

    public MissingKeyException(@Nullable String detailMessage, @Nullable String missingKey,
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
