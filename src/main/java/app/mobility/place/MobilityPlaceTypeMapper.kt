/*
 * Converts between PlaceType and the integer codes 0 to 3. Null or any other code maps to UNKNOWN,
 * which encodes back as -1.
 */
package app.mobility.place

import app.mobility.PlaceType

fun Int?.toPlaceType(): PlaceType = when (this) {
    0 -> PlaceType.ZONE_EMBARQUEMENT
    1 -> PlaceType.LIEU_MONOMODAL
    2 -> PlaceType.POLE_MONOMODAL
    3 -> PlaceType.LIEU_MULTIMODAL
    else -> PlaceType.UNKNOWN
}

fun PlaceType.toCode(): Int = when (this) {
    PlaceType.UNKNOWN -> -1
    PlaceType.ZONE_EMBARQUEMENT -> 0
    PlaceType.LIEU_MONOMODAL -> 1
    PlaceType.POLE_MONOMODAL -> 2
    PlaceType.LIEU_MULTIMODAL -> 3
}
