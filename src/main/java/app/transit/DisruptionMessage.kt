package app.transit

import n00.c_2

/**
 * Text defaults to null, so callers must handle a message without text.
 */
data class DisruptionMessage(
    @c_2("text") val text: String? = null
)
