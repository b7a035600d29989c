package app.nlp

/**
 * Kind of place the assistant understood: a postal address or a point of interest.
 */
enum class PlaceType {
    ADDRESS,
    POINT_OF_INTEREST,
}
