/*
 * Describes how a grid's cross axis is sized. FixedCount rejects a count of zero or less through
 * preconditionFailed, delegates sizing to calculateCellsCrossAxisSizeImpl with its count and
 * spacing, and compares instances by count alone.
 */
package app.functions2

import androidx.compose.foundation.lazy.grid.calculateCellsCrossAxisSizeImpl
import app.checks.preconditionFailed
import app.unit.LayoutDensity

interface GridCells {

    fun LayoutDensity.calculateCrossAxisSizes(availableSize: Int, spacing: Int): List<Int>

    class FixedCount constructor(val count: Int) : GridCells {

        init {
            if (count <= 0) {
                preconditionFailed("Provided count should be larger than zero")
            }
        }

        override fun LayoutDensity.calculateCrossAxisSizes(availableSize: Int, spacing: Int): List<Int> =
            calculateCellsCrossAxisSizeImpl(availableSize, count, spacing)

        override fun equals(other: Any?): Boolean =
            other is FixedCount && count == other.count

        // Equal counts give equal hashes, as equals requires.
        override fun hashCode(): Int {
            return -count
        }
    }

}
