package app.nlp.response

import app.nlp.NlpRequestStop

/**
 * Throws if either id or name is null.
 */
fun NlpStopResponse.toStop() = NlpRequestStop(
    stopId = id!!,
    stopName = name!!
)
