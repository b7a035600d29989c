package map.options

/** The base map the around-me map shows: the plain map or satellite imagery. */
enum class MapStyle {
    DEFAULT,
    SATELLITE,
}
