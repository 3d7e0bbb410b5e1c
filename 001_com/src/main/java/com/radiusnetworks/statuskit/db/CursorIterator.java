package com.radiusnetworks.statuskit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.io.Closeable;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An efficient iterator for cursors.
 * <p/>
 * This is a one shot iterate operation as calling {@link #close()} closes the
 * underlying cursor. {@code CursorIterators} must be used in a try/finally
 * block to ensure that the cursor is closed.
 * <p/>
 * A {@code ConcurrentModificationException} is thrown if the underlying cursor
 * is modified outside of the iterator.
 * <p/>
 * {@link UnsupportedOperationException} is thrown when calling {@link
 * #remove()}.
 *
 * @param <E> the type of elements returned
 */
public abstract class CursorIterator<E> implements Iterator<E>, Closeable {
    private static final int BEFORE_FIRST_ROW = -1;
    private Cursor mCursor;
    private final int mLastPosition;
    private int mCurrentPosition;

    /**
     * Creates an iterator for {@code cursor}.
     *
     * @throws NullPointerException if {@code cursor} is {@code null}
     * @throws IllegalArgumentException if {@code cursor} is closed
     */
    public CursorIterator(Cursor cursor) {
        if (cursor == null) {
            throw new NullPointerException("Cursor must not be null");
        } else if (cursor.isClosed()) {
            throw new IllegalArgumentException("Cursor must be open");
        }

        mCursor = cursor;
        // An empty cursor gives -1 here, so hasNext() is false from the start, because -1 < -1 is
        // false.
        mLastPosition = mCursor.getCount() - 1;
        mCurrentPosition = BEFORE_FIRST_ROW;
        // Rewinds to before the first row, so the first next() lands on row 0 wherever the caller
        // left the cursor.
        mCursor.moveToPosition(mCurrentPosition);
    }

    /**
     * Closes the iterator and any underlying resources in use.
     * <p/>
     * Iterators are not usable once closed and may throw {@code
     * IllegalStateException} when any method is called.
     * <p/>
     * Multiple calls to {@code close()} are allowed and ignored.
     */
    @Override
    public final void close() {
        if (mCursor != null) {
            if (!mCursor.isClosed()) {
                mCursor.close();
            }

            // Clearing the reference makes close() idempotent. It also makes later
            // hasNext()/next() calls throw IllegalStateException.
            mCursor = null;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if the iterator is closed
     */
    @Override
    public final boolean hasNext() {
        if (mCursor == null) {
            throw new IllegalStateException("Calling hasNext() on a closed iterator.");
        } else if (isCursorModified()) {
            throw new ConcurrentModificationException();
        }

        // Compares positions only and never moves the cursor.
        return mCurrentPosition < mLastPosition;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if the iterator is closed {@link
     *                               NoSuchElementException} if no more elements remain
     */
    @Override
    public E next() {
        if (mCursor == null) {
            throw new IllegalStateException("Calling next() on a closed iterator.");
        } else if (isCursorModified()) {
            throw new ConcurrentModificationException();
        }

        if (mCursor.moveToNext()) {
            mCurrentPosition += 1;
        } else {
            // A failed move leaves the cursor past the end. Copying that position keeps
            // isCursorModified() false on later calls.
            mCurrentPosition = mCursor.getPosition();
            throw new NoSuchElementException();
        }

        return valueOf(currentRow());
    }

    /**
     * Not supported.
     *
     * @throws UnsupportedOperationException when calling {@code remove}
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove() not supported by CursorIterators");
    }

    /**
     * Collect all of the values for this row. Only valid while this {@code
     * CursorIterator} is not closed.
     *
     * @return the current row of values
     */
    protected final ContentValues currentRow() {
        final ContentValues values = new ContentValues();

        DatabaseUtils.cursorRowToContentValues(mCursor, values);

        return values;
    }

    /**
     * Has the underlying cursor been changed in any manner other than through
     * this iterator?
     *
     * @return {@code true} if the underlying cursor has been altered.
     */
    protected final boolean isCursorModified() {
        // The cursor counts as modified when it was closed or moved by anyone but this iterator,
        // which shows as a position mismatch.
        return mCursor.isClosed() || mCurrentPosition != mCursor.getPosition();
    }

    /**
     * Called once per next() with a copy of the current row; subclasses map it to an element.
     */
    protected abstract E valueOf(ContentValues values);
}
