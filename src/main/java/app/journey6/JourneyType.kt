package app.journey6

/**
 * Whether a journey is complete, or still incomplete (INCOMPLET_TS: incomplete on a ticket support).
 */
enum class JourneyType {
    COMPLET,
    INCOMPLET,
    INCOMPLET_TS
}
