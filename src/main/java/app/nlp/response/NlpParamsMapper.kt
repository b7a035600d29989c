/*
 * A missing requestId or preferences throws, a missing or unconvertible place becomes null, and a
 * missing departure time becomes now.
 */
package app.nlp.response

import app.nlp.NlpParams
import java.util.Date

fun NlpParamsResponse.toRequest(): NlpParams = NlpParams(
    requestId = requestId!!,
    from = runCatching { from?.toPlace() }.getOrNull(),
    to = runCatching { to?.toPlace() }.getOrNull(),
    departureDateTime = departureDateTime ?: Date(),
    arrivalDateTime = arrivalDateTime,
    preferences = preferences!!.toPreferences()
)
