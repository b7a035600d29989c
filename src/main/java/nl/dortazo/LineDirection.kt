package nl.dortazo

/** The subscriber's age bracket on the date the subscription is computed for. */
enum class LineDirection {
    ADULT_AGE,
    MINOR_OVER_15,
    MINOR_UNDER_15,
}
