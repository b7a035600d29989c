package com.calberio.model.core.util.adapters

/**
 * A list row that tells a differ whether another row stands for the same item and whether it
 * shows the same content, so a ListAdapter's ItemCallback can hand both questions to the rows.
 */
interface DiffComparator<T> {
    fun isTheSameAs(newItem: T): Boolean

    fun hasTheSameContentAs(newItem: T): Boolean
}
