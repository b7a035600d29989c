package app.actions

import kotlinx.collections.immutable.persistentListOf

/** Builds the [ActionsList]s that the screens' states start from. */
object ActionsFactory {
    fun <E> empty(): ActionsList<E> = persistentListOf()
}
