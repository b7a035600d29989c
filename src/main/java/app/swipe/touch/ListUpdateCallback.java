package app.swipe.touch;

/**
 * Receives changes made to a list.
 */
public interface ListUpdateCallback {
    /**
     * Called when items are inserted.
     *
     * @param position Position of the new item.
     * @param count Number of items added.
     */
    void onInserted(int position, int count);

    /**
     * Called when items are removed; position is the first removed item.
     */
    void onRemoved(int position, int count);

    /**
     * Called when items are changed.
     *
     * @param position Position of the changed item.
     * @param count Number of items changed.
     * @param payload Payload for notified items.
     */
    void onChanged(int position, int count, Object payload);

    /**
     * Called when one item moves from fromPosition to toPosition.
     */
    void onMoved(int fromPosition, int toPosition);
}
