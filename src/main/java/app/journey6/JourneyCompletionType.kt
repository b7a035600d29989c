package app.journey6

/**
 * How a journey was completed: reconstituted automatically, completed by hand, or both.
 */
enum class JourneyCompletionType {
    AUTOMATIQUE,
    MANUELLE,
    AUTOMATIQUE_ET_MANUELLE
}
