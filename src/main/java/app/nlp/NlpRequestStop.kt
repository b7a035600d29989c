package app.nlp

/**
 * Data class for a stop to avoid.
 *
 * @param stopId is the id of the stop.
 * @param stopName is the name of the stop.
 *
 */
data class NlpRequestStop(
    val stopId: String,
    val stopName: String
)
