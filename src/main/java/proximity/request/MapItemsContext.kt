package proximity.request

/** The screen a request for map points is made for: the home map, with or without clustering. */
enum class MapItemsContext {
    HOME,
    HOME_CLUSTERING,
}
