/*
 * Holds one level of the clustering setup: its LevelType, an optional operator, the transport
 * modes, per-mode shapes, display rules, subcategories and an optional z-index, as a value
 * compared by content.
 */
package proximity.clustering

import transit.LevelType
import app.line3.TransportMode

class ClusterLevel(
    val type: LevelType,
    val operator: String?,
    val modes: List<TransportMode>,
    val shapes: List<ClusterLevelShape>,
    val displays: List<ClusterDisplay>,
    val subCategories: List<String>,
    val zIndex: Float?,
) {

    /**
     * Two levels are equal only when all seven fields match; the lists are compared element by
     * element and in order, so the same items in another order make a different level.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClusterLevel -> false
        type != other.type -> false
        operator != other.operator -> false
        modes != other.modes -> false
        shapes != other.shapes -> false
        displays != other.displays -> false
        subCategories != other.subCategories -> false
        zIndex != other.zIndex -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (operator?.hashCode() ?: 0)
        result = 31 * result + modes.hashCode()
        result = 31 * result + shapes.hashCode()
        result = 31 * result + displays.hashCode()
        result = 31 * result + subCategories.hashCode()
        result = 31 * result + (zIndex?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClusterV4Level(type=$type, operator=$operator, modes=$modes, shapes=$shapes, displays=$displays, subCategories=$subCategories, zIndex=$zIndex)"
    }
}
