package diff

/**
 * A list row that tells a differ whether another row stands for the same item and whether it shows
 * the same content; the rows' DiffUtil callbacks hand both questions to them.
 */
interface DiffItem<T> {
    fun isSameItem(newItem: T): Boolean

    fun isContentSame(newItem: T): Boolean

    /** What changed when the contents differ, for a partial rebind; null rebinds the whole row. */
    fun getChangePayload(item: T): Any? = null
}
