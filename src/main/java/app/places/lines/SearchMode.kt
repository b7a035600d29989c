package app.places.lines

/** The service a place search goes to: the regular place search or the BNA address base. */
enum class SearchMode {
    PLACES,
    BNA,
}
