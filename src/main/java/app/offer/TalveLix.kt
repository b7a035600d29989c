package app.offer

/**
 * Kind of a ticketing offer.
 */
enum class TalveLix {
    UNITARY,
    DAY,
    PASS,
    PARIS_VISIT,
    UNKNOWN
}
