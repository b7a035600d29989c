package app.extra

/**
 * Speed profile of the walker or cyclist used by the trip planner. VAE (electric bike) and VTT
 * (mountain bike) are bike types that stand alone in the bike level choice.
 */
enum class TripPlace {
    SLOW,
    NORMAL,
    FAST,
    VAE,
    VTT,
}
