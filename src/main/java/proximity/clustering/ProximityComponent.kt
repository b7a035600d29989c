/*
 * Holds the proximities and line shapes for one component; equality and hashCode go by both lists.
 */
package proximity.clustering

import app.util3.EmptyLists

/**
 * proximities is a var, so reassigning it changes equals and hashCode; an instance kept as a hash
 * set entry or map key is not found after that.
 */
class ProximityComponent(
    var proximities: List<Proximity> = EmptyLists.empty(),
    val shapes: List<LineShape> = EmptyLists.empty(),
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ProximityComponent -> false
        proximities != other.proximities -> false
        shapes != other.shapes -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = proximities.hashCode()
        result = 31 * result + shapes.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProximityComponent(proximities=$proximities, shapes=$shapes)"
    }
}
