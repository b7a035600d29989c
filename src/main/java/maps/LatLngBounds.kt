package maps

/** The same bounds type under the name that part of the code imports it by. */
typealias LatLngBounds = LatLngBounds2
