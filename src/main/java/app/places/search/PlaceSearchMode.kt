package app.places.search

/**
 * Why the place search was opened: which end of a trip it picks, a search on its own, an address
 * of the national address base (BNA), a place around the user, a stop-over or a new favorite.
 */
enum class PlaceSearchMode {
    ORIGIN,
    DESTINATION,
    SEARCH,
    BNA,
    SEARCH_AROUNDME,
    VIA,
    ADD_FAVORITE,
}
