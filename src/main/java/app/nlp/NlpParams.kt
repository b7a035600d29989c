package app.nlp

import java.util.Date

/**
 * Data class for the nlp plan request.
 *
 * @param requestId is the request id.
 * @param from is the depart location place.
 * @param to is the arrival location place.
 * @param departureDateTime is the departure date time of the trip.
 * @param arrivalDateTime is the arrival date time of the trip.
 */
data class NlpParams(
    val requestId: String,
    val from: NlpPlace?,
    val to: NlpPlace?,
    val departureDateTime: Date?,
    val arrivalDateTime: Date?,
    val preferences: NlpRequestPreferences = NlpRequestPreferences()
)
