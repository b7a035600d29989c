package app.transit.report

/** How crowded a traveller reports a vehicle or a stop to be. */
enum class CongestionRating {
    LOW_CONGESTION,
    MEDIUM_CONGESTION,
    HIGH_CONGESTION
}
