/*
 * An immutable list held in one flat array of at most 32 elements, needing no trie. Appends that
 * still fit copy the array into a new vector, while larger ones go through a builder seeded from
 * this vector. Reads index the array directly, and iteration uses a small array iterator.
 */
package persistent.vector

import app.metrics.ConditionChecks.requireCondition
import app.metrics.IndexChecks.checkElementIndex
import app.metrics.IndexChecks.checkPositionIndex
import app.actions.ActionsList
import immutable.PersistentList

class PersistentVector<out E>(private val buffer: Array<Any?>) : AbstractPersistentList<E>(),
    ActionsList<E> {

    init {
        requireCondition(buffer.size <= 32)
    }

    override val size: Int get() = buffer.size

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> {
        if (elements.isEmpty()) return this
        // Example: size 30 plus 2 new elements gives 32 and stays flat, but plus 3 exceeds the
        // limit and uses the builder.
        if (size + elements.size <= 32) {
            val newBuffer = buffer.copyOf(size + elements.size)
            var index = size
            for (element in elements) {
                newBuffer[index] = element
                index++
            }
            return PersistentVector(newBuffer)
        }
        return builder().apply { addAll(elements) }.build()
    }

    override fun builder(): PersistentList.Builder<E> = PersistentVectorBuilder(this, null, buffer, 0)

    override fun get(index: Int): E {
        checkElementIndex(index, size)
        // The unchecked cast holds because the array only ever receives values of type E.
        return buffer[index] as E
    }

    override fun indexOf(element: @UnsafeVariance E): Int = buffer.indexOf(element)

    override fun lastIndexOf(element: @UnsafeVariance E): Int = buffer.lastIndexOf(element)

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, size)

        return SmallVectorIterator(
            buffer,
            index,
            size
        )
    }

    companion object {
        /**
         * A single shared empty instance serves every element type and is cast on return.
         */
        private val emptyVector = PersistentVector<Any?>(emptyArray())

        fun <E> empty(): PersistentVector<E> {
            @Suppress("UNCHECKED_CAST")
            return emptyVector as PersistentVector<E>
        }
    }
}
