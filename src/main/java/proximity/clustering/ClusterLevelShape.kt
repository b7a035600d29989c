/*
 * Pairs a MapShape with an optional prior TransportMode; equality and hashCode both use just these
 * two fields, so equal pairs hash alike.
 */
package proximity.clustering

import app.line3.TransportMode

class ClusterLevelShape(
    val priorMode: TransportMode?,
    val shape: MapShape,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClusterLevelShape -> false
        priorMode != other.priorMode -> false
        shape != other.shape -> false
        else -> true
    }

    override fun hashCode(): Int {
        // A null priorMode hashes as 0 before the shape is mixed in.
        var result = priorMode?.hashCode() ?: 0
        result = 31 * result + shape.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClusterV4LevelShape(priorMode=$priorMode, shape=$shape)"
    }
}
