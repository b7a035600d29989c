package app.nlp

/**
 * Data class for a stop to avoid.
 *
 * @param id is the id of the stop.
 * @param name is the name of the stop.
 *
 */
data class NlpRequestStop(
    val id: String,
    val name: String
)
