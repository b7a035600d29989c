/*
 * Turns an event paired with an optional contract into a LastValidation of description text, event
 * code and date.
 */
package app.calypso

import app.util.parseDateAndTime
import app.validation.LastValidation

fun Pair<ISActivity, Contract2?>.toSupportContent(): LastValidation {
    val contract = second?.descriptionText
    val eventCode = first.event?.eventCode
    // A missing event date or time falls back to a fixed default, so parsing always gets both
    // strings.
    val date = String.parseDateAndTime(first.eventDate ?: "2000-01-01", first.eventTime ?: "12:00")
    return LastValidation(contract, eventCode, date)
}
