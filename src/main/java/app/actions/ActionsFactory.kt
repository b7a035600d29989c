package app.actions

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/** Builds the [ActionsList]s that the screens' states start from. */
object ActionsFactory {
    fun <E> empty(): ActionsList<E> = persistentListOf()

    fun <E> create(items: List<E>): ActionsList<E> = items.toPersistentList()
}
