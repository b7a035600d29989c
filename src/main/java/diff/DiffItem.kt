package diff

/**
 * A list row that tells a differ whether another row stands for the same item and whether it shows
 * the same content; the rows' DiffUtil callbacks hand both questions to them.
 */
interface DiffItem<T> {
    fun isSameItem(newItem: T): Boolean

    fun isContentSame(newItem: T): Boolean
}
