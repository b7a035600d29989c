package countable

/**
 * interface to help calculate count on any sequence
 */
public interface CountedList<T> {
    /**
     * sequence to analyze for count
     */
    public val items: Sequence<T>

    /**
     * count of element on a sequence
     */
    public val count: Int get() = items.count()
}
