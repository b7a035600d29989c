package app.persistent

import app.util.counter.Sentinel

/**
 * Neighbours of an element in a [PersistentOrderedSet]; [Sentinel] marks a missing neighbour.
 */
class Link(
    val previous: Any?,
    val next: Any?
) {
    /**
     * Sentinel, not null, marks a missing neighbour, because null can itself be an element.
     */
    constructor() : this(Sentinel, Sentinel)
    constructor(previous: Any?) : this(previous, Sentinel)

    fun hasNext() = next !== Sentinel
    fun hasPrevious() = previous !== Sentinel

    fun withNext(newNext: Any?) = Link(previous, newNext)
    fun withPrevious(newPrevious: Any?) = Link(newPrevious, next)
}
