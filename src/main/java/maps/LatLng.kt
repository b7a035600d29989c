package maps

/** The same point type under the name that part of the code imports it by. */
typealias LatLng = LatLng2
