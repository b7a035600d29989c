package app.diff

/**
 * A list row that tells a differ whether another row stands for the same item and whether it
 * shows the same content, so a ListAdapter's ItemCallback can hand both questions to the rows.
 */
interface DiffItem<T> {
    fun areItemsTheSame(newItem: T): Boolean

    fun areContentsTheSame(newItem: T): Boolean

    /** What changed when the contents differ, for a partial rebind; null rebinds the whole row. */
    fun getChangePayload(item: T): Any? = null
}
