/*
 * Maps each shared map type to the integer code Google Maps uses; the when covers every enum
 * value.
 */
package app.maps.google

import maps.MapType

internal fun MapType.toGoogleMapType(): Int {
    return when (this) {
        MapType.MAP_TYPE_HYBRID -> 4
        MapType.MAP_TYPE_NONE -> 0
        MapType.MAP_TYPE_NORMAL -> 1
        MapType.MAP_TYPE_SATELLITE -> 2
        MapType.MAP_TYPE_TERRAIN -> 3
    }
}
