/*
 * Holds a stop's id, direction type, position and integer bearing; toString prints them in that
 * order.
 */
package app.line3

import maps.LatLng2

data class DalteZa(
    val id: String,
    val direction: Direction.DirectionType,
    val latLng: LatLng2,
    val bearing: Int
) {
    override fun toString(): String {
        return "DalteZa(id=$id, direction=$direction, latLng=$latLng, bearing=$bearing)"
    }
}
