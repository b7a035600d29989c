package app.nlp

/**
 * Stops and lines to avoid.
 *
 * @param evictLines list of lines to avoid.
 * @param evictStops list of stations to avoid.
 *
 */
data class NlpAvoidingPreference(
    val evictStops: List<NlpRequestStop> = emptyList(),
    val evictLines: List<NlpRequestLine> = emptyList()
)
