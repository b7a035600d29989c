/*
 * Groups transport modes with the display rules for their shape, as a value compared by both lists
 * in order.
 */
package proximity.clustering

import app.line3.TransportMode

class ClusterShape(
    val modes: List<TransportMode>,
    val displays: List<ClusterDisplay>,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClusterShape -> false
        modes != other.modes -> false
        displays != other.displays -> false
        else -> true
    }

    /**
     * Mixes the two list hashes with the factor 31, matching the fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = modes.hashCode()
        result = 31 * result + displays.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClusterV4Shape(modes=$modes, displays=$displays)"
    }
}
