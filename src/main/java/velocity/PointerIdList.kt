package velocity

import androidx.compose.ui.input.pointer.PointerId

/**
 * Holds pointer ids as raw Long values in insertion order. The array grows on demand; add never
 * stores a duplicate.
 */
class PointerIdList {
    // The ids array.
    private var ids = LongArray(2)

    public var count: Int = 0

    public val size: Int
        get() = count

    public val isEmpty: Boolean
        get() = count == 0

    /**
     * Adds a PointerId to the array, and returns true if the id wasn't already in the array.
     *
     * @param id The PointerId to add to the list of PointerIds.
     * @return true if addition was successful and [id] wasn't already in the array.
     */
    public fun add(id: PointerId): Boolean {
        if (!contains(id)) {
            // Writing at count appends the id, growing the array if needed and bumping count.
            this[count] = id
            return true
        }
        return false
    }

    /**
     * Clears the PointerIdList of all ids.
     */
    public fun clear() {
        // Capacity is kept; values past count are ignored from now on.
        count = 0
    }

    /**
     * Returns true if the array contains [id].
     */
    public fun contains(id: PointerId): Boolean {
        val pointerIdValue = id.value

        // This is a linear scan, which suits the handful of pointers touching at once.
        repeat(count) { i ->
            if (ids[i] == pointerIdValue) return true
        }
        return false
    }

    /**
     * Returns the PointerId that is in the [index] position from ids array.
     */
    public operator fun get(index: Int): PointerId = PointerId(ids[index])

    /**
     * Removes any occurrence of [id] from ids array.
     */
    public fun remove(id: PointerId): Boolean {
        val pointerIdValue = id.value

        repeat(count) { i ->
            if (pointerIdValue == ids[i]) {
                // Shifts later ids left to preserve order. Only the first match is removed.
                for (x in i until count - 1) {
                    ids[x] = ids[x + 1]
                }
                count--
                return true
            }
        }
        return false
    }

    /**
     * Removes the id at given [index] from the array.
     */
    public fun removeAt(index: Int): Boolean {
        // An index at or beyond count returns false and leaves the list unchanged.
        if (index < count) {
            for (x in index until count - 1) {
                ids[x] = ids[x + 1]
            }
            count--
            return true
        }
        return false
    }

    /**
     * Grows the size of the array so that it can contain a minimum of [minSize] ids.
     *
     * @param minSize The minimum number of ids that idArray has to be able to contain.
     *
     * @return A grown array with capacity fit to store the minimum required amount of ids.
     */
    private fun grow(minSize: Int): LongArray {
        // Capacity doubles unless more is needed. Example: capacity 2 and minSize 3 gives 4.
        return ids.copyOf(maxOf(minSize, this.ids.size * 2)).also { ids = it }
    }

    /**
     * Set the [id] as a default pointerId in the index.
     *
     * @param index Position of the array.
     * @param id PointerId that will be added in the index.
     */
    operator fun set(index: Int, id: PointerId) {
        val idArray = if (index >= ids.size) {
            grow(index + 1)
        } else {
            ids
        }

        idArray[index] = id.value

        // Setting past count extends count to index+1. Skipped slots keep their old values, or
        // zero for fresh capacity.
        if (index >= count) {
            count = index + 1
        }
    }
}
