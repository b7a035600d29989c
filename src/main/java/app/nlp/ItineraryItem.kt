package app.nlp

/**
 * The user's rating of an itinerary proposed by the assistant (thumb up or down).
 */
enum class ItineraryItem {
    GOOD,
    BAD,
}
