package maps

/** The kinds of base map. */
enum class MapType {
    MAP_TYPE_NONE,
    MAP_TYPE_NORMAL,
    MAP_TYPE_SATELLITE,
    MAP_TYPE_TERRAIN,
    MAP_TYPE_HYBRID,
}
