package app.line3

/**
 * Kinds of disruption group a line's recap can hold; the server names them by these constants.
 */
enum class StopType {
    DISRUPTIONS_TODAY,
    DISRUPTIONS_THIS_MONTH,
}
