/*
 * Stores the elements in one array of exactly size slots and never writes to it after
 * construction. Every change builds a new array, or hands the full 32-element array to
 * PersistentVectorWithTail with the overflow element starting a new tail. Bulk additions that go
 * past 32 run through a builder seeded with this buffer.
 */
package collections.persistent.vector

import app.util.counter.Preconditions
import app.util.counter.ensure

/**
 * SmallVector is an immutable list holding at most 32 elements in a single buffer.
 * It is edited using [builder]s.
 *
 * It is copied into the next version upon persistent changes:
 * - [removeAt]
 * - [add]
 * - [set]
 *
 * Growing beyond 32 elements creates a [PersistentVectorWithTail].
 *
 * Empty results share the [EMPTY] instance.
 *
 * @property buffer the array containing all elements of the vector
 */
class SmallVector<out E>(
    private val buffer: Array<Any?>
) : AbstractPersistentList<E>(), persistent.collections.ImmutableVector<E> {

    init {
        // Checked on every construction, so any change that could pass 32 must switch
        // representation first.
        ensure(buffer.size <= 32)
    }

    /**
     * Returns a vector without the elements matching [predicate].
     */
    override fun filterPersistent(predicate: (E) -> Boolean): persistent.collections.PersistentVector<E> {
        // The copy is made only when the first matching element is found, and firstChangeIndex
        // then serves as the write position for kept elements. Removing b from [a,b,c,d] copies at
        // index 1, writes c to slot 1 and d to slot 2, and returns [a,c,d].
        var copiedArray: Array<Any?>? = null
        var firstChangeIndex = size

        for (currentIndex in 0 until size) {
            val currentValue = buffer[currentIndex]
            if (predicate(currentValue as E)) {
                if (copiedArray == null) {
                    copiedArray = buffer.copyOf()
                    firstChangeIndex = currentIndex
                }
            } else if (copiedArray != null) {
                copiedArray[firstChangeIndex] = currentValue
                firstChangeIndex += 1
            }
        }

        return when {
            // When nothing matches this vector is returned; when everything matches the shared
            // EMPTY is returned.
            copiedArray == null -> this
            firstChangeIndex == 0 -> EMPTY
            else -> SmallVector(copiedArray.copyOfRange(0, firstChangeIndex))
        }
    }

    override fun removeAt(index: Int): persistent.collections.PersistentVector<E> {
        Preconditions.checkElementIndex(index, size)

        val size = size
        if (size == 1) {
            return EMPTY
        }

        // The truncated copy keeps the elements before index, then the ones after it shift left by
        // one: removing index 1 of [a,b,c,d] gives [a,c,d].
        val newArray = buffer.copyOf(size - 1)
        buffer.copyInto(newArray, index, index + 1, size)

        return SmallVector(newArray)
    }

    override fun add(element: @UnsafeVariance E): persistent.collections.PersistentVector<E> {
        val size = size
        return if (size < 32) {
            val newArray = buffer.copyOf(size + 1)
            newArray[size] = element
            SmallVector(newArray)
        } else {
            // else create a new tail and chain it as the tail
            val newTail = newLeafWith(element)

            // The full buffer is passed without copying, and element 33 takes the first slot of a
            // new 32-slot tail.
            PersistentVectorWithTail(buffer, newTail, size + 1, 0)
        }
    }

    override fun add(index: Int, element: @UnsafeVariance E): persistent.collections.PersistentVector<E> {
        Preconditions.checkPositionIndex(index, size)
        if (index == size) return add(element)

        val size = size
        if (size < 32) {
            val newArray = newArray(size + 1)
            buffer.copyInto(newArray, 0, 0, index)
            buffer.copyInto(newArray, index + 1, index, size)
            newArray[index] = element
            return SmallVector(newArray)
        }

        // When full, elements index..30 shift right and element 31 falls off the copy to become
        // the new tail's first slot; inserting at 5 leaves slots 6..31 holding old 5..30, with
        // size 33.
        val newArray = buffer.copyOf()
        buffer.copyInto(newArray, index + 1, index, size - 1)
        newArray[index] = element
        val newTail = newLeafWith(buffer[31])
        return PersistentVectorWithTail(newArray, newTail, size + 1, 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun addAll(elements: Collection<@UnsafeVariance E>): persistent.collections.PersistentVector<E> {
        val size = size
        // Results of up to 32 elements fit one array; larger ones go through the builder.
        return if (size + elements.size <= 32) {
            val newArray = buffer.copyOf(size + elements.size)
            var index = size
            elements.forEach { element -> newArray[index++] = element }
            SmallVector(newArray)
        } else {
            builder().apply { addAll(elements) }.build()
        }
    }

    override fun builder(): persistent.collections.PersistentVector.PersistentVectorBuilder<E> = VectorBuilder(this, null, buffer, 0)

    fun newArray(size: Int) = arrayOfNulls<Any?>(size)

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        Preconditions.checkElementIndex(index, size)
        return buffer[index] as E
    }

    override val size: Int
        get() = buffer.size

    /**
     * The buffer holds exactly size elements, so the search needs no bound and gives -1 when the
     * element is absent.
     */
    override fun indexOf(element: @UnsafeVariance E) = buffer.indexOf(element)
    override fun lastIndexOf(element: @UnsafeVariance E) = buffer.lastIndexOf(element)

    override fun listIterator(index: Int): ListIterator<E> {
        Preconditions.checkPositionIndex(index, size)
        return PersistentVectorIterator(buffer, index, size)
    }

    override fun set(index: Int, element: @UnsafeVariance E): persistent.collections.PersistentVector<E> {
        Preconditions.checkElementIndex(index, size)

        // Copying leaves this version unchanged for anyone still holding it.
        val newBuffer = buffer.copyOf()
        newBuffer[index] = element

        return SmallVector(newBuffer)
    }

    companion object {
        /**
         * The empty vector instance.
         */
        val EMPTY = SmallVector<Nothing>(emptyArray())
    }
}
