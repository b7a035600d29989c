/*
 * Defines a read-only list whose subList returns a lightweight SubList view over the original list
 * instead of a copy.
 */
package persistent.collections

import app.util.counter.Preconditions

interface PersistentList<out E> : List<E>, PersistentCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    /** A view of the range [fromIndex, toIndex) of [source]. */
    class SubList<E>(
        @JvmField val source: PersistentList<E>,
        @JvmField val fromIndex: Int,
        @JvmField val toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {

        init {
            // Rejects at construction any range that does not fit inside the source list.
            Preconditions.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        /**
         * The size is fixed when the view is created, so it does not follow later changes to the
         * source's size.
         */
        @JvmField
        var _size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            Preconditions.checkElementIndex(index, _size)
            return source[this.fromIndex + index]
        }

        override val size: Int
            get() = _size

        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            Preconditions.checkRangeIndexes(fromIndex, toIndex, _size)
            // Offsets the requested range by this view's start, so nested views always point
            // straight at the original source; for example, SubList(source, 2, 8).subList(1, 3)
            // yields SubList(source, 3, 5).
            return SubList(source, fromIndex + this.fromIndex, this.fromIndex + toIndex)
        }
    }
}
