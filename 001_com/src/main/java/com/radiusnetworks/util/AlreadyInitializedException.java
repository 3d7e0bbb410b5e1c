package com.radiusnetworks.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Represents an error that should happen during a second initialization of a class.
 */
public class AlreadyInitializedException
        extends IllegalStateException
{
    /**
     * Unchecked because it extends IllegalStateException, so callers need no throws clause.
     */
    public AlreadyInitializedException(@NonNull String detailMessage)
    {
        super(detailMessage);
    }

    /**
     * Constructor to wrap an original Exception and set a reason for this one
     */
    public AlreadyInitializedException(@NonNull String message, @Nullable Throwable cause)
    {
        super(message, cause);
    }
}
