package app.favorites.state

/** The sections of the stop search that a filter chip shows; ALL shows every section. */
enum class FilterType {
    ALL,
    NEARBY,
    HISTORY,
    LINES,
    STOPS,
}
