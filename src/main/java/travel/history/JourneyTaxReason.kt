package travel.history

/**
 * Airport tax applied to a journey.
 */
enum class JourneyTaxReason {
    CDG,
    OLY,
    CDGOLY
}
