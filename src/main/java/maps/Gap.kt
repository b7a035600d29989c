/*
 * A pattern item of type 2 that passes its length to PatternItem clamped at zero, while equality,
 * hash and text use the raw length.
 */
package maps

import kotlin.math.max

class Gap(val length: Float) : PatternItem(2, max(length, 0F)) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gap) return false

        if (length.compareTo(other.length) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return length.hashCode()
    }

    override fun toString(): String {
        return "Gap(length=$length)"
    }
}
