package app.actions

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The immutable list the screens' states hold (kotlinx.collections.immutable), under the name they import. */
typealias ActionsList<E> = ImmutableList<E>

/** [toImmutableList] under the name its callers use. */
fun <T> Iterable<T>.toActionsList(): ActionsList<T> = toImmutableList()
