/*
 * Bundles the clustering levels and the shapes into one value; equals, hashCode and toString all
 * go by these two lists, compared in order.
 */
package proximity.clustering

class ProximityClustering(
    val levels: List<ClusterLevel>,
    val shapes: List<ClusterShape>,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ProximityClustering -> false
        levels != other.levels -> false
        shapes != other.shapes -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = levels.hashCode()
        result = 31 * result + shapes.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProximityV4Clustering(levels=$levels, shapes=$shapes)"
    }
}
