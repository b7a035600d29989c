/*
 * Wraps another ListUpdateCallback and holds at most one pending insert, remove or change in
 * opType, start, count and payload. Each incoming call either extends that pending range or first
 * flushes it through dispatchLastEvent and then becomes the new pending operation. Moves are never
 * held back. After the last update, callers must call dispatchLastEvent, or the final pending
 * range is never forwarded.
 */
package app.swipe.touch;

import android.annotation.SuppressLint;

/**
 * Merges consecutive compatible updates and forwards them to the wrapped callback.
 */
public class BatchingListUpdateCallback implements ListUpdateCallback {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_REMOVE = 2;
    private static final int TYPE_CHANGE = 3;

    public final ListUpdateCallback callback;
    public int opType = TYPE_NONE;
    public int start = -1;
    public int count = -1;
    public Object payload = null;

    public BatchingListUpdateCallback(ListUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInserted(int position, int count) {
        // An insert merges when its position falls within or right after the pending range: with a
        // pending insert at 5 of 2, an insert at 7 of 3 becomes one insert at 5 of 5.
        if (opType == TYPE_ADD && position >= start && position <= start + this.count) {
            this.count += count;
            this.start = Math.min(position, start);
            return;
        }
        dispatchLastEvent();
        this.start = position;
        this.count = count;
        opType = TYPE_ADD;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A removal merges when the pending start lies within the new range: with a pending
        // removal at 5 of 2, a removal at 3 of 2 becomes one removal at 3 of 4.
        if (opType == TYPE_REMOVE && start >= position && start <= position + count) {
            this.count += count;
            start = position;
            return;
        }
        dispatchLastEvent();
        this.start = position;
        this.count = count;
        opType = TYPE_REMOVE;
    }

    @Override
    @SuppressLint("UnknownNullness")
    public void onChanged(int position, int count, Object payload) {
        // Changes merge when the ranges overlap or touch and the payload is the same reference,
        // since != compares identity; with a pending change at 2 of 3, a change at 4 of 4 becomes
        // 2 of 6, because the end is max(5, 8) and 8 minus 2 is 6.
        if (opType == TYPE_CHANGE
                && !(position > start + this.count || position + count < start
                || this.payload != payload)) {
            final int previousEnd = start + this.count;
            start = Math.min(position, start);
            this.count = Math.max(previousEnd, position + count) - start;
            return;
        }
        dispatchLastEvent();
        this.start = position;
        this.count = count;
        this.payload = payload;
        opType = TYPE_CHANGE;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        dispatchLastEvent();
        // The pending range is flushed first so the wrapped callback receives events in the order
        // they arrived.
        callback.onMoved(fromPosition, toPosition);
    }


    public void dispatchLastEvent() {
        if (opType == TYPE_NONE) {
            return;
        }
        switch (opType) {
            case TYPE_ADD -> callback.onInserted(start, count);
            case TYPE_REMOVE -> callback.onRemoved(start, count);
            case TYPE_CHANGE -> callback.onChanged(start, count, payload);
        }
        // start and count keep their old values after dispatch; setting opType to TYPE_NONE is
        // what stops them from being merged into or sent again.
        payload = null;
        opType = TYPE_NONE;
    }
}
